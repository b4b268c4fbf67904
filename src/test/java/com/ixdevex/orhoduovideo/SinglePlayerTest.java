/*
 * Checks how SinglePlayer resumes a 10 s clip from the position and isplaying extras, and how it
 * hides the system bars again. The activity's VideoView gets no real player under Robolectric, so
 * play() prepares its own MediaPlayer on the same file and passes it to the VideoView's prepared
 * listener. It then idles the looper so the activity's seek and start calls land on that player,
 * and the tests read the outcome from it.
 */
package com.ixdevex.orhoduovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import app.video.VideoItem;

import device.DeviceMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.Serializable;

@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts SinglePlayer on a 10 s video and prepares a player for its VideoView, as the device would.
     */
    MediaPlayer play(int position, boolean playing) throws Exception {
        // Each call writes the same clip.mp4 again in the test's temporary folder, so play can run
        // more than once in one test.
        File file = DeviceMediaStore.writeMp4(new File(folder.getRoot(), "clip.mp4"), 10000);
        DeviceMediaStore.register(folder.getRoot());
        VideoItem video = new VideoItem("1", file.getPath(), "clip", "clip.mp4", "40", "0", "10000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePlayer.class)
                .putExtra("video", (Serializable) video).putExtra("position", position).putExtra("isplaying", playing);
        SinglePlayer player = Robolectric.buildActivity(SinglePlayer.class, intent).setup().get();
        // The VideoView must already point at the file's path before any player exists.
        assertEquals(file.getPath(), shadowOf(player.videoView).getVideoURIString());

        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(player, Uri.fromFile(file));
        mediaPlayer.prepare();
        // Whatever the activity does on prepare acts on this player, which is why its state is
        // returned and checked.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(mediaPlayer);
        shadowOf(Looper.getMainLooper()).idle();
        return mediaPlayer;
    }

    @Test
    public void resumesOneSecondPastThePositionAndPlays() throws Exception {
        MediaPlayer mediaPlayer = play(5000, true);
        // A saved position of 5000 resumes at 6000, one second later.
        assertEquals(6000, mediaPlayer.getCurrentPosition());
        assertTrue(mediaPlayer.isPlaying());
    }

    @Test
    public void startsOverAtTheEndOrStartAndStaysPausedWhenItWasPaused() throws Exception {
        MediaPlayer atEnd = play(10000, false);
        // A position at the clip's end (10 000 of 10 000) restarts at 0. isplaying false keeps the
        // clip paused.
        assertEquals(0, atEnd.getCurrentPosition());
        assertFalse(atEnd.isPlaying());
        assertEquals(0, play(0, true).getCurrentPosition());
    }

    @Test
    public void hidesTheBarsAgainWhenTheyComeBack() throws Exception {
        // The path need not exist, because no player is prepared here. Only the window's flags are
        // checked.
        Intent intent = new Intent().putExtra("video", (Serializable) new VideoItem("1", "/v.mp4", "v", "v.mp4", "1", "0", "1000"));
        View decor = Robolectric.buildActivity(SinglePlayer.class, intent).setup().get().getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // A change that still has the fullscreen flag set is left alone.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        decor.dispatchSystemUiVisibilityChanged(0);
        // When the listener hears that the flags were cleared, it sets the decor's flags again to
        // this value.
        assertEquals(5894, decor.getSystemUiVisibility());
    }
}
