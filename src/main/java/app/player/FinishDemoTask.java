/*
 * A Runnable that opens the dashboard and then finishes the demo, so pressing back from the
 * dashboard does not return to the demo.
 */
package app.player;

import android.content.Intent;

import com.ixdevex.orhoduovideo.Dashboard;
import com.ixdevex.orhoduovideo.Demo;

public final class FinishDemoTask implements Runnable {
    public final Demo demo;

    public FinishDemoTask(Demo demo) {
        this.demo = demo;
    }

    @Override
    public final void run() {
        demo.startActivity(new Intent(demo, Dashboard.class));
        demo.finish();
    }
}
