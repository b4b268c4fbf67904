package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerVisibilityTask implements Runnable {
    public final DualPlayer player;

    public DualPlayerVisibilityTask(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void run() {
        // Controls show only while the second frame is visible, but scaling always runs.
        if (this.player.frame2.getVisibility() == View.VISIBLE) {
            this.player.controls2.show(3000);
        }
        this.player.scaleSecondVideo();
    }
}
