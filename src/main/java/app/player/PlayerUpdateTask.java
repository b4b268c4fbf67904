/*
 * A Runnable wrapper that lets the rescaling of the second video be posted to a handler and run
 * later.
 */
package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class PlayerUpdateTask implements Runnable {
    public final DualPlayer player;

    public PlayerUpdateTask(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void run() {
        this.player.scaleSecondVideo();
    }
}
