/*
 * On a pull to refresh, reloads the videos through VideoLoader, copies them into the fragment and
 * destroys the fragment's current ads. It then posts a VideoRefreshRunnable 300 ms later to
 * rebuild the list with new ads and stop the spinner.
 */
package app.video;

import android.os.Handler;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.VideoLoader;

import java.util.ArrayList;
import java.util.Objects;

public final class VideoSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public VideoSwipeRefreshListener(VideoFragment videoFragment, SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = videoFragment;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onRefresh() {
        VideoFragment videoFragment = this.fragment;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        Objects.requireNonNull(videoFragment);
        Log.d("TAG", "onSwipeRefresh: ");
        // Without an activity or context nothing is reloaded, and the spinner is not stopped here.
        if (videoFragment.getActivity() == null || videoFragment.getContext() == null) {
            return;
        }
        ArrayList<VideoItem> loadVideos = VideoLoader.loadVideos(videoFragment.getContext());
        videoFragment.videos.clear();
        // The loaded list is copied, so the fragment does not share it with VideoLoader.
        videoFragment.videos.addAll(new ArrayList(loadVideos));
        // Empties items and notifies the adapter, so the list stays blank during the 300 ms delay.
        videoFragment.destroyAds();
        new Handler().postDelayed(new VideoRefreshRunnable(videoFragment, swipeRefreshLayout), 300L);
    }
}
