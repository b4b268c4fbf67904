package com.ixdevex.orhoduovideo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import b.b.c.e;

import app.player.FinishDemoTask;

import c.b.a.i;
import c.b.a.j;
import c.b.a.n.m;
import c.b.a.n.w.c.l;
import c.b.a.n.w.c.q;
import c.b.a.r.f;
import c.b.a.s.d_2;

import java.util.UUID;

/**
 * Shows a demo image as the background, then posts FinishDemoTask after 10000 ms (10 s).
 */
public class Demo extends e {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);

        ImageView imageView = (ImageView) findViewById(R.id.imgbg);

        // load the demo drawable into the background image
        j requestManager = c.b.a.b_2.b(this).g.c(this);
        Integer drawableId = R.drawable.demo;
        i requestBuilder = new i(requestManager.b_4, requestManager, Drawable.class, requestManager.c_4);
        i loadBuilder = requestBuilder.x(drawableId);
        Context context = requestBuilder.B;

        // cache key per app version, created once per package name
        String packageName = context.getPackageName();
        // One key per package name, shared across calls. When putIfAbsent returns another caller's
        // key, that key is used. When it returns null, ours was stored.
        m versionKey = c.b.a.s.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ex) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), ex);
                packageInfo = null;
            }
            // With no package info a random UUID is used. It never equals an earlier key, so
            // nothing cached under a previous key is reused.
            String version = packageInfo != null
                    ? String.valueOf(packageInfo.versionCode)
                    : UUID.randomUUID().toString();
            d_2 newKey = new d_2(version);
            versionKey = c.b.a.s.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }

        // signature combines the night mode bits with the version key
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        c.b.a.s.a_2 signature = new c.b.a.s.a_2(nightMode, versionKey);
        c.b.a.r.a_2 options = loadBuilder.a((f) new f().k(signature));
        c.b.a.r.a_2 transformed = options.n(l.a, new q());
        transformed.z = true;
        ((i) transformed).w(imageView);

        Window w = getWindow();

        // Lets the window extend past the screen bounds, behind the system bars.
        w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        new Handler().postDelayed(new FinishDemoTask(this), 10000);
    }

}
