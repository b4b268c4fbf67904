/*
 * A click handler that asks the controls' listener to toggle orientation, then shows the controls
 * for 3000 ms. The show runs even when no listener is attached.
 */
package app.player;

import android.view.View;

public final class PlayerSecondaryClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public PlayerSecondaryClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls mediaControls = this.controls;
        MediaControls.ControlsListener controlsListener = mediaControls.controlsListener;
        if (controlsListener != null) {
            controlsListener.toggleOrientation();
        }
        mediaControls.show(3000);
    }
}
