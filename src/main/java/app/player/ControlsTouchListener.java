/*
 * Forwards a finished touch on a controls view to the controls' listener as a request to show
 * options, and consumes every touch event.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

public final class ControlsTouchListener implements View.OnTouchListener {
    public final MediaControls controls;

    public ControlsTouchListener(MediaControls mediaControls) {
        this.controls = mediaControls;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MediaControls mediaControls = this.controls;
        // Only the release is forwarded.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            MediaControls.ControlsListener controlsListener = mediaControls.controlsListener;
            if (controlsListener != null) {
                controlsListener.showOptions();
            }
        }
        // Returning true also on ACTION_DOWN is what lets the later ACTION_UP of the same gesture
        // reach this listener.
        return true;
    }
}
