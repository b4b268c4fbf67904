/*
 * Checks the splash flow: Dexter is asked for the storage permission first, and exactly 500 ms
 * after the grant the splash fades to Demo on a first run or to Dashboard afterwards, then
 * finishes. The second launch runs in the same application as the first, so whatever the first run
 * recorded decides its target.
 */
package com.ixdevex.orhoduovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void grantedPermissionOpensDemoOnFirstRunThenDashboard() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Creating the splash starts Dexter's activity before any timer.
        Intent ask = shadowOf(splash).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());

        UserActions.answerStoragePermission(ask, true);
        // Drops anything recorded while answering, so the next check sees only what the timer
        // starts.
        shadowOf(splash).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Demo.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Both fade animations must be set as the pending transition of the switch to Demo.
        assertEquals(android.R.anim.fade_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());

        SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A full 500 ms is idled at once, with no grant step, since the permission granted above
        // is still held by the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Dashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
