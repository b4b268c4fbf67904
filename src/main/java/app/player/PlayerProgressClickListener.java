/*
 * A click handler that asks the controls' listener to pick a video. With no listener the click is
 * ignored, and unlike the other control handlers it does not re-show the controls.
 */
package app.player;

import android.view.View;

public final class PlayerProgressClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public PlayerProgressClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls.ControlsListener controlsListener = this.controls.controlsListener;
        if (controlsListener != null) {
            controlsListener.pickVideo();
        }
    }
}
