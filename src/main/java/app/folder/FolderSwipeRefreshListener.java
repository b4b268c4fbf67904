/*
 * On a pull to refresh, reloads the video folders through VideoLoader, copies them into the
 * fragment and destroys the fragment's current ads. It then posts a RefreshRunnable 300 ms later
 * to rebuild the list and stop the spinner.
 */
package app.folder;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.player.VideoLoader;

import java.util.ArrayList;

public final class FolderSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FolderFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public FolderSwipeRefreshListener(FolderFragment folderFragment, SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = folderFragment;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onRefresh() {
        FolderFragment folderFragment = this.fragment;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // Without an activity or context nothing is reloaded, and the spinner is not stopped here.
        if (folderFragment.getActivity() == null || folderFragment.getContext() == null) {
            return;
        }
        VideoLoader.loadVideos(folderFragment.getContext());
        // The static folder list is read right after loadVideos and copied, so later changes to it
        // do not reach the fragment.
        ArrayList arrayList = VideoLoader.folders;
        folderFragment.folders.clear();
        folderFragment.folders.addAll(new ArrayList(arrayList));
        // Empties items and notifies the adapter, so the list stays blank until the posted
        // runnable refills it.
        folderFragment.destroyAds();
        new Handler().postDelayed(new RefreshRunnable(folderFragment, swipeRefreshLayout), 300L);
    }
}
