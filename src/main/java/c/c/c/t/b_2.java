package c.c.c.t;

import c.c.c.k.d0;

import java.util.Set;

public final class b_2 implements c.c.c.k.g {
    public static final b_2 a = new b_2();

    @Override
    public Object a(c.c.c.k.e container) {
        Set libraries = ((d0) container).c(e.class);
        // Lazily create the shared registry (double-checked locking)
        d_2 instance = d_2.b;
        if (instance == null) {
            synchronized (d_2.class) {
                // Re-read inside the lock so two racing threads create only one d_2. Since d_2.b
                // is volatile, other threads see the finished instance.
                instance = d_2.b;
                if (instance == null) {
                    instance = new d_2();
                    d_2.b = instance;
                }
            }
        }
        return new c_2(libraries, instance);
    }
}
