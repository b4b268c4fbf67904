/*
 * On swipe-to-refresh, reloads all videos and finds the folder whose path matches the activity's
 * current folder. Its videos go to a task that updates the list 300 ms later.
 */
package app.player;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.folder.Folder;

import com.ixdevex.orhoduovideo.VideoFolderActivity;

import java.util.ArrayList;

public final class VideoFolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoFolderActivity activity;
    public final SwipeRefreshLayout refreshLayout;

    public VideoFolderRefreshListener(VideoFolderActivity videoFolderActivity, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = videoFolderActivity;
        this.refreshLayout = swipeRefreshLayout;
    }

    @Override
    public final void onRefresh() {
        VideoFolderActivity videoFolderActivity = this.activity;
        SwipeRefreshLayout swipeRefreshLayout = this.refreshLayout;
        String path = videoFolderActivity.folder.path;
        ArrayList videos = new ArrayList();
        // Reload the videos and take the refreshed folder with the current path
        VideoLoader.loadVideos(videoFolderActivity);
        // The folders are read from the loader's static list right after loading fills it.
        ArrayList<Folder> loadedFolders = VideoLoader.folders;
        Folder folder = null;
        // Every folder is scanned without breaking, so if two share the path, the last match wins.
        for (Folder candidate : loadedFolders) {
            if (candidate.path.equals(path)) {
                folder = candidate;
            }
        }
        // With no match the list stays empty, so the activity is refreshed to show no videos.
        if (folder != null) {
            videos.addAll(folder.videos);
        }
        videoFolderActivity.releaseNativeAds();
        new Handler().postDelayed(new FolderListRefreshTask(videoFolderActivity, videos, swipeRefreshLayout), 300L);
    }
}
