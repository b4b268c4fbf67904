/*
 * Plays two local video files at once, each through its own MediaPlayer and SurfaceView inside
 * frame1 and frame2. Video 1 and its playlist come from the launching intent. Video 2 is chosen by
 * opening Dashboard in picker mode with code 102, and onActivityResult stores the returned item,
 * index, position and playlist. Surface callbacks, prepared listeners, touch listeners and handler
 * tasks are built around this activity and work on its public fields, which makes those fields
 * shared state. Players are released in onStop and onDestroy, saving position and playing state,
 * and audio focus plus a headphone-unplug receiver are held from onCreate to onDestroy.
 */
package com.ixdevex.orhoduovideo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.player.AudioFocusHelper;
import app.player.DualPlayerFocusCallback;
import app.player.DualPlayerHeartbeatTask;
import app.player.DualPlayerPreparedListener;
import app.player.DualPlayerRefreshTask;
import app.player.DualPlayerSurfaceCallback;
import app.player.DualPlayerToggleClickListener;
import app.player.FirstPlayerTouchListener;
import app.player.MediaControls;
import app.player.PlayerStopTask;
import app.player.PlayerUpdateTask;
import app.player.SecondPlayerTouchListener;
import app.player.SecondaryPreparedListener;
import app.player.SurfaceCallback;
import app.video.VideoItem;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * An activity that can play two media files simultaneously.
 */
public class DualPlayer extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Slot 1 state: the item, its index in playlist1 and its resume position in milliseconds. All
     * three come from the launch intent or a 101 result.
     */
    public VideoItem video1;
    /**
     * Slot 2 counterparts, filled only by a 102 result started from pickSecondVideo.
     */
    public VideoItem video2;
    public ArrayList<VideoItem> playlist1;
    public ArrayList<VideoItem> playlist2;
    public int track1Index;
    public int track2Index;
    public int position1;
    public int position2;
    /**
     * When true, the audio methods send player 1 to the left channel and player 2 to the right.
     * When false, the player being applied plays in both channels and the other is muted.
     */
    public boolean primaryAudio;

    public FrameLayout rootFrame;
    public LinearLayout rootLayout;
    public View divider;

    public LinearLayout bannerContainer1;
    public LinearLayout bannerContainer2;

    public AdView bannerAd1;
    public AdView bannerAd2;

    public ImageButton addMediaButton;

    public FrameLayout frame1;
    public FrameLayout frame2;

    public SurfaceView surfaceView1;
    public SurfaceView surfaceView2;

    /**
     * Set to null by releasePlayer1/2, so most users check for null; loadFirstVideo,
     * loadSecondVideo and the scale methods do not and need a live player.
     */
    public MediaPlayer mediaPlayer1;
    public MediaPlayer mediaPlayer2;

    public SurfaceHolder surfaceHolder1;
    public SurfaceHolder surfaceHolder2;

    public MediaControls controls1;
    public MediaControls controls2;

    public MediaControls.ControlsListener controlsListener1;
    public MediaControls.ControlsListener controlsListener2;

    /**
     * Read by scaleFirstVideo/scaleSecondVideo: 0 wraps the content, 2 fits the frame keeping the
     * aspect ratio, and any other value leaves the layout untouched.
     */
    public int layoutMode1;
    public int layoutMode2;

    /**
     * Start true; overwritten with the player's isPlaying state each time it is released.
     */
    public boolean playing1 = true;
    public boolean playing2 = true;

    public AudioFocusHelper audioFocusHelper;

    /**
     * Starts true in onCreate and is flipped by toggleFullscreen and showActionBar.
     */
    public boolean controlsVisible;
    /**
     * True while both halves are shown, as both frames are at start.
     */
    public boolean dualView = true;

    /**
     * One shared handler, so removeCallbacks can cancel runnables that were posted earlier.
     */
    public final Handler handler = new Handler();
    /**
     * Applies immersive sticky full-screen flags, which hide both status and navigation bars.
     */
    public final Runnable restoreUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    /**
     * Posted by toggleFullscreen 300 ms after switching to the plain layout flags, and cancelled
     * by showActionBar.
     */
    public final Runnable hideUiRunnable = new PlayerStopTask(this);
    /**
     * Rescheduled on each toggle (3000 ms) and on resume (200 ms); removing it before each post
     * keeps only one copy pending.
     */
    public final Runnable autoHideRunnable = new DualPlayerRefreshTask(this);

    /**
     * Needs mediaPlayer1 and video1 set. prepare() blocks until the file is ready, and an
     * unreadable file throws IOException to the caller.
     */
    public final void loadFirstVideo() throws IOException {
        mediaPlayer1.setDataSource(this, Uri.fromFile(new File(video1.path)));
        mediaPlayer1.prepare();

        mediaPlayer1.setOnPreparedListener(new SecondaryPreparedListener(this));
    }

    public final void loadSecondVideo() throws IOException {
        mediaPlayer2.setDataSource(this, Uri.fromFile(new File(video2.path)));
        mediaPlayer2.prepare();

        mediaPlayer2.setOnPreparedListener(new DualPlayerPreparedListener(this));
    }

    public final void toggleFullscreen() {
        // Visible controls go through showActionBar; hidden ones are brought back here with
        // non-immersive flags.
        if (controlsVisible) {
            showActionBar();
        } else {
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            controlsVisible = true;

            // Each branch cancels the other branch's pending 300 ms runnable, so after a quick
            // double toggle only the latest state is applied.
            handler.removeCallbacks(restoreUiRunnable);
            handler.postDelayed(hideUiRunnable, 300);

            handler.removeCallbacks(autoHideRunnable);
            handler.postDelayed(autoHideRunnable, 3000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int currentOrientation = getResources().getConfiguration().orientation;

        // Landscape places the two halves side by side and portrait stacks them.
        rootLayout.setOrientation(currentOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                                  LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        if (mediaPlayer1 != null) {
            // Posted rather than run inline, so each task runs on a later pass of the main loop
            // after this callback returns; a released player gets no task.
            new Handler().post(new DualPlayerHeartbeatTask(this));
        }

        if (mediaPlayer2 != null) {
            new Handler().post(new PlayerUpdateTask(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android 9, allows content to extend into the display cutout along the short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        
        setContentView(R.layout.activity_dualplayer);

        controlsVisible = true;
        rootFrame = (FrameLayout) findViewById(R.id.rootframe);
        rootLayout = (LinearLayout) findViewById(R.id.linearlayout);

        // Both banners are created, loaded and hidden before any video is read.
        setupBanner1();
        setupBanner2();

        // Without a "video" extra, video1 stays null, and scaleFirstVideo and nextVideo1 then
        // return early.
        if (getIntent() != null && getIntent().getSerializableExtra("video") != null) {
            video1 = (VideoItem) getIntent().getSerializableExtra("video");
            track1Index = getIntent().getIntExtra("trackposition", 0);
            position1 = getIntent().getIntExtra("currentposition", 0);
            playlist1 = getIntent().getParcelableArrayListExtra("videoList");
        }

        divider = findViewById(R.id.divider);

        frame1 = (FrameLayout) findViewById(R.id.frame1);
        frame2 = (FrameLayout) findViewById(R.id.frame2);
        surfaceView1 = (SurfaceView) findViewById(R.id.surface_view1);
        surfaceView2 = (SurfaceView) findViewById(R.id.surface_view2);
        surfaceHolder1 = surfaceView1.getHolder();
        surfaceHolder2 = surfaceView2.getHolder();

        addMediaButton = (ImageButton) findViewById(R.id.img_addMedia);
        addMediaButton.setOnClickListener(new DualPlayerToggleClickListener(this));

        // Focus is requested for music playback through the helper's AudioManager; onDestroy gives
        // it back through the same listener.
        audioFocusHelper = new AudioFocusHelper(this);
        audioFocusHelper.playbackListener = new DualPlayerFocusCallback(this);
        audioFocusHelper.am.requestAudioFocus(audioFocusHelper.listener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // pause handling when headphones are unplugged
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Registered on the helper's context; onDestroy unregisters the same receiver, so the two
        // must stay paired.
        audioFocusHelper.mContext.registerReceiver(audioFocusHelper.myNoisyAudioStreamReceiver, filter);

        surfaceHolder1.addCallback(new DualPlayerSurfaceCallback(this));

        frame1.setOnTouchListener(new SecondPlayerTouchListener(this));

        surfaceHolder2.addCallback(new SurfaceCallback(this));

        frame2.setOnTouchListener(new FirstPlayerTouchListener(this));
    }

    @Override
    public void onDestroy() {
        // The release calls do nothing if onStop already released the players, because each one
        // checks for null.
        releasePlayer1();
        releasePlayer2();
        if (bannerAd1 != null) {
            bannerAd1.destroy();
        }
        if (bannerAd2 != null) {
            bannerAd2.destroy();
        }
        if (audioFocusHelper != null) {
            audioFocusHelper.mContext.unregisterReceiver(audioFocusHelper.myNoisyAudioStreamReceiver);
            audioFocusHelper.am.abandonAudioFocus(audioFocusHelper.listener);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the auto-hide cycle 200 ms after the activity comes back to the foreground.
        handler.removeCallbacks(autoHideRunnable);
        handler.postDelayed(autoHideRunnable, 200);
    }

    public final void scaleFirstVideo() {
        if (video1 == null || frame1 == null || surfaceView1 == null) {
            return;
        }

        int containerWidth = frame1.getWidth();
        int containerHeight = frame1.getHeight();

        // mediaPlayer1 is not null-checked here; this must run while the player exists and knows
        // the video size.
        float videoWidth = mediaPlayer1.getVideoWidth();
        float videoHeight = mediaPlayer1.getVideoHeight();

        float widthRatio = containerWidth / videoWidth;
        float heightRatio = containerHeight / videoHeight;

        float videoProportion = videoWidth / videoHeight;

        ViewGroup.LayoutParams lp;

        // mode 0: wrap content, mode 2: fit into the frame keeping the aspect ratio
        switch (layoutMode1) {
            case 0:
                lp = surfaceView1.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                surfaceView1.setLayoutParams(lp);
                break;
            case 2:
                lp = surfaceView1.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                surfaceView1.setLayoutParams(lp);

                lp = surfaceView1.getLayoutParams();
                // Fits to the tighter side. Frame 1080x800 with video 1920x1080 gives ratios
                // 0.5625 and 0.74, so the width wins: 1080x607. Frame 1080x400 gives 0.5625 and
                // 0.37, so the height wins: 711x400.
                if (widthRatio > heightRatio) {
                    lp.width = (int) (containerHeight * videoProportion);
                    lp.height = containerHeight;
                } else {
                    lp.width = containerWidth;
                    lp.height = (int) (containerWidth / videoProportion);
                }
                surfaceView1.setLayoutParams(lp);
                break;
            default:
                break;
        }
    }

    /**
     * Same fit rule as scaleFirstVideo, applied to frame2 and mediaPlayer2.
     */
    public final void scaleSecondVideo() {
        if (video2 == null || frame2 == null || surfaceView2 == null) {
            return;
        }

        int containerWidth = frame2.getWidth();
        int containerHeight = frame2.getHeight();

        float videoWidth = mediaPlayer2.getVideoWidth();
        float videoHeight = mediaPlayer2.getVideoHeight();

        float widthRatio = containerWidth / videoWidth;
        float heightRatio = containerHeight / videoHeight;

        float videoProportion = videoWidth / videoHeight;

        ViewGroup.LayoutParams lp;

        // mode 0: wrap content, mode 2: fit into the frame keeping the aspect ratio
        switch (layoutMode2) {
            case 0:
                lp = surfaceView2.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                surfaceView2.setLayoutParams(lp);
                break;
            case 2:
                lp = surfaceView2.getLayoutParams();
                // Example: a 540x960 frame with a 1280x720 video gives ratios 0.42 and 1.33, so
                // the size is 540x303.
                if (widthRatio > heightRatio) {
                    lp.width = (int) (containerHeight * videoProportion);
                    lp.height = containerHeight;
                } else {
                    lp.width = containerWidth;
                    lp.height = (int) (containerWidth / videoProportion);
                }
                surfaceView2.setLayoutParams(lp);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the support action bar and marks controls hidden. It then cancels a pending
     * hideUiRunnable and brings back the immersive flags after 300 ms.
     */
    public final void showActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
        controlsVisible = false;

        handler.removeCallbacks(hideUiRunnable);
        handler.postDelayed(restoreUiRunnable, 300);
    }

    public final void setupBanner1() {
        // 250 dp high rectangle banner; its placement id comes from a string resource.
        bannerAd1 = new AdView(this, getResources().getString(R.string.video1pause_banner), AdSize.RECTANGLE_HEIGHT_250);

        bannerContainer1 = (LinearLayout) findViewById(R.id.banner_container1);
        bannerContainer1.addView(bannerAd1);
        bannerAd1.loadAd();
        // Loads at once but stays GONE and takes no space until something makes the container
        // visible.
        bannerContainer1.setVisibility(View.GONE);
    }

    public final void setupBanner2() {
        bannerAd2 = new AdView(this, getResources().getString(R.string.video2pause_banner), AdSize.RECTANGLE_HEIGHT_250);

        bannerContainer2 = (LinearLayout) findViewById(R.id.banner_container2);
        bannerContainer2.addView(bannerAd2);
        bannerAd2.loadAd();
        bannerContainer2.setVisibility(View.GONE);
    }

    public final void releasePlayer1() {
        if (mediaPlayer1 != null) {
            // Position and playing state are read before release(), because the player cannot be
            // queried afterwards; this lets a later load resume where it stopped.
            position1 = mediaPlayer1.getCurrentPosition();
            playing1 = mediaPlayer1.isPlaying();

            mediaPlayer1.release();
            // Nulling the player and its controls turns later calls into no-ops, including a
            // second release.
            mediaPlayer1 = null;
            controls1 = null;
            controlsListener1 = null;
        }
    }

    public final void releasePlayer2() {
        if (mediaPlayer2 != null) {
            position2 = mediaPlayer2.getCurrentPosition();
            playing2 = mediaPlayer2.isPlaying();

            mediaPlayer2.release();
            mediaPlayer2 = null;
            controls2 = null;
            controlsListener2 = null;
        }
    }

    public final void nextVideo1() {
        if (playlist1 == null || video1 == null) {
            return;
        }

        // Wraps around: with three items, index 0 becomes 1 and index 2 becomes 0. Only the fields
        // change; reloading the player is left to the caller.
        if (track1Index < playlist1.size() - 1) {
            track1Index++;
        } else {
            track1Index = 0; // loop back to first video after last
        }

        video1 = playlist1.get(track1Index);

        // start the next video from the beginning
        position1 = 0;
    }

    /**
     * Same wrap-around as nextVideo1, using playlist2 and track2Index.
     */
    public final void nextVideo2() {
        if (playlist2 == null || video2 == null) {
            return;
        }

        if (track2Index < playlist2.size() - 1) {
            track2Index++;
        } else {
            track2Index = 0; // loop back to first video after last
        }

        video2 = playlist2.get(track2Index);

        // start the next video from the beginning
        position2 = 0;
    }

    public final void applyFirstAudio() {
        if (mediaPlayer1 == null) {
            return;
        }

        // Whichever apply method runs last decides which player is heard when the split is off.
        if (primaryAudio) {
            mediaPlayer1.setVolume(1.0f, 0.0f);

            if (mediaPlayer2 != null) {
                mediaPlayer2.setVolume(0.0f, 1.0f);
            }
        } else {
            mediaPlayer1.setVolume(1.0f, 1.0f);

            if (mediaPlayer2 != null) {
                mediaPlayer2.setVolume(0.0f, 0.0f);
            }
        }
    }

    public final void applySecondAudio() {
        if (mediaPlayer2 == null) {
            return;
        }

        // Mirror of applyFirstAudio. With the split on it gives the same channels; with it off,
        // player 2 gets both channels and player 1 is muted.
        if (primaryAudio) {
            mediaPlayer2.setVolume(0.0f, 1.0f);

            if (mediaPlayer1 != null) {
                mediaPlayer1.setVolume(1.0f, 0.0f);
            }
        } else {
            mediaPlayer2.setVolume(1.0f, 1.0f);

            if (mediaPlayer1 != null) {
                mediaPlayer1.setVolume(0.0f, 0.0f);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 101 replaces slot 1's item, index, position and playlist; missing int extras
        // default to 0.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            video1 = (VideoItem) data.getSerializableExtra("video");
            track1Index = data.getIntExtra("trackposition", 0);
            position1 = data.getIntExtra("currentposition", 0);
            playlist1 = data.getParcelableArrayListExtra("videoList");
        }

        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            video2 = (VideoItem) data.getSerializableExtra("video");
            track2Index = data.getIntExtra("trackposition", 0);
            position2 = data.getIntExtra("currentposition", 0);
            playlist2 = data.getParcelableArrayListExtra("videoList");

            if (addMediaButton != null) {
                // Once a second video is chosen, the add button is hidden, so it cannot start
                // another pick.
                addMediaButton.setVisibility(View.GONE);
            }
        }
    }

    public final void pickSecondVideo() {
        // Dashboard only checks that "resultActivity" is present, which switches it to picker
        // mode; the class name is just a non-null value.
        startActivityForResult(
                new Intent(this, Dashboard.class)
                        .putExtra("resultActivity", DualPlayer.class.getSimpleName()),
                102
        );
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Players are released whenever the activity is hidden, keeping their saved positions for
        // a later reload.
        releasePlayer1();
        releasePlayer2();
    }

    /**
     * Flips the requested orientation: landscape becomes portrait, and any other current
     * orientation becomes landscape.
     */
    static public void toggleOrientation(DualPlayer dualPlayer) {
        dualPlayer.setRequestedOrientation(
                dualPlayer.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
