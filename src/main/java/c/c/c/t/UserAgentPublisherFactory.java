/*
 * A component factory for UserAgentPublisher. It takes the container's set of LibraryVersion
 * components and pairs it with the process-wide registrar, creating that registrar on first use.
 * Every publisher it builds shares the same registrar, so an entry added there shows up in all of
 * them.
 */
package c.c.c.t;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.Set;

public final class UserAgentPublisherFactory implements ComponentFactory<Object> {
    /**
     * Holds no state, so one shared instance serves every container.
     */
    public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

    @Override
    public Object create(ComponentContainer container) {
        Set libraries = container.setOf(LibraryVersion.class);
        // Lazily create the shared registry (double-checked locking)
        GlobalLibraryVersionRegistrar instance = GlobalLibraryVersionRegistrar.instance;
        if (instance == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                // Re-read inside the lock so two racing threads create only one registrar. Since its
                // instance is volatile, other threads see the finished one.
                instance = GlobalLibraryVersionRegistrar.instance;
                if (instance == null) {
                    instance = new GlobalLibraryVersionRegistrar();
                    GlobalLibraryVersionRegistrar.instance = instance;
                }
            }
        }
        return new DefaultUserAgentPublisher(libraries, instance);
    }
}
