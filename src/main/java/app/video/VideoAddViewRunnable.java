/*
 * Adds a rendered native ad view to a video ad holder's container with the given layout
 * parameters. VideoAdapter's ad listener posts it to a Handler, so the add runs on a later pass of
 * that looper.
 */
package app.video;

import android.view.View;
import android.view.ViewGroup;

public final class VideoAddViewRunnable implements Runnable {
    public final VideoAdapter.VideoNativeAdHolder holder;
    public final View view;
    public final ViewGroup.LayoutParams params;

    public VideoAddViewRunnable(VideoAdapter.VideoNativeAdHolder videoNativeAdHolder, View view, ViewGroup.LayoutParams layoutParams) {
        this.holder = videoNativeAdHolder;
        this.view = view;
        this.params = layoutParams;
    }

    @Override
    public final void run() {
        this.holder.adContainer.addView(this.view, this.params);
    }
}
