package c.c.c.t;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Joins the libraries fixed at construction with those in the shared registry at call time.
 */
public class c_2 implements h {
    public final String a;
    public final d_2 b;

    @Override
    public String a() {
        d_2 registry = this.b;
        Set<e> registered;
        synchronized (registry.a) {
            registered = Collections.unmodifiableSet(registry.a);
        }
        // With an empty registry there is no trailing space.
        if (registered.isEmpty()) {
            return this.a;
        }
        StringBuilder sb = new StringBuilder().append(this.a).append(' ');
        d_2 registry2 = this.b;
        Set<e> registered2;
        // The registry is read again, so entries added after the first read are included. It is
        // copied under the lock, since it is iterated after.
        synchronized (registry2.a) {
            registered2 = Collections.unmodifiableSet(new LinkedHashSet<>(registry2.a));
        }
        return sb.append(b(registered2)).toString();
    }

    public c_2(Set<e> set, d_2 registry) {
        // Formatted once, so later changes to the passed set are not reflected.
        this.a = b(set);
        this.b = registry;
    }

    // Formats the libraries as space-separated "name/version" entries
    public static String b(Set<e> set) {
        // For {x 1.0, y 2} this gives "x/1.0 y/2". An empty set gives "". Order follows the set's
        // iterator.
        StringBuilder sb = new StringBuilder();
        Iterator<e> iterator = set.iterator();
        while (iterator.hasNext()) {
            e libraryInfo = iterator.next();
            sb.append(libraryInfo.a());
            sb.append('/');
            sb.append(libraryInfo.b());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
