/*
 * Sets the controls' shown flag, applies it through updateControlsVisibility and shows the
 * controls for 3000 ms. It is the counterpart of the hide handler.
 */
package app.player;

import android.view.View;

public final class ShowPlayerControlsClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public ShowPlayerControlsClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls mediaControls = this.controls;
        // If any of the six buttons is still null, the click changes nothing.
        if (!(mediaControls.pauseButton == null || mediaControls.forwardButton == null || mediaControls.rewindButton == null || mediaControls.nextButton == null || mediaControls.prevButton == null || mediaControls.fullscreenButton == null)) {
            mediaControls.controlsShown = true;
            mediaControls.updateControlsVisibility();
            mediaControls.show(3000);
        }
    }
}
