/*
 * A Runnable that clears the dashboard's backPressedOnce flag, so posting it with a delay makes
 * the flag expire.
 */
package app.player;

import com.ixdevex.orhoduovideo.Dashboard;

public final class ResetDashboardFlagTask implements Runnable {
    public final Dashboard dashboard;

    public ResetDashboardFlagTask(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void run() {
        this.dashboard.backPressedOnce = false;
    }
}
