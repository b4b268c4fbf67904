/*
 * Applies the system window insets as padding to the view this listener is attached to and to the
 * dual player's second controls. Both views then get the same left, top, right and bottom padding.
 */
package app.player;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SurfaceInsetsListener implements OnApplyWindowInsetsListener {
    public final DualPlayerSurfaceCallback host;

    public SurfaceInsetsListener(DualPlayerSurfaceCallback dualPlayerSurfaceCallback) {
        this.host = dualPlayerSurfaceCallback;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The view here is the first controls, because DualPlayerSurfaceCallback registers this
        // listener on controls1.
        DualPlayerSurfaceCallback dualPlayerSurfaceCallback = this.host;
        // Pad the view and the second controls by the window insets
        view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        // controls2 is padded only once it exists; while it is null, it is skipped.
        FrameLayout frameLayout = dualPlayerSurfaceCallback.player.controls2;
        if (frameLayout != null) {
            frameLayout.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        // The result of consumeSystemWindowInsets() is discarded, and the same insets object is returned.
        insets.consumeSystemWindowInsets();
        return insets;
    }
}
