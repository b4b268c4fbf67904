package app.player;

import android.view.View;
import android.widget.FrameLayout;

public final class SurfaceInsetsListener implements b.h.j.j {
    public final DualPlayerSurfaceCallback host;

    public SurfaceInsetsListener(DualPlayerSurfaceCallback dualPlayerSurfaceCallback) {
        this.host = dualPlayerSurfaceCallback;
    }

    @Override
    public final b.h.j.v a(View view, b.h.j.v insets) {
        DualPlayerSurfaceCallback dualPlayerSurfaceCallback = this.host;
        // Pad the view and the second controls by the window insets
        view.setPadding(insets.c(), insets.e(), insets.d(), insets.b());
        FrameLayout frameLayout = dualPlayerSurfaceCallback.player.controls2;
        // controls2 may not exist yet. In that case only the view is padded.
        if (frameLayout != null) {
            frameLayout.setPadding(insets.c(), insets.e(), insets.d(), insets.b());
        }
        // The result of a() is discarded, and the same insets object is returned.
        insets.a();
        return insets;
    }
}
