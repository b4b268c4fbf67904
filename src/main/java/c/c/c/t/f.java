package c.c.c.t;

import android.content.Context;

import c.c.c.k.d0;

public final class f implements c.c.c.k.g {
    public final String a;
    public final g b;

    /**
     * The name is fixed, and g resolves the version from the container's Context on each call.
     */
    @Override
    public Object a(c.c.c.k.e container) {
        String libraryName = this.a;
        return new a_2(libraryName, this.b.a((Context) ((d0) container).a(Context.class)));
    }

    public f(String libraryName, g resolver) {
        this.a = libraryName;
        this.b = resolver;
    }
}
