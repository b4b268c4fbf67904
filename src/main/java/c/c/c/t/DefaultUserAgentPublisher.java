/*
 * Builds a user-agent string from two sources: the library set passed in, formatted once at
 * construction, and the shared registrar's set, read and formatted again on every getUserAgent
 * call. The registrar's set is touched only under its own monitor, the lock
 * GlobalLibraryVersionRegistrar names for readers.
 */
package c.c.c.t;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Joins the libraries fixed at construction with those in the shared registry at call time.
 */
public class DefaultUserAgentPublisher implements UserAgentPublisher {
    /**
     * Can be empty when the passed set is empty; a non-empty registry then yields a result with a
     * leading space.
     */
    public final String fixedUserAgent;
    public final GlobalLibraryVersionRegistrar registrar;

    @Override
    public String getUserAgent() {
        Set<LibraryVersion> registered;
        synchronized (this.registrar.libraryVersions) {
            // Only its emptiness is used; it wraps the live set and is not a copy.
            registered = Collections.unmodifiableSet(this.registrar.libraryVersions);
        }
        // With an empty registry there is no trailing space.
        if (registered.isEmpty()) {
            return this.fixedUserAgent;
        }
        // For fixed part a/1 and registry {b 2}, the result is a/1 b/2.
        StringBuilder sb = new StringBuilder().append(this.fixedUserAgent).append(' ');
        Set<LibraryVersion> registered2;
        // The registry is read again, so entries added after the first read are included. It is
        // copied under the lock, since it is iterated after.
        synchronized (this.registrar.libraryVersions) {
            registered2 = Collections.unmodifiableSet(new LinkedHashSet<>(this.registrar.libraryVersions));
        }
        return sb.append(toUserAgent(registered2)).toString();
    }

    public DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registry) {
        // Formatted once, so later changes to the passed set are not reflected.
        this.fixedUserAgent = toUserAgent(set);
        this.registrar = registry;
    }

    // Formats the libraries as space-separated "name/version" entries
    public static String toUserAgent(Set<LibraryVersion> set) {
        // For {x 1.0, y 2} this gives "x/1.0 y/2". An empty set gives "". Order follows the set's
        // iterator.
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryInfo = iterator.next();
            sb.append(libraryInfo.getLibraryName());
            sb.append('/');
            sb.append(libraryInfo.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
