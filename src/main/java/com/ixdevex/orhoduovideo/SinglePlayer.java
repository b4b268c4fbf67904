/*
 * Plays one video full screen, taking the video from the intent that launched the activity.
 * onCreate first hides the system bars and registers an ImmersiveUiListener on the decor view,
 * which is told whenever bar visibility changes. On Android P and later it lets the window extend
 * into short-edge display cutouts. It then inflates the layout and reads the "video", "position"
 * and "isplaying" extras. Last, it points the VideoView at the video's path and gives it a
 * prepared listener that receives this activity.
 */
package com.ixdevex.orhoduovideo;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.ImmersiveUiListener;
import app.player.SinglePlayerPreparedListener;
import app.video.VideoItem;

public class SinglePlayer extends AppCompatActivity {


    public VideoView videoView;

    public VideoItem video;
    public int position;
    public boolean isPlaying;

    public void duoPlay(View view) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sticky immersive mode brings the bars back briefly on an edge swipe and then hides them
        // again. The LAYOUT_* flags let content draw behind the bars, so the layout does not jump
        // when they show or hide.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);


        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new ImmersiveUiListener(this, decorView));

        // The cutout mode field exists only from API 28, so this check guards its use on older
        // devices.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            //cutout yerlerini kullanabilecek seviye.
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }



        setContentView(R.layout.activity_singleplayer);


        if (getIntent()!=null && getIntent().getSerializableExtra("video")!=null) {
            video =(VideoItem) getIntent().getSerializableExtra("video");
            // With no "position" extra, position is -1; with no "isplaying" extra, isPlaying is
            // true.
            position=getIntent().getIntExtra("position", -1);
            isPlaying=getIntent().getBooleanExtra("isplaying", true);

            getIntent().getParcelableArrayListExtra("videoList");


        }



        videoView = findViewById(R.id.videoview);
        videoView.setVideoURI(Uri.parse(video.path));
        // The listener gets the activity, so once the media is ready it can reach videoView and
        // the public fields above.
        videoView.setOnPreparedListener(new SinglePlayerPreparedListener(this));










    }








}
