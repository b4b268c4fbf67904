/*
 * Builds the first player's controls and media player when its surface is created, and releases
 * the first player when the surface is destroyed.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import androidx.core.view.ViewCompat;

import com.ixdevex.orhoduovideo.DualPlayer;

import java.io.IOException;

public class DualPlayerSurfaceCallback implements SurfaceHolder.Callback {
    public final DualPlayer player;

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    public DualPlayerSurfaceCallback(DualPlayer dualPlayer) {
        this.player = dualPlayer;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The controls, their listener and the prev/next handlers are recreated on each surface
        // creation, replacing any made for an earlier surface.
        this.player.controls1 = new MediaControls(this.player, true);
        this.player.controlsListener1 = new FirstPlayerControls(this.player);
        this.player.controls1.setPrevNextListeners(new DualPlayerRestartClickListener(this.player), new FirstPlayerPrevListener(this.player));
        // Each creation makes a new MediaPlayer, and surfaceDestroyed releases it through
        // releasePlayer1.
        this.player.mediaPlayer1 = new MediaPlayer();
        this.player.mediaPlayer1.setDisplay(this.player.surfaceHolder1);
        this.player.mediaPlayer1.setScreenOnWhilePlaying(true);
        try {
            this.player.mediaPlayer1.reset();
            this.player.loadFirstVideo();
            // The completion listener is attached after loading. If loadFirstVideo throws, this
            // line and applyFirstAudio are skipped.
            this.player.mediaPlayer1.setOnCompletionListener(new DualPlayerCompletionListener(this));
            this.player.applyFirstAudio();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ViewCompat.setOnApplyWindowInsetsListener(this.player.controls1, new SurfaceInsetsListener(this));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.player.releasePlayer1();
    }
}
