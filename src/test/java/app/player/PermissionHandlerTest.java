/*
 * Drives SplashScreen through a refused storage permission under Robolectric. refuse sets whether
 * Dexter treats the refusal as permanent, starts the activity and denies the permission request;
 * press clicks a button of the latest AlertDialog and idles the main looper. A permanent refusal
 * must offer a dialog whose positive button opens the app settings for result 101 and, once
 * granted there, moves on to Demo. The negative button, or a one-time refusal, starts nothing.
 */
package app.player;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.ixdevex.orhoduovideo.Demo;
import com.ixdevex.orhoduovideo.SplashScreen;
import com.ixdevex.orhoduovideo.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHandlerTest {

    /**
     * Builds a new SplashScreen on each call; clearing the started activities means later checks
     * see only what the dialog triggers.
     */
    private static SplashScreen refuse(boolean forGood) throws Exception {
        // Dexter: refused for good when no rationale is to be shown after
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, !forGood);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        UserActions.answerStoragePermission(shadowOf(splash).getNextStartedActivity(), false);
        shadowOf(splash).clearNextStartedActivities();
        return splash;
    }

    private static void press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idles so the work the click posted, including the dismissal, has run before the dialog
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedForGoodGoesToSettingsAndOnWhenGrantedThere() throws Exception {
        SplashScreen splash = refuse(true);
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("101 android.settings.APPLICATION_DETAILS_SETTINGS package:com.ixdevex.orhoduovideo",
                settings.requestCode + " " + settings.intent.getAction() + " " + settings.intent.getData());

        // Granting before delivering the result lets the new check in onActivityResult succeed;
        // the result code doesn't matter, because only the request code is checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Demo.class.getName(), UserActions.nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedOnceShowsNoDialogAndCancelClosesIt() throws Exception {
        // The first refusal here is not permanent and must show no dialog at all.
        refuse(false);
        assertNull(ShadowDialog.getLatestDialog());
        SplashScreen splash = refuse(true);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
