/*
 * Once the second media player is prepared, this wires the second controls to it, restores the
 * saved position and resumes playback if it was playing.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Handler;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class DualPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DualPlayer player;

    public DualPlayerPreparedListener(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        DualPlayer dualPlayer = this.player;
        dualPlayer.controls2.setMediaPlayer(dualPlayer.controlsListener2);
        dualPlayer.controls2.setAnchorView(dualPlayer.frame2);
        dualPlayer.controls2.setEnabled(true);
        // The task is posted rather than run at once, so the visibility check and scaling run
        // after this callback returns.
        new Handler().post(new DualPlayerVisibilityTask(dualPlayer));
        mediaPlayer.seekTo(dualPlayer.position2);
        if (dualPlayer.playing2) {
            mediaPlayer.start();
        }
    }
}
