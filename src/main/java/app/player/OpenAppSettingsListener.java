/*
 * A dialog button handler that closes the dialog and opens the system application details screen
 * for this app's package. The screen is started for a result with request code 101.
 */
package app.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixdevex.orhoduovideo.SplashScreen;

public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final SplashScreen host;

    public OpenAppSettingsListener(SplashScreen splashScreen) {
        this.host = splashScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashScreen splashScreen = this.host;
        dialogInterface.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package: URI names this app, so the settings screen opens on its own entry.
        intent.setData(Uri.fromParts("package", splashScreen.getPackageName(), null));
        splashScreen.startActivityForResult(intent, 101);
    }
}
