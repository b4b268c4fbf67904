/*
 * A Runnable that shows the first player's controls for 3000 ms and then toggles fullscreen. It
 * mirrors the task for the second controls.
 */
package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerHideControlsTask implements Runnable {
    public final DualPlayer player;

    public DualPlayerHideControlsTask(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void run() {
        this.player.controls1.show(3000);
        this.player.toggleFullscreen();
    }
}
