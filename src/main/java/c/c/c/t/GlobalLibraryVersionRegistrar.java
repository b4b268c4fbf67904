/*
 * Holds one process-wide set of library versions that entries can be added to directly;
 * UserAgentPublisherFactory creates the instance on first use.
 */
package c.c.c.t;

import java.util.HashSet;
import java.util.Set;

/**
 * The shared instance lives in instance. Readers synchronize on libraryVersions itself.
 */
public class GlobalLibraryVersionRegistrar {
    public static volatile GlobalLibraryVersionRegistrar instance;
    public final Set<LibraryVersion> libraryVersions = new HashSet<>();
}
