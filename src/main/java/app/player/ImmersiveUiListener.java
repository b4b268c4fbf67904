/*
 * Keeps one view's system UI hidden: on each visibility change, if the fullscreen bit is clear,
 * the view's flags are set back to a fixed value.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.SinglePlayer;

public class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public ImmersiveUiListener(SinglePlayer player, View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Re-apply the immersive flags once the fullscreen flag has been cleared
        if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
