/*
 * Shared test steps that act for the user. start builds and resumes whichever activity an intent
 * names, nextScreen waits on the main looper for the app's next started screen, and
 * answerStoragePermission opens Dexter's request screen and delivers a grant or a denial to it.
 */
package com.ixdevex.orhoduovideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * What a user does on the device: opens the screens the app starts, answers permission requests.
 */
public class UserActions {

    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component: the class is found by its name and has to be an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The next screen of the app that was started, waiting up to 15 s on the main looper; null if none.
     */
    public static Intent nextScreen(Activity screen) {
        // Each round first checks for a recorded start and only then idles 1 s. A start that has
        // already happened is returned at once, and after 15 idle seconds the result is null.
        for (int second = 0; second < 15; second++) {
            // permission requests come in between: they are no screens of the app
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Each start taken here is consumed from the shadow's record, including the ones
                // without a component that were skipped earlier.
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return null;
    }

    /**
     * Answers the storage permission request in the screen Dexter started to ask.
     */
    public static void answerStoragePermission(Intent ask, boolean grant) throws ClassNotFoundException {
        Activity dexter = start(ask);
        if (grant) {
            // Granted on the application before the result is delivered, so checks made during the
            // callback already see the permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // One result is given for the last request, whatever permissions it listed.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }
}
