/*
 * A Runnable that shows the second player's controls for 3000 ms and then toggles the player's
 * fullscreen state.
 */
package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerControllerShowTask implements Runnable {
    public final DualPlayer player;

    public DualPlayerControllerShowTask(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void run() {
        this.player.controls2.show(3000);
        this.player.toggleFullscreen();
    }
}
