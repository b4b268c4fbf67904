/*
 * Toggles playback on click and then shows the controls for 3000 ms, so they stay up after the
 * tap.
 */
package app.player;

import android.view.View;

public final class PlayerPlayClickListener implements View.OnClickListener {
    public final MediaControls controls;

    public PlayerPlayClickListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final void onClick(View view) {
        MediaControls mediaControls = this.controls;
        mediaControls.togglePlayback();
        mediaControls.show(3000);
    }
}
