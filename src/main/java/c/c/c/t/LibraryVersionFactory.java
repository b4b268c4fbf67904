/*
 * A component factory that builds a LibraryVersion whose version is computed from the container's
 * Context, so it can depend on the running app, such as its package name.
 */
package c.c.c.t;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class LibraryVersionFactory implements ComponentFactory<Object> {
    public final String libraryName;
    /**
     * Called once per create; a null result makes the AutoValue_LibraryVersion constructor throw.
     */
    public final LibraryVersionComponent.VersionExtractor<Context> versionExtractor;

    /**
     * The name is fixed, and the extractor resolves the version from the container's Context on each
     * call.
     */
    @Override
    public Object create(ComponentContainer container) {
        return new AutoValue_LibraryVersion(this.libraryName, this.versionExtractor.extract(container.get(Context.class)));
    }

    public LibraryVersionFactory(String libraryName, LibraryVersionComponent.VersionExtractor<Context> versionExtractor) {
        this.libraryName = libraryName;
        this.versionExtractor = versionExtractor;
    }
}
