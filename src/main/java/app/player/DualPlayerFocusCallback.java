/*
 * The playback listener type that the focus helper casts to; it stores no state.
 */
package app.player;

import com.ixdevex.orhoduovideo.DualPlayer;

public class DualPlayerFocusCallback implements AudioFocusHelper.PlaybackListener {
    public DualPlayerFocusCallback(DualPlayer dualPlayer) {
    }
}
