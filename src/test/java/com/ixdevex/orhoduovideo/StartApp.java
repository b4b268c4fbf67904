/*
 * Runs the app from its launcher intent against a real folder of videos, like a user. It grants
 * the storage permission if asked, follows each screen the app starts until none comes within 15
 * s, prints the folder rows, and saves a picture of the last screen. The property videos names the
 * folder and defaults to the working directory. It prints its results instead of asserting on
 * them.
 */
package com.ixdevex.orhoduovideo;

import static com.ixdevex.orhoduovideo.UserActions.nextScreen;
import static com.ixdevex.orhoduovideo.UserActions.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import device.DeviceMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does, on the videos under -Dvideos=DIR (README). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startsOnVideos() throws Exception {
        DeviceMediaStore.register(new File(System.getProperty("videos", ".")));
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity screen = show(launcher);
        // The first screen may ask for the permission at once. That request is consumed here, so
        // nextScreen below only sees what the app starts after it.
        Intent ask = shadowOf(screen).getNextStartedActivity();
        if (ask != null) {
            UserActions.answerStoragePermission(ask, true);
        }
        // through the splash, and the demo on a first run
        for (Intent next; (next = nextScreen(screen)) != null; ) {
            screen = show(next);
        }
        RecyclerView list = screen.findViewById(R.id.rcv_folders);
        // The folder list exists only on the screen that shows it, so another final screen prints
        // no rows.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("  row " + i + ": " + texts(list.getChildAt(i)));
        }
        View root = screen.getWindow().getDecorView();
        // The decor view's size after setup sets the bitmap size. Its draw goes through native
        // graphics as selected on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written under target with the screen's class name, replacing the file from an earlier
        // run.
        File png = new File("target", screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    static Activity show(Intent intent) throws ClassNotFoundException {
        Activity activity = start(intent);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    static String texts(View view) {
        // A TextView yields its text. A group joins its children's texts with " | ", and any other
        // view yields an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts.length() > 0 ? " | " : "").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
