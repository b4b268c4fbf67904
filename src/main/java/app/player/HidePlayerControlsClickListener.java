/*
 * Clears the controls' shown flag, applies it through updateControlsVisibility and then shows the
 * controls for 3000 ms.
 */
package app.player;

import android.view.View;

public final class HidePlayerControlsClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public HidePlayerControlsClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls mediaControls = this.controls;
        // The click does anything only when all six buttons exist; if any of them is null, it is
        // ignored.
        if (!(mediaControls.pauseButton == null || mediaControls.forwardButton == null || mediaControls.rewindButton == null || mediaControls.nextButton == null || mediaControls.prevButton == null || mediaControls.fullscreenButton == null)) {
            mediaControls.controlsShown = false;
            mediaControls.updateControlsVisibility();
            mediaControls.show(3000);
        }
    }
}
