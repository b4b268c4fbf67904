/*
 * Rebuilds a VideoFragment's item list from its videos, inserts ads and stops the refresh spinner.
 * VideoSwipeRefreshListener posts it 300 ms after a reload.
 */
package app.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final class VideoRefreshRunnable implements Runnable {
    public final VideoFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public VideoRefreshRunnable(VideoFragment videoFragment, SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = videoFragment;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void run() {
        VideoFragment videoFragment = this.fragment;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        videoFragment.items.clear();
        videoFragment.items.addAll(new ArrayList(videoFragment.videos));
        // Runs even for an empty video list; insertAds then adds one ad.
        videoFragment.insertAds();
        swipeRefreshLayout.setRefreshing(false);
    }
}
