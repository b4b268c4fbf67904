/*
 * Implements LibraryVersion as a value object. The constructor rejects nulls, and equals, hashCode
 * and toString are built from the two strings, so instances can be collected in hash sets and
 * compared by content.
 */
package c.c.c.t;

import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * Immutable name/version pair. Both values are checked for null at construction, so the accessors
 * never return null.
 */
public final class AutoValue_LibraryVersion extends LibraryVersion {
    public final String libraryName;
    public final String version;

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    public AutoValue_LibraryVersion(String libraryName, String version) {
        // Throws NullPointerException with this message on a null name, before either field is
        // assigned.
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any LibraryVersion with the same name and version counts as equal, not only this class.
        if (obj instanceof LibraryVersion) {
            LibraryVersion libraryInfo = (LibraryVersion) obj;
            return this.libraryName.equals(libraryInfo.getLibraryName()) && this.version.equals(libraryInfo.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal pairs hash alike.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        // For name x and version 1.0 this gives LibraryVersion{libraryName=x, version=1.0}.
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
