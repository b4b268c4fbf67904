/*
 * When the second player's video ends, this advances it to the next video, resets the second media
 * player and loads it again. A failed load's IOException is printed.
 */
package app.player;

import android.media.MediaPlayer;

import java.io.IOException;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SurfaceCallback host;

    public PlayerCompletionListener(SurfaceCallback surfaceCallback) {
        this.host = surfaceCallback;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SurfaceCallback surfaceCallback = this.host;
        try {
            surfaceCallback.player.nextVideo2();
            surfaceCallback.player.mediaPlayer2.reset();
            surfaceCallback.player.loadSecondVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
