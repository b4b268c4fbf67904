/*
 * On click, advances the second player to its next video, resets the second media player and loads
 * that video. An IOException is printed and not rethrown.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;

public final class DualPlayerResetClickListener implements View.OnClickListener {
    public final DualPlayer player;

    public DualPlayerResetClickListener(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void onClick(View view) {
        DualPlayer dualPlayer = this.player;
        try {
            dualPlayer.nextVideo2();
            dualPlayer.mediaPlayer2.reset();
            dualPlayer.loadSecondVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
