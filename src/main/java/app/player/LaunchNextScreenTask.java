/*
 * A Runnable that chooses the screen to open after the permission handler's screen, then fades out
 * and finishes that screen.
 */
package app.player;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixdevex.orhoduovideo.Dashboard;
import com.ixdevex.orhoduovideo.Demo;

public final class LaunchNextScreenTask implements Runnable {
    public final PermissionHandler host;

    public LaunchNextScreenTask(PermissionHandler permissionHandler) {
        this.host = permissionHandler;
    }

    @Override
    public final void run() {
        PermissionHandler permissionHandler = this.host;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(permissionHandler.screen);
        // The key is absent on a first run, so the false default sends the user to the demo. Every
        // later run finds true and goes to the dashboard.
        if (defaultSharedPreferences.getBoolean("firsttime", false)) {
            permissionHandler.screen.startActivity(new Intent(permissionHandler.screen, Dashboard.class));
        } else {
            // First launch: remember it and show the demo
            defaultSharedPreferences.edit().putBoolean("firsttime", true).apply();
            permissionHandler.screen.startActivity(new Intent(permissionHandler.screen, Demo.class));
        }
        // overridePendingTransition is called right after startActivity so the fades apply to that
        // transition.
        permissionHandler.screen.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        permissionHandler.screen.finish();
    }
}
