/*
 * Connects the on-screen controls to the second MediaPlayer of the shared DualPlayer. The controls
 * poll duration, position and play state from mediaPlayer2 and drive pause, start, seek and scale
 * through the DualPlayer fields ending in 2. This adapter flips the same dualView flag as the
 * first player's, so either one can switch between the two-pane and one-pane layouts. Queries
 * return 0 or false while mediaPlayer2 is null.
 */
package app.player;

import android.os.Handler;
import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

public class SecondPlayerControls implements MediaControls.ControlsListener {
    public final DualPlayer player;

    public SecondPlayerControls(DualPlayer player) {
        this.player = player;
    }

    @Override
    public void pause() {
        if (player.mediaPlayer2 != null) {
            player.mediaPlayer2.pause();
            player.playing2 = false;
        }
        // The banner container is shown on pause even when mediaPlayer2 is null, as long as both
        // banner fields exist.
        if (player.bannerAd2 != null && player.bannerContainer2 != null) {
            player.bannerContainer2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toggleOrientation() {
        DualPlayer.toggleOrientation(player);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public void toggleFullScreen() {
        if (player.controls1 != null) {
            player.controls1.hide();
        }
        // While both panes show, the first pane, the divider and the first surface are hidden and
        // releasePlayer1 is called, leaving only the second pane. Otherwise those views are shown
        // again.
        if (player.dualView) {
            player.divider.setVisibility(View.GONE);
            player.frame1.setVisibility(View.GONE);
            player.surfaceView1.setVisibility(View.GONE);
            player.releasePlayer1();
            // rootFrame, if present, is set to fit system windows when only the second pane
            // remains. The else branch does not change this setting.
            if (player.rootFrame != null) {
                player.rootFrame.setFitsSystemWindows(true);
            }
        } else {
            player.frame1.setVisibility(View.VISIBLE);
            player.divider.setVisibility(View.VISIBLE);
            player.surfaceView1.setVisibility(View.VISIBLE);
        }
        // The flag flips after the views change, so applySecondAudio and the posted
        // PlayerUpdateTask run against the new layout state. Posting defers the task to a later
        // message on this thread.
        player.dualView = !player.dualView;
        player.applySecondAudio();
        new Handler().post(new PlayerUpdateTask(player));
    }

    @Override
    public void showOptions() {
    }

    @Override
    public void toggleScaleMode() {
        // Switches between modes 0 and 2. Other values stay unchanged, but scaleSecondVideo still
        // runs.
        if (player.layoutMode2 == 0) {
            player.layoutMode2 = 2;
        } else if (player.layoutMode2 == 2) {
            player.layoutMode2 = 0;
        }
        player.scaleSecondVideo();
    }

    @Override
    public int getDuration() {
        return player.mediaPlayer2 == null ? 0 : player.mediaPlayer2.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.mediaPlayer2 != null && player.mediaPlayer2.isPlaying();
    }

    /**
     * Picking is handed to DualPlayer.pickSecondVideo instead of starting an activity here.
     */
    @Override
    public void pickVideo() {
        player.pickSecondVideo();
    }

    @Override
    public boolean isFullScreen() {
        return player.dualView;
    }

    @Override
    public int getCurrentPosition() {
        return player.mediaPlayer2 == null ? 0 : player.mediaPlayer2.getCurrentPosition();
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getScaleMode() {
        return player.layoutMode2;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public void seekTo(int i) {
        if (player.mediaPlayer2 != null) {
            player.mediaPlayer2.seekTo(i);
        }
    }

    @Override
    public void start() {
        if (player.mediaPlayer2 != null) {
            player.mediaPlayer2.start();
            player.playing2 = true;
        }
        // When the banner is visible, the banner view is destroyed and rebuilt through
        // setupBanner2, and then the container is hidden. If bannerAd2 is null, the container is
        // only hidden.
        if (player.bannerContainer2 != null && player.bannerContainer2.getVisibility() == View.VISIBLE) {
            if (player.bannerAd2 != null) {
                player.bannerAd2.destroy();
                player.setupBanner2();
            }
            player.bannerContainer2.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }
}
