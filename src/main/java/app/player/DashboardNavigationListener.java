/*
 * Replaces the fragment in the dashboard's main container when a bottom-navigation item is picked.
 * The videos item builds a fresh video list, and every other item is handed to the dashboard.
 */
package app.player;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.video.VideoFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixdevex.orhoduovideo.Dashboard;
import com.ixdevex.orhoduovideo.R;

/**
 * Switches the dashboard between the folder list and the list of all videos.
 */
public final class DashboardNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Dashboard dashboard;

    public DashboardNavigationListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.navigation_videos) {
            VideoFragment fragment = new VideoFragment();
            // The list is loaded synchronously on this thread on each pick, before the transaction
            // is committed.
            fragment.videos.addAll(VideoLoader.loadVideos(dashboard));
            dashboard.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
        } else {
            dashboard.loadFragment();
        }
        // Returning true marks the item as selected in the navigation view.
        return true;
    }
}
