/*
 * Turns a click into a back press on the dashboard's back dispatcher, so registered callbacks or
 * the default back handling run as they do for the system back button.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.Dashboard;

public final class DashboardClickListener implements View.OnClickListener {
    public final Dashboard dashboard;

    public DashboardClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public final void onClick(View view) {
        this.dashboard.getOnBackPressedDispatcher().onBackPressed();
    }
}
