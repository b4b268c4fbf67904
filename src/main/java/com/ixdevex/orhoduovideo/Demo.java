/*
 * Full-screen splash that shows the demo drawable with Glide and posts FinishDemoTask to run ten
 * seconds after creation.
 */
package com.ixdevex.orhoduovideo;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.player.FinishDemoTask;

import com.bumptech.glide.Glide;

public class Demo extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        ImageView imageView = (ImageView) findViewById(R.id.imgbg);

        // load the demo drawable into the background image
        Glide.with(this).load(R.drawable.demo).into(imageView);

        Window w = getWindow();

        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the image
        // can cover the whole display.
        w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        new Handler().postDelayed(new FinishDemoTask(this), 10000);
    }

}
