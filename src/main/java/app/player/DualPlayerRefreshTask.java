/*
 * A Runnable wrapper that lets the showing of the player's action bar be posted to a handler and
 * run later.
 */
package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerRefreshTask implements Runnable {
    public final DualPlayer player;

    public DualPlayerRefreshTask(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void run() {
        this.player.showActionBar();
    }
}
