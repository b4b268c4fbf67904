/*
 * On click, advances the first player to its next video, resets the first media player and loads
 * it again. The steps run in the same order as the completion listener, so a click acts like the
 * video ending.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;

public final class DualPlayerRestartClickListener implements View.OnClickListener {
    public final DualPlayer player;

    public DualPlayerRestartClickListener(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void onClick(View view) {
        DualPlayer dualPlayer = this.player;
        try {
            dualPlayer.nextVideo1();
            dualPlayer.mediaPlayer1.reset();
            dualPlayer.loadFirstVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
