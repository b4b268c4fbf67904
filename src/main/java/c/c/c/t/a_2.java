package c.c.c.t;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Immutable name/version pair. Both values are checked for null at construction, so the accessors
 * never return null.
 */
public final class a_2 extends e {
    public final String a;
    public final String b;

    @Override
    @Nonnull
    public String a() {
        return this.a;
    }

    @Override
    @Nonnull
    public String b() {
        return this.b;
    }

    public a_2(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.a = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.b = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any e with the same name and version counts as equal, not only another a_2.
        if (obj instanceof e) {
            e libraryInfo = (e) obj;
            return this.a.equals(libraryInfo.a()) && this.b.equals(libraryInfo.b());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal pairs hash alike.
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.a + ", version=" + this.b + "}";
    }
}
