/*
 * Drives DualPlayer through its surfaces, buttons, activity results and lifecycle, in place of a
 * device. Each test calls start first, which fills the shared videos list and sets controller and
 * player; the other helpers read those fields. Robolectric creates no surfaces and never prepares
 * a MediaPlayer by itself, so surface() fires the registered holder callbacks and then reports the
 * new player as prepared. Everything the activity posts runs only when a helper idles the main
 * looper, so asserts come after idle, tap, seekBar or prepared.
 */
package com.ixdevex.orhoduovideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.LinearLayout;

import app.player.AudioFocusHelper;
import app.player.MediaControls;
import app.video.VideoItem;
import com.facebook.ads.AdView;
import device.DeviceMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DualPlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Shared by start, picked and file. Indexes 0, 1 and 2 are a.mp4, b.mp4 and c.mp4.
     */
    final ArrayList<VideoItem> videos = new ArrayList<>();
    ActivityController<DualPlayer> controller;
    DualPlayer player;

    /** Opens DualPlayer as VideoFolderActivity does, on video index of a.mp4, b.mp4, c.mp4 (60 s each). */
    void start(int index) throws Exception {
        // start calls newFolder with a fixed name, which throws if the folder already exists, so
        // it can run only once per test.
        File dir = tmp.newFolder("Movies");
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            File file = DeviceMediaStore.writeMp4(new File(dir, name), 60000);
            // The first argument is the list size before the add, so each item's id is its index.
            videos.add(new VideoItem("" + videos.size(), file.getPath(), name, name, "40", "0", "60000"));
        }
        DeviceMediaStore.register(dir);
        // picked carries no component, so the class is set here for buildActivity. setup runs
        // create, start and resume before the test acts.
        controller = Robolectric.buildActivity(DualPlayer.class, picked(index)
                .setClass(RuntimeEnvironment.getApplication(), DualPlayer.class)).setup();
        player = controller.get();
    }

    /**
     * Carries the same three extras for the launch and for picker results. The index goes out as
     * trackposition and the whole list as videoList.
     */
    Intent picked(int index) {
        return new Intent().putExtra("video", (Serializable) videos.get(index)).putExtra("trackposition", index)
                .putParcelableArrayListExtra("videoList", videos);
    }

    /** Fires the callbacks DualPlayer registered on the surface; a new player reports prepared as a device does. */
    void surface(SurfaceView view, boolean created) {
        // Only callbacks added to the view's fake holder are fired, in the order they were added.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) callback.surfaceCreated(holder); else callback.surfaceDestroyed(holder);
        }
        if (created) {
            // The player is read after the callbacks ran, so the player surfaceCreated just made
            // is the one reported as prepared.
            prepared(view == player.surfaceView1 ? player.mediaPlayer1 : player.mediaPlayer2);
        }
    }

    static void prepared(MediaPlayer mediaPlayer) {
        // The shadow's listener call must be followed by idle(0) so that whatever the listener
        // posts also runs.
        shadowOf(mediaPlayer).invokePreparedListener();
        idle(0);
    }

    static void idle(long ms) {
        // Advances the paused main-looper clock by ms and runs every task that falls due on the
        // way. With 0 it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The name of the video the player has loaded. */
    String file(MediaPlayer mediaPlayer) {
        // Returns the name of the first video whose file URI equals the player's data source. It
        // returns null if none matches, for example when the player was reset without a new
        // source.
        for (VideoItem video : videos) {
            if (DataSource.toDataSource(player, Uri.fromFile(new File(video.path))).equals(shadowOf(mediaPlayer).getDataSource())) {
                return video.name;
            }
        }
        return null;
    }

    ShadowActivity.IntentForResult asked(int requestCode) {
        // Consumes the recorded start, so each request can be checked only once. It fails if the
        // last start was not a result request to Dashboard with this code and a resultActivity
        // extra.
        ShadowActivity.IntentForResult asked = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        assertEquals(Dashboard.class.getName(), asked.intent.getComponent().getClassName());
        assertNotNull(asked.intent.getStringExtra("resultActivity"));
        return asked;
    }

    /** The add button, the pick of video index as the picker answers, the second surface. */
    void addSecond(int index) {
        // Request code 102 is used for the add button. The answer then goes back through the
        // activity's result path, as if the user had picked in Dashboard.
        player.addMediaButton.performClick();
        shadowOf(player).receiveResult(asked(102).intent, Activity.RESULT_OK, picked(index));
        surface(player.surfaceView2, true);
    }

    static void tap(View view) {
        // A down and an up at (1, 1) with equal times count as a click for the frame's touch
        // handling. idle(0) then runs whatever the touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    static void seekBar(MediaControls controls, int value) {
        // Calls the listener with fromUser true, as a drag would. With 60 s videos, 500 lands at
        // 30 000 ms and 250 at 15 000 ms, so the bar maps linearly onto its range.
        shadowOf(controls.progress).getOnSeekBarChangeListener().onProgressChanged(controls.progress, value, true);
        idle(0);
    }

    static void videoSize(MediaPlayer mediaPlayer) {
        // Sets the shadow's reported size through reflection, because the shadow has no setter for
        // it. The scale and rotation tests need this 16:9 size.
        ReflectionHelpers.setField(shadowOf(mediaPlayer), "videoWidth", 1920);
        ReflectionHelpers.setField(shadowOf(mediaPlayer), "videoHeight", 1080);
    }

    static float volume(MediaPlayer mediaPlayer) {
        // Sums left and right, so 2 means both channels at 1 and 0 means both silent.
        return shadowOf(mediaPlayer).getLeftVolume() + shadowOf(mediaPlayer).getRightVolume();
    }

    @Test
    public void surfacePlaysTheVideoAndPauseShowsTheBanner() throws Exception {
        start(2);
        surface(player.surfaceView1, true);
        assertEquals("c.mp4", file(player.mediaPlayer1));
        assertTrue(player.mediaPlayer1.isPlaying());
        // While playing just after preparing, the first half's controls are attached to frame1.
        assertSame(player.frame1, player.controls1.getParent());

        player.controls1.pauseButton.performClick();
        assertFalse(player.mediaPlayer1.isPlaying());
        assertEquals("Play", player.controls1.pauseButton.getText().toString());
        assertEquals(View.VISIBLE, player.bannerContainer1.getVisibility());
        AdView paused = player.bannerAd1;
        player.controls1.pauseButton.performClick();
        assertTrue(player.mediaPlayer1.isPlaying());
        assertEquals("Pause", player.controls1.pauseButton.getText().toString());
        assertEquals(View.GONE, player.bannerContainer1.getVisibility());
        // Resuming drops the paused banner and puts a new AdView into the container.
        assertNotSame(paused, player.bannerAd1);
        assertSame(player.bannerContainer1, player.bannerAd1.getParent());
    }

    @Test
    public void seekingAndTrackChangesWrapAroundTheList() throws Exception {
        start(2);
        surface(player.surfaceView1, true);
        player.controls1.pauseButton.performClick();
        // Paused first so the position does not move between the seek and the assert.
        seekBar(player.controls1, 500);
        assertEquals(30000, player.mediaPlayer1.getCurrentPosition());
        player.controls1.forwardButton.performClick();
        idle(0);
        // Forward adds 10 000 ms (30 000 becomes 40 000), and rewind takes the same amount back
        // off.
        assertEquals(40000, player.mediaPlayer1.getCurrentPosition());
        player.controls1.rewindButton.performClick();
        idle(0);
        assertEquals(30000, player.mediaPlayer1.getCurrentPosition());

        player.controls1.nextButton.performClick();
        // Next wraps from the last index to the first: c.mp4 (2) goes to a.mp4 (0), and prev wraps
        // back to c.mp4.
        assertEquals("a.mp4", file(player.mediaPlayer1));
        prepared(player.mediaPlayer1);
        player.controls1.prevButton.performClick();
        assertEquals("c.mp4", file(player.mediaPlayer1));
        prepared(player.mediaPlayer1);
        player.controls1.pauseButton.performClick();
        // The click resumes c.mp4, and 61 s runs it past its 60 s end, so completion moves on,
        // with wrap-around, to a.mp4.
        idle(61000);
        assertEquals("a.mp4", file(player.mediaPlayer1));
    }

    @Test
    public void viewButtonsSwitchHalvesOrientationScalePickAndHide() throws Exception {
        start(2);
        surface(player.surfaceView1, true);
        MediaControls controls = player.controls1;
        controls.fullscreenButton.performClick();
        assertEquals(View.GONE, player.frame2.getVisibility());
        assertEquals("Dual", controls.fullscreenButton.getText().toString());
        controls.fullscreenButton.performClick();
        assertEquals(View.VISIBLE, player.frame2.getVisibility());
        assertEquals("Single", controls.fullscreenButton.getText().toString());

        controls.root.findViewById(R.id.btn_orientation).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());

        // A 1080×600 frame is wider than 16:9, so Fit is bound by height. 600 × 1920 / 1080 is
        // 1066.67, and the expected width of 1066 drops the fraction.
        player.frame1.layout(0, 0, 1080, 600);
        videoSize(player.mediaPlayer1);
        controls.scaleButton.performClick();
        assertEquals(1066, player.surfaceView1.getLayoutParams().width);
        assertEquals(600, player.surfaceView1.getLayoutParams().height);
        assertEquals("Wrap", controls.scaleButton.getText().toString());
        controls.scaleButton.performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, player.surfaceView1.getLayoutParams().width);
        assertEquals("Fit", controls.scaleButton.getText().toString());

        controls.root.findViewById(R.id.btn_hide).performClick();
        assertEquals(View.GONE, controls.root.findViewById(R.id.controls_buttons).getVisibility());
        assertEquals(View.VISIBLE, controls.showButton.getVisibility());
        controls.showButton.performClick();
        assertEquals(View.VISIBLE, controls.root.findViewById(R.id.controls_buttons).getVisibility());
        assertEquals(View.GONE, controls.showButton.getVisibility());

        // next steps on from the picked video, not from the one DualPlayer was started with
        controls.root.findViewById(R.id.btn_pick).performClick();
        // Request code 101 is used for the pick button. The answer is index 0, so next is expected
        // to give index 1, b.mp4.
        shadowOf(player).receiveResult(asked(101).intent, Activity.RESULT_OK, picked(0));
        surface(player.surfaceView1, true);
        player.controls1.nextButton.performClick();
        assertEquals("b.mp4", file(player.mediaPlayer1));
    }

    @Test
    public void tapOnAFrameShowsItsControlsAndTogglesTheBars() throws Exception {
        start(0);
        surface(player.surfaceView1, true);
        // Three seconds after playing starts, the controls are detached from the frame and the
        // action bar is hidden.
        idle(3000);
        assertNull(player.controls1.getParent());
        assertFalse(player.getSupportActionBar().isShowing());
        tap(player.frame1);
        assertSame(player.frame1, player.controls1.getParent());
        // The bar comes back 300 ms after the tap, and 2700 ms later (3000 ms after the tap) it
        // hides again.
        idle(300);
        assertTrue(player.getSupportActionBar().isShowing());
        idle(2700);
        assertFalse(player.getSupportActionBar().isShowing());
    }

    @Test
    public void addedVideoPlaysInTheSecondHalfAndTheLastLoadedIsHeard() throws Exception {
        start(2);
        surface(player.surfaceView1, true);
        addSecond(1);
        assertEquals(View.GONE, player.addMediaButton.getVisibility());
        assertEquals("b.mp4", file(player.mediaPlayer2));
        assertTrue(player.mediaPlayer2.isPlaying());
        assertSame(player.frame2, player.controls2.getParent());
        // Only the last player to be prepared is heard. The second half's player is at full volume
        // and the first is muted.
        assertEquals(2f, volume(player.mediaPlayer2), 0f);
        assertEquals(0f, volume(player.mediaPlayer1), 0f);
        surface(player.surfaceView1, false);
        // Recreating the first surface prepares a new first player, which now becomes the one
        // heard.
        surface(player.surfaceView1, true);
        assertEquals(2f, volume(player.mediaPlayer1), 0f);
        assertEquals(0f, volume(player.mediaPlayer2), 0f);

        // next steps on from the picked video, not from the one DualPlayer was started with
        player.controls2.nextButton.performClick();
        // The second half was picked at index 1, so next gives index 2, c.mp4.
        assertEquals("c.mp4", file(player.mediaPlayer2));
        prepared(player.mediaPlayer2);
        idle(3000);
        tap(player.frame2);
        assertSame(player.frame2, player.controls2.getParent());
        player.controls1.fullscreenButton.performClick();
        // Switching the first half to single view releases the second half's player and clears its
        // field.
        assertNull(player.mediaPlayer2);
    }

    @Test
    public void rotationLaysTheHalvesOutAndRescalesBoth() throws Exception {
        start(0);
        surface(player.surfaceView1, true);
        addSecond(1);
        videoSize(player.mediaPlayer1);
        videoSize(player.mediaPlayer2);
        player.controls1.scaleButton.performClick();
        player.controls2.scaleButton.performClick();
        for (String orientation : new String[]{"land", "port"}) {
            // The "+" adds the orientation to the current qualifiers. configurationChange then
            // lets the activity handle the change, and idle(100) lets the re-layout run.
            RuntimeEnvironment.setQualifiers("+" + orientation);
            controller.configurationChange();
            idle(100);
            assertEquals(orientation.equals("land") ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL,
                    player.rootLayout.getOrientation());
            for (View surface : new View[]{player.surfaceView1, player.surfaceView2}) {
                int width = ((View) surface.getParent()).getWidth();
                // In both layouts each surface fills its half's width and takes 9/16 of it as
                // height, matching the 1920×1080 size set above. For example, a width of 720 gives
                // a height of 405.
                assertEquals(width, surface.getLayoutParams().width);
                assertEquals(width * 9 / 16, surface.getLayoutParams().height);
            }
        }
    }

    @Test
    public void audioFocusAndNoisyReceiverAreHeldFromCreateToDestroy() throws Exception {
        start(0);
        AudioFocusHelper helper = player.audioFocusHelper;
        ShadowAudioManager audio = shadowOf(helper.am);
        // Focus is requested during create, with the helper's own listener and a permanent gain
        // hint.
        assertSame(helper.listener, audio.getLastAudioFocusRequest().listener);
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, audio.getLastAudioFocusRequest().durationHint);
        Intent noisy = new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        player.sendBroadcast(noisy);
        idle(0);
        // While the activity is alive, one noisy broadcast leads to one log under tag TAG.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());

        controller.pause().stop().destroy();
        // Destroy abandons focus with the same listener.
        assertSame(helper.listener, audio.getLastAbandonedAudioFocusListener());
        RuntimeEnvironment.getApplication().sendBroadcast(noisy);
        idle(0);
        // The count stays at 1, so the receiver no longer reacts after destroy.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
    }

    @Test
    public void stopReleasesThePlayersAndNewSurfacesResumeWhereTheyWere() throws Exception {
        start(0);
        surface(player.surfaceView1, true);
        addSecond(1);
        seekBar(player.controls1, 500);
        player.controls2.pauseButton.performClick();
        seekBar(player.controls2, 250);
        MediaPlayer first = player.mediaPlayer1;
        // Saved because the first player keeps playing, so its position is only known here.
        int at = first.getCurrentPosition();

        controller.pause().stop();
        surface(player.surfaceView1, false);
        surface(player.surfaceView2, false);
        // Stopping and then losing the surfaces drops both players and releases the old first
        // player, which ends in state END.
        assertNull(player.mediaPlayer1);
        assertNull(player.mediaPlayer2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        controller.restart().resume();
        surface(player.surfaceView1, true);
        surface(player.surfaceView2, true);
        // The first player resumes within 100 ms of where it stood and plays on. The second
        // resumes at 15 000 ms and stays paused, as it was.
        assertEquals(at, player.mediaPlayer1.getCurrentPosition(), 100);
        assertTrue(player.mediaPlayer1.isPlaying());
        assertEquals(15000, player.mediaPlayer2.getCurrentPosition());
        assertFalse(player.mediaPlayer2.isPlaying());
    }
}
