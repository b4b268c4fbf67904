/*
 * A click handler that asks the controls' listener to toggle fullscreen, then refreshes the
 * primary button and shows the controls for 3000 ms.
 */
package app.player;

import android.view.View;

public final class PlayerPrimaryClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public PlayerPrimaryClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls mediaControls = this.controls;
        MediaControls.ControlsListener controlsListener = mediaControls.controlsListener;
        if (controlsListener != null) {
            controlsListener.toggleFullScreen();
        }
        // This runs even with no listener attached, so the button is refreshed either way.
        mediaControls.updatePrimaryButton();
        mediaControls.show(3000);
    }
}
