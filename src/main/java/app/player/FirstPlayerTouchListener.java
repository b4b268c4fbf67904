/*
 * Touch handler for the first player's pane. While controls2 exists, it consumes every event and,
 * when the finger lifts, posts DualPlayerControllerShowTask to the current thread's looper. Before
 * controls2 is created, it returns false so the touch is not consumed.
 */
package app.player;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class FirstPlayerTouchListener implements View.OnTouchListener {
    public final DualPlayer player;

    public FirstPlayerTouchListener(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (player.controls2 == null) {
            return false;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            new Handler().post(new DualPlayerControllerShowTask(player));
        }
        return true;
    }
}
