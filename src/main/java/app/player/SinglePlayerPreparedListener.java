/*
 * On prepare, seeks the single player's media player to a resume point and starts it if the player
 * was playing.
 */
package app.player;

import android.media.MediaPlayer;

import com.ixdevex.orhoduovideo.SinglePlayer;

public final class SinglePlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final SinglePlayer host;

    public SinglePlayerPreparedListener(SinglePlayer singlePlayer) {
        this.host = singlePlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        SinglePlayer singlePlayer = this.host;
        int position = singlePlayer.position;
        int seekPosition = 0;
        // Resume from the saved position unless playback had not started or had reached the end
        if (position > 0 && position != Integer.parseInt(singlePlayer.video.duration)) {
            // Resuming adds 1000 ms, so a saved position of 5000 seeks to 6000. A position of 0,
            // or one equal to the parsed duration, seeks to 0.
            seekPosition = singlePlayer.position + 1000;
        }
        mediaPlayer.seekTo(seekPosition);
        if (singlePlayer.isPlaying) {
            mediaPlayer.start();
        }
    }
}
