/*
 * Connects the on-screen controls to the first MediaPlayer of the shared DualPlayer. The controls
 * read duration, position and play state from mediaPlayer1 and drive it through pause, start, seek
 * and scale changes. Every method reads or writes fields on that one DualPlayer instance,
 * including playing1, layoutMode1 and dualView, and the second player's adapter also flips
 * dualView. Queries return 0 or false while mediaPlayer1 is null, so the controls can be polled
 * before any video is loaded.
 */
package app.player;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.ixdevex.orhoduovideo.Dashboard;
import com.ixdevex.orhoduovideo.DualPlayer;

public class FirstPlayerControls implements MediaControls.ControlsListener {
    public final DualPlayer player;

    public FirstPlayerControls(DualPlayer player) {
        this.player = player;
    }

    @Override
    public void pause() {
        if (player.mediaPlayer1 != null) {
            player.mediaPlayer1.pause();
            // playing1 is cleared only when a player exists, but the banner container below is
            // still revealed when mediaPlayer1 is null, as long as both banner fields are set.
            player.playing1 = false;
        }
        if (player.bannerAd1 != null && player.bannerContainer1 != null) {
            player.bannerContainer1.setVisibility(View.VISIBLE);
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
        // The second player's controls are hidden on every toggle, in either direction.
        if (player.controls2 != null) {
            player.controls2.hide();
        }
        // When dualView is true, the second pane, the divider and the second surface are hidden
        // and releasePlayer2 is called, leaving only the first pane. Otherwise those views are
        // made visible again.
        if (player.dualView) {
            player.divider.setVisibility(View.GONE);
            player.frame2.setVisibility(View.GONE);
            player.surfaceView2.setVisibility(View.GONE);
            player.releasePlayer2();
        } else {
            player.frame2.setVisibility(View.VISIBLE);
            player.divider.setVisibility(View.VISIBLE);
            player.surfaceView2.setVisibility(View.VISIBLE);
        }
        // The flag is flipped only after the views change, so the branch above always reads the
        // layout being left.
        player.dualView = !player.dualView;
        // This runs after the flip, so any read of dualView inside applyFirstAudio sees the new
        // layout.
        player.applyFirstAudio();
        // The task is posted to the current thread's looper rather than run inline, so it runs on
        // a later message, after the visibility changes above.
        new Handler().post(new DualPlayerHeartbeatTask(player));
    }

    @Override
    public void showOptions() {
    }

    @Override
    public void toggleScaleMode() {
        // Switches between modes 0 and 2. Any other value is left as it is (1 stays 1), but
        // scaleFirstVideo still runs.
        if (player.layoutMode1 == 0) {
            player.layoutMode1 = 2;
        } else if (player.layoutMode1 == 2) {
            player.layoutMode1 = 0;
        }
        player.scaleFirstVideo();
    }

    @Override
    public int getDuration() {
        return player.mediaPlayer1 == null ? 0 : player.mediaPlayer1.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.mediaPlayer1 != null && player.mediaPlayer1.isPlaying();
    }

    @Override
    public void pickVideo() {
        // Starts Dashboard for a result with request code 101 and passes DualPlayer's simple class
        // name under "resultActivity". The result is delivered back to DualPlayer as the calling
        // activity.
        player.startActivityForResult(new Intent(player, Dashboard.class)
                .putExtra("resultActivity", DualPlayer.class.getSimpleName()), 101);
    }

    @Override
    public boolean isFullScreen() {
        return player.dualView;
    }

    @Override
    public int getCurrentPosition() {
        return player.mediaPlayer1 == null ? 0 : player.mediaPlayer1.getCurrentPosition();
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getScaleMode() {
        return player.layoutMode1;
    }

    @Override
    public int getBufferPercentage() {
        // Always 0, because buffering progress is not reported.
        return 0;
    }

    @Override
    public void seekTo(int i) {
        if (player.mediaPlayer1 != null) {
            player.mediaPlayer1.seekTo(i);
        }
    }

    @Override
    public void start() {
        if (player.mediaPlayer1 != null) {
            player.mediaPlayer1.start();
            player.playing1 = true;
        }
        // This only happens while the banner is showing: the banner view is destroyed,
        // setupBanner1 builds a new one, and then the container is hidden. If bannerAd1 is null,
        // the container is simply hidden.
        if (player.bannerContainer1 != null && player.bannerContainer1.getVisibility() == View.VISIBLE) {
            if (player.bannerAd1 != null) {
                player.bannerAd1.destroy();
                player.setupBanner1();
            }
            player.bannerContainer1.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }
}
