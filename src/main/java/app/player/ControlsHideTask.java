/*
 * Runnable that, when the first video's frame is visible, shows the first player's controls for
 * 3000 ms, and then always rescales the first video.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class ControlsHideTask implements Runnable {
    public final DualPlayer player;

    public ControlsHideTask(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        if (player.frame1.getVisibility() == View.VISIBLE) {
            player.controls1.show(3000);
        }
        player.scaleFirstVideo();
    }
}
