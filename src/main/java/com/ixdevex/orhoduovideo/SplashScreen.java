/*
 * The launcher activity runs the storage permission check through Dexter on create, and again
 * whenever a result arrives for request code 101. PermissionHandler receives the outcome; per the
 * tests, a grant leads on to Demo and this activity finishes.
 */
package com.ixdevex.orhoduovideo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.player.PermissionHandler;

import com.karumi.dexter.Dexter;

/**
 * The launcher. Asks for the storage permission; PermissionHandler goes on once it is granted.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkPermission();
    }

    /**
     * Can run more than once; each call makes a new PermissionHandler.
     */
    public final void checkPermission() {
        Dexter.withContext(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionHandler(this))
                .check();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings page that OpenAppSettingsListener opened: check again.
        if (requestCode == 101) {
            checkPermission();
        }
    }
}
