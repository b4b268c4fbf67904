/*
 * Runnable that shows DualPlayer's support action bar again when it runs, and does nothing if the
 * activity has no action bar.
 */
package app.player;

import androidx.appcompat.app.ActionBar;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class PlayerStopTask implements Runnable {
    public final DualPlayer player;

    public PlayerStopTask(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        ActionBar actionBar = player.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
