/*
 * A click handler that asks the dual player to pick its second video; the clicked view is not
 * used.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerToggleClickListener implements View.OnClickListener {
    public final DualPlayer player;

    public DualPlayerToggleClickListener(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void onClick(View view) {
        this.player.pickSecondVideo();
    }
}
