/*
 * Touch handler for the second player's pane. While controls1 exists, it consumes every event and,
 * when the finger lifts, posts DualPlayerHideControlsTask to the current thread's looper. Before
 * controls1 exists, it returns false so the touch is not consumed.
 */
package app.player;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class SecondPlayerTouchListener implements View.OnTouchListener {
    public final DualPlayer player;

    public SecondPlayerTouchListener(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (player.controls1 == null) {
            return false;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            new Handler().post(new DualPlayerHideControlsTask(player));
        }
        return true;
    }
}
