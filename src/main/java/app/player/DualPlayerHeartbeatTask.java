/*
 * A Runnable wrapper that lets the rescaling of the first video be posted to a handler and run
 * later.
 */
package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerHeartbeatTask implements Runnable {
    public final DualPlayer player;

    public DualPlayerHeartbeatTask(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void run() {
        this.player.scaleFirstVideo();
    }
}
