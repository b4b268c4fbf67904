/*
 * Home screen that lists video folders in a fragment, and also acts as a video picker when started
 * with a "resultActivity" extra. In picker mode the toolbar shows "Select Video" with an up arrow
 * and the options menu stays empty. Back returns at once, and an OK result with request code 101
 * is passed on to the caller before finishing. In normal mode back must be pressed twice: the
 * second press shows the preloaded interstitial if it is ready. Dismissing the ad opens
 * ExitDialog, whose OK button leaves and whose close button requests a fresh ad.
 */
package com.ixdevex.orhoduovideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.folder.Folder;
import app.folder.FolderFragment;
import app.player.DashboardClickListener;
import app.player.DashboardNavigationListener;
import app.player.ResetDashboardFlagTask;
import app.player.VideoLoader;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Objects;

public class Dashboard extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set by the first back press; at the same moment a ResetDashboardFlagTask is posted 4000 ms
     * ahead.
     */
    public boolean backPressedOnce = false;
    public Snackbar exitSnackbar;

    /**
     * Created and loading from onCreate through loadExitAd, and onBackPressed reads it without a
     * null check. Replaced each time ExitDialog is closed with its close button.
     */
    public InterstitialAd exitAd;

    @Override
    public void onBackPressed() {
        // Picker mode skips the double-press hint and the ad, so back simply returns to the
        // caller.
        if (getIntent() != null && getIntent().getStringExtra("resultActivity") != null) {
            super.onBackPressed();
            return;
        }

        if (backPressedOnce) {
            if (exitSnackbar != null) {
                // dismiss the "press back again" hint
                exitSnackbar.dismiss();
            }

            // If the interstitial is not loaded yet, the activity exits directly. Otherwise
            // exiting continues only through the ad's dismiss callback and ExitDialog.
            if (exitAd.isAdLoaded()) {
                exitAd.show();
            } else {
                super.onBackPressed();
            }
        } else {
            backPressedOnce = true;
            // The hint's 4000 ms duration matches the delay of the task posted below.
            exitSnackbar = Snackbar.make(findViewById(android.R.id.content), "Press back again to exit!", 4000);
            exitSnackbar.show();

            new Handler().postDelayed(new ResetDashboardFlagTask(this), 4000);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just installed as the
        // action bar; requireNonNull would throw otherwise.
        if (getIntent() != null && getIntent().getStringExtra("resultActivity") != null) {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Select Video");
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new DashboardClickListener(this));
        }

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.bottomnavview);
        navigation.setOnNavigationItemSelectedListener(new DashboardNavigationListener(this));

        // The ad is requested right away so it has time to load before the user presses back
        // twice.
        loadExitAd();

        loadFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.shareapp) {
            ArrayList<Folder> folders = VideoLoader.folders;

            try {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Duo Video:Unique Video Player");
                String sAux = "Duo Video:Unique Split Player\nLet me recommend you this application\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=" + "com.example.splitplayer" + "\n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
        } else if (id == R.id.rateus) {
            ArrayList<Folder> folders = VideoLoader.folders;

            // First tries the store app through its market scheme for this app's own package.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task.
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // Without a handler for the market scheme, the same store page is opened over http
                // in whatever app handles web links.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.privacy) {
            startActivity(new Intent(this, PrivacyPolicy.class));
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Loads videos, then copies VideoLoader.folders into the new fragment's own list, so later
        // changes to the static list do not reach the fragment.
        VideoLoader.loadVideos(this);
        ArrayList<Folder> folders = VideoLoader.folders;
        FolderFragment fragment = new FolderFragment();
        fragment.folders.clear();
        fragment.folders.addAll(new ArrayList<>(folders));
        // replace drops any fragment already in main_fragment, so calling this again swaps in a
        // fresh folder list.
        fragmentTransaction.replace(R.id.main_fragment, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 101 that carries data is forwarded unchanged as this
        // activity's result. This lets a caller that started Dashboard for a result, as DualPlayer
        // does with code 102, read the chosen video's extras.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Picker mode gets no share, rate or privacy items.
        if (getIntent() != null && getIntent().getStringExtra("resultActivity") != null) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (exitAd != null) {
            exitAd.destroy();
        }
        super.onDestroy();
    }

    public final void loadExitAd() {
        // The placement id comes from a string resource; each call builds a new ad object and
        // overwrites exitAd.
        exitAd = new InterstitialAd(this, getString(R.string.onback_interstitial));

        com.facebook.ads.InterstitialAdListener adListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // show ExitDialog after ad is closed
                ExitDialog exitDialog = new ExitDialog(Dashboard.this);
                // Not cancelable, so back or an outside touch cannot close it; only its two
                // buttons dismiss it.
                exitDialog.setCancelable(false);
                exitDialog.show();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                Dashboard.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(exitDialog.getWindow().getAttributes());
                // Example: on a 1080 px wide screen the dialog is 864 px wide, and its height
                // follows its content.
                params.width = (int) (width * 0.80f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                exitDialog.getWindow().setAttributes(params);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };

        // The listener is attached through the load config, so every callback above belongs to
        // this particular ad object.
        exitAd.loadAd(
                exitAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Inner class, so its buttons can reach exitAd, loadExitAd and the activity's inherited back
     * handling.
     */
    public class ExitDialog extends Dialog implements View.OnClickListener {

        public Button okButton;
        public ImageView closeButton;

        public ExitDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The no-title feature has to be requested before setContentView installs the content.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_exit);
            okButton = (Button) findViewById(R.id.btn_ok);
            closeButton = (ImageView) findViewById(R.id.img_close);
            okButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    // Calls the inherited back handling, bypassing Dashboard's double-press
                    // override, so the activity finishes.
                    Dashboard.super.onBackPressed();
                    break;
                case R.id.img_close:
                    // The user stays: the shown ad is destroyed and a new one requested so the
                    // next double press has one to show.
                    if (exitAd != null) {
                        exitAd.destroy();
                    }
                    loadExitAd();
                    break;
            }
            // Runs after either button, so the dialog always closes.
            dismiss();
        }
    }
}
