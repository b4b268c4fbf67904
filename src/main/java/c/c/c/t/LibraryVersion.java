/*
 * An abstract name and version pair, which DefaultUserAgentPublisher writes as name/version.
 */
package c.c.c.t;

/**
 * A library's name and version.
 */
public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
