/*
 * Checks the demo screen. It shows the demo picture once Glide has set it, starts nothing for the
 * first 9999 ms after creation, and starts Dashboard and finishes at 10 000 ms.
 */
package com.ixdevex.orhoduovideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DemoTest {

    @Test
    public void showsDemoPictureThenDashboardAfterTenSeconds() throws Exception {
        // Read before setup so the wait below counts from creation. Creation and the polling loop
        // may already have moved the clock, and the 9999 ms target subtracts that back out.
        long start = SystemClock.uptimeMillis();
        Demo demo = Robolectric.buildActivity(Demo.class).setup().get();
        ImageView image = demo.findViewById(R.id.imgbg);
        // Glide decodes on its own threads, then sets the picture from the main looper
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int blue = BitmapFactory.decodeResource(demo.getResources(), R.drawable.demo).getPixel(0, 0);
        // The resource's pixel at (0, 0) must be the one found at (100, 100) of the bitmap the
        // view holds.
        assertEquals(blue, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(100, 100));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 9999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(demo).getNextStartedActivity());
        assertFalse(demo.isFinishing());
        // One more millisecond reaches the 10 000 ms mark, where the Dashboard start and the
        // finish are expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Dashboard.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
        assertTrue(demo.isFinishing());
    }
}
