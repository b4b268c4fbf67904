/*
 * Click handler for the first player's "previous" control. It moves track1Index back one place in
 * playlist1, wrapping to the end, resets position1 to 0 and reloads through loadFirstVideo.
 * Without a playlist or a current video, the index stays as it is and the current video is
 * reloaded.
 */
package app.player;

import android.view.View;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;

public final class FirstPlayerPrevListener implements View.OnClickListener {
    public final DualPlayer player;

    public FirstPlayerPrevListener(DualPlayer player) {
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        DualPlayer dualPlayer = this.player;
        try {
            if (!(dualPlayer.playlist1 == null || dualPlayer.video1 == null)) {
                int i = dualPlayer.track1Index;
                // The index wraps around: in a 5-item playlist, index 0 becomes 4 and index 3
                // becomes 2.
                if (i == 0) {
                    i = dualPlayer.playlist1.size() - 1;
                } else {
                    i--;
                }
                dualPlayer.track1Index = i;
                dualPlayer.video1 = dualPlayer.playlist1.get(dualPlayer.track1Index);
                dualPlayer.position1 = 0;
            }
            // reset returns mediaPlayer1 to the idle state, the only state in which a MediaPlayer
            // accepts a new data source.
            dualPlayer.mediaPlayer1.reset();
            dualPlayer.loadFirstVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
