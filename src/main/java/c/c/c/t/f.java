package c.c.c.t;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class f implements ComponentFactory<Object> {
    public final String a;
    public final g b;

    /**
     * The name is fixed, and g resolves the version from the container's Context on each call.
     */
    @Override
    public Object create(ComponentContainer container) {
        String libraryName = this.a;
        return new a_2(libraryName, this.b.a((Context) container.get(Context.class)));
    }

    public f(String libraryName, g resolver) {
        this.a = libraryName;
        this.b = resolver;
    }
}
