package c.c.c.t;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;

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
        d_2.b = null;
        ComponentRuntime runtime = ComponentRuntime.builder(Executors.newSingleThreadExecutor())
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.intoSet(new a_2("fire-core", "20.0.0"), e.class))
                .addComponent(Component.intoSet(new a_2("fire-android", "35"), e.class))
                .addComponent(Component.intoSetBuilder((Class) e.class).add(Dependency.required(Context.class))
                        .factory(new f("fire-app", new g() {
                            @Override
                            public String a(Context given) {
                                return given.getPackageName();
                            }
                        })).build())
                .addComponent(Component.builder((Class) h.class).add(Dependency.setOf(e.class)).factory(b_2.a).build())
                .build();
        h userAgent = runtime.get(h.class);

        // nothing in the shared registry: the libraries alone, no trailing space
        String libraries = userAgent.a();
        assertEquals(new HashSet<>(Arrays.asList("fire-core/20.0.0", "fire-android/35", "fire-app/com.ixdevex.orhoduovideo")),
                new HashSet<>(Arrays.asList(libraries.split(" ", -1))));

        d_2.b.a.add(new a_2("fire-late", "1.2"));
        assertEquals(libraries + " fire-late/1.2", userAgent.a());
    }
}
