package app.player;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixdevex.orhoduovideo.Dashboard;

/**
 * Keeps only the dashboard. No methods are declared here.
 */
public final class DashboardNavigationListener implements BottomNavigationView.b_2 {
    public final Dashboard dashboard;

    public DashboardNavigationListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }
}
