/*
 * Rebuilds a FolderFragment's item list from its folders, inserts ads and stops the refresh
 * spinner. FolderSwipeRefreshListener posts it after a reload.
 */
package app.folder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final class RefreshRunnable implements Runnable {
    public final FolderFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public RefreshRunnable(FolderFragment folderFragment, SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = folderFragment;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void run() {
        FolderFragment folderFragment = this.fragment;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        folderFragment.items.clear();
        folderFragment.items.addAll(new ArrayList(folderFragment.folders));
        // Runs even for an empty folder list; insertAds then adds one ad.
        folderFragment.insertAds();
        swipeRefreshLayout.setRefreshing(false);
    }
}
