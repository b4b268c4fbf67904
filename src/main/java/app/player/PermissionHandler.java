/*
 * Receives the result of a single runtime permission request made for SplashScreen. A grant moves
 * on after a short delay. A permanent denial shows a dialog whose positive button can open the app
 * settings. A plain denial does nothing, so the user stays on the splash screen.
 */
package app.player;

import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.ixdevex.orhoduovideo.SplashScreen;

public class PermissionHandler implements PermissionListener {
    public final SplashScreen screen;

    public PermissionHandler(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Only permanent denials get this dialog, because the system no longer shows its own
        // prompt for them.
        if (response.isPermanentlyDenied()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(screen);
            builder.setTitle("Need Permissions");
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new OpenAppSettingsListener(screen));
            builder.setNegativeButton("Cancel", DismissDialogListener.INSTANCE);
            builder.create().show();
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // LaunchNextScreenTask is given this handler, not the screen, and runs 500 ms later on the
        // current thread's looper.
        new Handler().postDelayed(new LaunchNextScreenTask(this), 500);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Goes straight on to the system prompt without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
