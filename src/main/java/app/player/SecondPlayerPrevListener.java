/*
 * Click handler for the second player's "previous" control. It moves track2Index back one place in
 * playlist2, wrapping to the end, resets position2 to 0 and reloads through loadSecondVideo.
 * Without a playlist or a current video, the index stays as it is and the current video is
 * reloaded.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;

public final class SecondPlayerPrevListener implements View.OnClickListener {
    public final DualPlayer player;

    public SecondPlayerPrevListener(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        DualPlayer dualPlayer = this.player;
        try {
            if (!(dualPlayer.playlist2 == null || dualPlayer.video2 == null)) {
                int i = dualPlayer.track2Index;
                // The index wraps around: in a 3-item playlist, index 0 becomes 2 and index 2
                // becomes 1.
                if (i == 0) {
                    i = dualPlayer.playlist2.size() - 1;
                } else {
                    i--;
                }
                dualPlayer.track2Index = i;
                dualPlayer.video2 = dualPlayer.playlist2.get(dualPlayer.track2Index);
                dualPlayer.position2 = 0;
            }
            // reset returns mediaPlayer2 to the idle state, the only state in which a MediaPlayer
            // accepts a new data source.
            dualPlayer.mediaPlayer2.reset();
            dualPlayer.loadSecondVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
