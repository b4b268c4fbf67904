/*
 * A click handler that sends a back press through the folder activity's back dispatcher, so
 * navigating up behaves as the system back button does.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.VideoFolderActivity;

public final class VideoFolderNavigationClickListener implements View.OnClickListener {
    public final VideoFolderActivity activity;

    public VideoFolderNavigationClickListener(VideoFolderActivity videoFolderActivity) {
        this.activity = videoFolderActivity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards to the back dispatcher. The clicked view is unused.
        this.activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
