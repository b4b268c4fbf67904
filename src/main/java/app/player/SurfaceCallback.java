/*
 * Surface lifecycle callback for the second video. When the surface is created, it builds
 * controls2, its listener and mediaPlayer2, then loads video2 and applies the second player's
 * audio. When the surface is destroyed, it calls releasePlayer2. These fields live on the shared
 * DualPlayer, so the touch listener that checks controls2 only starts consuming touches after
 * surfaceCreated has run.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;

public class SurfaceCallback implements SurfaceHolder.Callback {
    public final DualPlayer player;

    public SurfaceCallback(DualPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Without a second video nothing is built, and controls2 and mediaPlayer2 keep their
        // earlier values.
        if (player.video2 == null) return;
        player.controls2 = new MediaControls(player, false);
        player.controlsListener2 = new SecondPlayerControls(player);
        player.controls2.setPrevNextListeners(new DualPlayerResetClickListener(player), new SecondPlayerPrevListener(player));
        player.mediaPlayer2 = new MediaPlayer();
        // The display comes from the holder stored on DualPlayer, not from the holder argument.
        player.mediaPlayer2.setDisplay(player.surfaceHolder2);
        player.mediaPlayer2.setScreenOnWhilePlaying(true);
        try {
            player.mediaPlayer2.reset();
            player.loadSecondVideo();
            // The completion listener is set after the load and receives this callback object
            // rather than the player.
            player.mediaPlayer2.setOnCompletionListener(new PlayerCompletionListener(this));
            player.applySecondAudio();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.releasePlayer2();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
