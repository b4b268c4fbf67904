package c.c.c.t;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class b_2 implements ComponentFactory<Object> {
    public static final b_2 a = new b_2();

    @Override
    public Object create(ComponentContainer container) {
        Set libraries = container.setOf(e.class);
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
