/*
 * Asks the controls' listener to toggle the scale mode and then shows the controls for 3000 ms.
 */
package app.player;

import android.view.View;

public final class PlayerTertiaryClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public PlayerTertiaryClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls mediaControls = this.controls;
        MediaControls.ControlsListener controlsListener = mediaControls.controlsListener;
        if (controlsListener != null) {
            controlsListener.toggleScaleMode();
            // The refresh sits inside the null check, so with no listener the tertiary button is
            // left as it is.
            mediaControls.updateTertiaryButton();
        }
        mediaControls.show(3000);
    }
}
