/*
 * Exercises Dashboard's toolbar menu and back-press handling under Robolectric. start builds the
 * activity; tap fires one menu item on a fresh dashboard and returns the intent it started; back
 * sends a full down/up back key pair, advances the main looper by the given time and returns the
 * latest dialog. The menu tests cover the share chooser, the market link with its web fallback,
 * and the privacy screen. The back tests cover the hint, the exit ad and dialog, and the cases
 * where the app leaves at once.
 */
package com.ixdevex.orhoduovideo;

import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardMenuAndBackTest {

    private static Dashboard start(Intent intent) {
        return Robolectric.buildActivity(Dashboard.class, intent).setup().get();
    }

    /**
     * Each tap uses a new Dashboard, so the taps in one test share no state.
     */
    private static Intent tap(int item) {
        Dashboard dashboard = start(null);
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static Dialog back(Dashboard dashboard, long thenWaitMs) {
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_BACK));
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenWaitMs));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuSharesRatesAndShowsPrivacyPolicy() throws Exception {
        // Share wraps the SEND intent in a chooser, so the real intent is read from EXTRA_INTENT.
        Intent share = tap(R.id.shareapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain", share.getAction() + " " + share.getType());
        assertEquals("Duo Video:Unique Video Player", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you this application"));
        // Robolectric doesn't check by default that an activity can take the intent, so the
        // market: link is what gets started.
        assertEquals(Uri.parse("market://details?id=com.ixdevex.orhoduovideo"), tap(R.id.rateus).getData());
        PrivacyPolicy privacy = (PrivacyPolicy) UserActions.start(tap(R.id.privacy));
        assertEquals(privacy.getString(R.string.privacy_policy), StartApp.texts(privacy.findViewById(android.R.id.content)));
    }

    @Test
    public void rateOpensWebLinkWhenNoAppTakesMarketLink() {
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.ixdevex.orhoduovideo");
        // a browser only: no app takes market: links
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        // Once activities are checked, only the web intent resolves, and Dashboard is expected to
        // fall back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, tap(R.id.rateus).getData());
    }

    @Test
    public void secondBackShowsExitAdThenExitDialogWhoseOkLeaves() {
        Dashboard dashboard = start(null);
        // The first press only shows the hint; after idling just under four seconds there is still
        // no dialog.
        assertNull(back(dashboard, 3999));
        TextView hint = dashboard.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Press back again to exit!", hint.getText().toString());

        // A second press within that window opens the exit dialog.
        Dialog exit = back(dashboard, 0);
        assertTrue(exit instanceof Dashboard.ExitDialog && exit.isShowing());
        // The dialog is 80 percent of the screen width, truncated to int.
        assertEquals((int) (dashboard.getResources().getDisplayMetrics().widthPixels * 0.8f),
                exit.getWindow().getAttributes().width);
        assertFalse(dashboard.isFinishing());
        exit.findViewById(R.id.btn_ok).performClick();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void closeReloadsTheAdAndStaysAndBackFourSecondsLaterIsFirstAgain() {
        Dashboard dashboard = start(null);
        back(dashboard, 0);
        Dialog exit = back(dashboard, 0);
        // Kept so the test can check that close destroys the shown ad while a new one is loaded.
        InterstitialAd shown = dashboard.exitAd;
        exit.findViewById(R.id.img_close).performClick();
        // Four seconds pass, so the back-press window has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(exit.isShowing() || dashboard.isFinishing());
        assertTrue(shown.destroyed && dashboard.exitAd.isAdLoaded());

        // After the window, the first press again only hints, so the latest dialog is still the
        // old one; the second press opens a new dialog.
        assertSame(exit, back(dashboard, 0));
        assertNotSame(exit, back(dashboard, 0));
    }

    @Test
    public void leavesAtOnceWithNoAdLoadedOrInPickerMode() {
        Dashboard dashboard = start(null);
        // With the ad destroyed, as after a failed load, no ad is shown and the second press
        // finishes the activity straight away.
        dashboard.exitAd.destroy(); // as when the ad failed to load
        back(dashboard, 0);
        back(dashboard, 0);
        assertTrue(dashboard.isFinishing());
        // With the resultActivity extra set, a single press finishes the activity.
        dashboard = start(new Intent().putExtra("resultActivity", "DualPlayer"));
        back(dashboard, 0);
        assertTrue(dashboard.isFinishing());
    }
}
