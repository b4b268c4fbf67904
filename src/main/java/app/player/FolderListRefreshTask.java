/*
 * A Runnable that applies a refreshed video list to the folder activity. It replaces the
 * activity's items, reloads native ads and stops the swipe-refresh spinner.
 */
package app.player;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdevex.orhoduovideo.VideoFolderActivity;

import java.util.ArrayList;

public final class FolderListRefreshTask implements Runnable {
    public final VideoFolderActivity activity;
    public final ArrayList folderItems;
    public final SwipeRefreshLayout refreshLayout;

    public FolderListRefreshTask(VideoFolderActivity videoFolderActivity, ArrayList arrayList, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = videoFolderActivity;
        this.folderItems = arrayList;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void run() {
        VideoFolderActivity videoFolderActivity = this.activity;
        ArrayList arrayList = this.folderItems;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        // Clearing before adding replaces the list instead of appending to it, so a refresh never
        // duplicates entries already shown.
        videoFolderActivity.items.clear();
        videoFolderActivity.items.addAll(new ArrayList(arrayList));
        videoFolderActivity.loadNativeAds();
        // The spinner is stopped last, after the new items and ads are in place.
        swipeRefreshLayout.setRefreshing(false);
    }
}
