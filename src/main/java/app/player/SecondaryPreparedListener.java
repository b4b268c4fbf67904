/*
 * Once the first media player is prepared, this wires the first controls to it, posts a
 * ControlsHideTask, seeks to the saved first position and resumes playback if it was playing.
 */
package app.player;

import android.media.MediaPlayer;
import android.os.Handler;

import com.ixdevex.orhoduovideo.DualPlayer;

public final class SecondaryPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DualPlayer player;

    public SecondaryPreparedListener(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        DualPlayer dualPlayer = this.player;
        dualPlayer.controls1.setMediaPlayer(dualPlayer.controlsListener1);
        dualPlayer.controls1.setAnchorView(dualPlayer.frame1);
        dualPlayer.controls1.setEnabled(true);
        new Handler().post(new ControlsHideTask(dualPlayer));
        // The seek runs on every prepare, so each load resumes from position1.
        mediaPlayer.seekTo(dualPlayer.position1);
        if (dualPlayer.playing1) {
            mediaPlayer.start();
        }
    }
}
