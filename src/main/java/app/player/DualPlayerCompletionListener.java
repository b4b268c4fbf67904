/*
 * When the first player's video ends, this advances to the next video and reloads the first player
 * through the host surface callback.
 */
package app.player;

import android.media.MediaPlayer;

import java.io.IOException;

public final class DualPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DualPlayerSurfaceCallback host;

    public DualPlayerCompletionListener(DualPlayerSurfaceCallback dualPlayerSurfaceCallback) {
        this.host = dualPlayerSurfaceCallback;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        DualPlayerSurfaceCallback dualPlayerSurfaceCallback = this.host;
        try {
            dualPlayerSurfaceCallback.player.nextVideo1();
            // The reset runs after nextVideo1 and before loading, so the player is idle when the
            // next video is loaded.
            dualPlayerSurfaceCallback.player.mediaPlayer1.reset();
            dualPlayerSurfaceCallback.player.loadFirstVideo();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
