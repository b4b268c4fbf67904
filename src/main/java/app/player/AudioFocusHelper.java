/*
 * Holds what an audio-focus client needs: the system audio service looked up from the given
 * context, one focus-change listener, one becoming-noisy receiver and a playback listener that can
 * be set at any time. The focus listener reads playbackListener from the enclosing instance on
 * every change, so it can be set or replaced after construction. When it is null, each handled
 * change returns without further work. For a non-null listener, the handled branches cast it to
 * DualPlayerFocusCallback, so any other PlaybackListener implementation makes those branches throw
 * ClassCastException.
 */
package app.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public class AudioFocusHelper {
    public final AudioManager am;
    public final AudioFocusListener listener;
    public final Context mContext;
    public final BecomingNoisyReceiver myNoisyAudioStreamReceiver;
    /**
     * The constructor leaves this null, and it is read afresh on every focus change.
     */
    public PlaybackListener playbackListener;

    /**
     * The context is kept as mContext, and the listener and receiver are created once here, so
     * each helper owns exactly one of each.
     */
    public AudioFocusHelper(Context context) {
        mContext = context;
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioFocusListener();
        myNoisyAudioStreamReceiver = new BecomingNoisyReceiver();
    }

    public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int i) {
            // Any focus change other than these four returns at once.
            if (i != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                PlaybackListener playbackListener;
                if (i != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (i != AudioManager.AUDIOFOCUS_LOSS) {
                        if (i != AudioManager.AUDIOFOCUS_GAIN) {
                            return;
                        }
                        playbackListener = AudioFocusHelper.this.playbackListener;
                        if (playbackListener != null) {
                            DualPlayerFocusCallback callback = (DualPlayerFocusCallback) playbackListener;
                        }
                        return;
                    }
                    playbackListener = AudioFocusHelper.this.playbackListener;
                    if (playbackListener == null) {
                        return;
                    }
                } else {
                    playbackListener = AudioFocusHelper.this.playbackListener;
                    if (playbackListener == null) {
                        return;
                    }
                }
                DualPlayerFocusCallback callback = (DualPlayerFocusCallback) playbackListener;
            } else {
                PlaybackListener playbackListener2 = AudioFocusHelper.this.playbackListener;
                if (playbackListener2 != null) {
                    DualPlayerFocusCallback callback = (DualPlayerFocusCallback) playbackListener2;
                }
            }
        }
    }

    /**
     * Logs a fixed message on each broadcast it receives, whatever the intent.
     */
    public static class BecomingNoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("TAG", "Audio became noisy - Pause Music");
        }
    }

    public interface PlaybackListener {
    }
}
