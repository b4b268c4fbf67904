package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class PlayerStopTask implements Runnable {
    public final DualPlayer player;

    public PlayerStopTask(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        b.b.c.a_2 t = player.t();
        if (t != null) {
            t.q();
        }
    }
}
