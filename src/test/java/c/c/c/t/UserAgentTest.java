/*
 * Builds a real Firebase ComponentRuntime with two fixed LibraryVersion entries, one computed by
 * LibraryVersionFactory from the Context, and the publisher from UserAgentPublisherFactory, then
 * checks getUserAgent. With an empty shared registry the three constructor-time entries come out
 * alone; an entry added to the registry later is appended after a single space on the next call.
 */
package c.c.c.t;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class UserAgentTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void joinsRegisteredLibrariesThenTheSharedRegistry() {
        Context context = RuntimeEnvironment.getApplication();
        // Resets the static registrar so one left by another test can't add entries; the factory
        // then creates a fresh one.
        GlobalLibraryVersionRegistrar.instance = null;
        ComponentRuntime runtime = ComponentRuntime.builder(Executors.newSingleThreadExecutor())
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.intoSet(new AutoValue_LibraryVersion("fire-core", "20.0.0"), LibraryVersion.class))
                .addComponent(Component.intoSet(new AutoValue_LibraryVersion("fire-android", "35"), LibraryVersion.class))
                .addComponent(Component.intoSetBuilder((Class) LibraryVersion.class).add(Dependency.required(Context.class))
                        .factory(new LibraryVersionFactory("fire-app", Context::getPackageName)).build())
                .addComponent(Component.builder((Class) UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class))
                        .factory(UserAgentPublisherFactory.INSTANCE).build())
                .build();
        UserAgentPublisher userAgent = runtime.get(UserAgentPublisher.class);

        // nothing in the shared registry: the libraries alone, no trailing space
        String libraries = userAgent.getUserAgent();
        // Compared as sets because the container's set fixes the order; split with limit -1 keeps
        // a trailing empty piece, so a stray space would fail the check.
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.0.0", "fire-android/35", "fire-app/com.ixdevex.orhoduovideo")),
                new HashSet<>(Arrays.asList(libraries.split(" ", -1))));

        // The instance is non-null here because runtime.get ran the factory, which created it.
        GlobalLibraryVersionRegistrar.instance.libraryVersions.add(new AutoValue_LibraryVersion("fire-late", "1.2"));
        assertEquals(libraries + " fire-late/1.2", userAgent.getUserAgent());
    }
}
