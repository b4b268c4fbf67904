/*
 * Builds and runs overlay controls for a player. setAnchorView inflates the layout and wires every
 * button and the seek bar. show attaches this view to the anchor frame and schedules the progress
 * refresh and the auto-hide; hide detaches it and cancels both. Every playback query and command
 * goes through controlsListener, which setMediaPlayer installs, and until it is set the update and
 * seek methods do nothing. setAnchorView must run before show, which returns early without an
 * anchor. The seek bar works on a fixed 0..1000 scale mapped onto the listener's duration.
 */
package app.player;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixdevex.orhoduovideo.R;

import java.util.Locale;

/**
 * The on-screen controls of one DualPlayer half, in the manner of android.widget.MediaController:
 * shown over an anchor frame, hidden after a timeout, driving a ControlsListener.
 */
public class MediaControls extends FrameLayout {
    /**
     * Seek step of the forward and rewind buttons, in milliseconds.
     */
    public static final int SEEK_STEP = 10000;

    /**
     * The getters are read afresh on every refresh, pause toggle and seek, so the controls keep no
     * copy of the player's state.
     */
    public interface ControlsListener {
        void pause();

        void toggleOrientation();

        boolean canPause();

        void toggleFullScreen();

        void showOptions();

        void toggleScaleMode();

        int getDuration();

        boolean isPlaying();

        void pickVideo();

        boolean isFullScreen();

        int getCurrentPosition();

        boolean canSeekForward();

        /**
         * updateTertiaryButton only tells 0 apart from every other value.
         */
        int getScaleMode();

        int getBufferPercentage();

        /**
         * Takes milliseconds. seekBy passes the current position plus or minus SEEK_STEP without
         * bounding it, so values below 0 or past the duration can arrive here.
         */
        void seekTo(int i);

        void start();

        boolean canSeekBackward();
    }

    /**
     * Fixed at construction; updateControlsVisibility shows or hides the forward and rewind
     * buttons by this flag alone, apart from controlsShown.
     */
    public final boolean useFastForward;
    public ControlsListener controlsListener;
    /**
     * The frame this view is added to while showing; null until setAnchorView, and show does
     * nothing while it is null.
     */
    public FrameLayout anchor;
    public View root;
    public Button pauseButton, forwardButton, rewindButton, nextButton, prevButton, fullscreenButton;
    public Button scaleButton, showButton;
    public SeekBar progress;
    public TextView currentTime, endTime;
    /**
     * Kept so that listeners given before setAnchorView can be applied to the buttons once the
     * layout is inflated.
     */
    public View.OnClickListener nextListener, prevListener;
    /**
     * False while the buttons are hidden and only the show button is left.
     */
    public boolean controlsShown = true;
    /**
     * True while this view is a child of anchor. It keeps show from adding it twice and hide from
     * removing it twice, and it ends the showProgress loop.
     */
    public boolean showing;

    /**
     * Posted by show with its timeout; each show cancels the pending one first, so only the last
     * call's timeout counts.
     */
    public final Runnable fadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * Refreshes the bar and times once, then reposts itself every second while showing; hide
     * clears showing and removes the callback, which stops the loop.
     */
    public final Runnable showProgress = new Runnable() {
        @Override
        public void run() {
            setProgress();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    public MediaControls(Context context, boolean useFastForward) {
        super(context);
        this.useFastForward = useFastForward;
    }

    /**
     * The immediate label refresh only has an effect once setAnchorView has found pauseButton.
     */
    public void setMediaPlayer(ControlsListener controlsListener) {
        this.controlsListener = controlsListener;
        updatePausePlay();
    }

    public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev) {
        nextListener = next;
        prevListener = prev;
        // Before setAnchorView the buttons don't exist yet, so the listeners are only stored, and
        // setAnchorView calls this again after finding them. Only nextButton is checked because
        // both are looked up together.
        if (nextButton != null) {
            nextButton.setOnClickListener(next);
            prevButton.setOnClickListener(prev);
        }
    }

    /**
     * Builds the controls for the frame they are shown over.
     */
    public void setAnchorView(FrameLayout view) {
        anchor = view;
        // Clears any earlier layout, so a second call replaces the controls instead of stacking
        // them; every view field is reassigned below.
        removeAllViews();
        // attachToRoot is false, so the inflated view is returned and then added explicitly on the
        // next line.
        root = LayoutInflater.from(getContext()).inflate(R.layout.media_controls, this, false);
        addView(root);
        root.setOnTouchListener(new ControlsTouchListener(this));

        pauseButton = root.findViewById(R.id.btn_pause);
        pauseButton.setOnClickListener(new PlayerPlayClickListener(this));
        fullscreenButton = root.findViewById(R.id.btn_fullscreen);
        fullscreenButton.setOnClickListener(new PlayerPrimaryClickListener(this));
        root.findViewById(R.id.btn_orientation).setOnClickListener(new PlayerSecondaryClickListener(this));
        scaleButton = root.findViewById(R.id.btn_scale);
        scaleButton.setOnClickListener(new PlayerTertiaryClickListener(this));
        root.findViewById(R.id.btn_pick).setOnClickListener(new PlayerProgressClickListener(this));
        root.findViewById(R.id.btn_hide).setOnClickListener(new HidePlayerControlsClickListener(this));
        showButton = root.findViewById(R.id.btn_show);
        showButton.setOnClickListener(new ShowPlayerControlsClickListener(this));

        forwardButton = root.findViewById(R.id.btn_ffwd);
        rewindButton = root.findViewById(R.id.btn_rew);
        forwardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBy(SEEK_STEP);
            }
        });
        rewindButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBy(-SEEK_STEP);
            }
        });
        nextButton = root.findViewById(R.id.btn_next);
        prevButton = root.findViewById(R.id.btn_prev);
        // Applies any next/previous listeners that were stored before the layout existed.
        setPrevNextListeners(nextListener, prevListener);

        progress = root.findViewById(R.id.seekbar);
        // The bar counts thousandths of the duration, so its resolution doesn't depend on the
        // video's length.
        progress.setMax(1000);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Only user drags seek; setProgress also moves the bar and must not feed back into
                // a seek.
                if (fromUser && controlsListener != null) {
                    // Widened to long before multiplying so long videos don't overflow int: a
                    // 40-minute video is 2,400,000 ms, and that times 1000 exceeds
                    // Integer.MAX_VALUE. At value 250 the position is 600,000 ms.
                    int position = (int) ((long) controlsListener.getDuration() * value / 1000L);
                    controlsListener.seekTo(position);
                    currentTime.setText(stringForTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 0 keeps the controls up for the whole drag; on release a 3-second hide timer
                // starts again.
                show(0);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                show(3000);
            }
        });
        currentTime = root.findViewById(R.id.tv_time_current);
        endTime = root.findViewById(R.id.tv_time_total);
        // Applies the current controlsShown to the freshly inflated layout.
        updateControlsVisibility();
    }

    /**
     * Shows the controls over the anchor and hides them after timeout ms; 0 keeps them shown.
     */
    public void show(int timeout) {
        if (anchor == null) {
            return;
        }
        // Attached full width along the bottom only on the first show; later calls just refresh
        // the labels and timers.
        if (!showing) {
            anchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showing = true;
        }
        updatePausePlay();
        updatePrimaryButton();
        updateTertiaryButton();
        // Removing before posting keeps a single refresh loop running however often show is
        // called.
        removeCallbacks(showProgress);
        post(showProgress);
        removeCallbacks(fadeOut);
        // With 0 the fade was just removed and none is posted, so the controls stay until hide or
        // a later show with a timeout.
        if (timeout != 0) {
            postDelayed(fadeOut, timeout);
        }
    }

    /**
     * Cancels both timers first so no refresh or fade runs after removal; calling it while hidden
     * only cancels them.
     */
    public void hide() {
        removeCallbacks(showProgress);
        removeCallbacks(fadeOut);
        if (showing) {
            // showing is set only after anchor.addView, so anchor is non-null here.
            anchor.removeView(this);
            showing = false;
        }
    }

    /**
     * Asks the listener for the current state instead of tracking it, then relabels the button
     * from the new state.
     */
    public void togglePlayback() {
        if (controlsListener == null) {
            return;
        }
        if (controlsListener.isPlaying()) {
            controlsListener.pause();
        } else {
            controlsListener.start();
        }
        updatePausePlay();
    }

    public void updatePausePlay() {
        if (pauseButton != null && controlsListener != null) {
            // The label names the action a click would take: Pause while playing, Play otherwise.
            pauseButton.setText(controlsListener.isPlaying() ? "Pause" : "Play");
        }
    }

    /**
     * The fullscreen button offers the other view: single while both halves show, else dual.
     */
    public void updatePrimaryButton() {
        if (fullscreenButton != null && controlsListener != null) {
            fullscreenButton.setText(controlsListener.isFullScreen() ? "Single" : "Dual");
        }
    }

    /**
     * The scale button offers the other mode: fit (2) while wrapping (0), else wrap.
     */
    public void updateTertiaryButton() {
        if (scaleButton != null && controlsListener != null) {
            scaleButton.setText(controlsListener.getScaleMode() == 0 ? "Fit" : "Wrap");
        }
    }

    /**
     * Hidden controls leave only the show button; shown ones bring the buttons back.
     */
    public void updateControlsVisibility() {
        // Needs setAnchorView to have run, since root and the buttons are read without null
        // checks. The three groups and the show button always get opposite visibility, so one of
        // the two is on screen.
        int visibility = controlsShown ? View.VISIBLE : View.GONE;
        root.findViewById(R.id.controls_buttons).setVisibility(visibility);
        root.findViewById(R.id.controls_progress).setVisibility(visibility);
        root.findViewById(R.id.controls_options).setVisibility(visibility);
        forwardButton.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
        rewindButton.setVisibility(useFastForward ? View.VISIBLE : View.GONE);
        showButton.setVisibility(controlsShown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Nulls are skipped so this also works before setAnchorView; scaleButton, showButton and
        // the option buttons aren't in this list, so their state is left as it is.
        for (View view : new View[]{pauseButton, forwardButton, rewindButton, nextButton, prevButton,
                fullscreenButton, progress}) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public void seekBy(int step) {
        if (controlsListener != null) {
            // The target position is not bounded here; setProgress then reads the position back
            // from the listener.
            controlsListener.seekTo(controlsListener.getCurrentPosition() + step);
            setProgress();
        }
    }

    public void setProgress() {
        if (controlsListener == null || progress == null) {
            return;
        }
        int position = controlsListener.getCurrentPosition();
        int duration = controlsListener.getDuration();
        // A zero duration would divide by zero, so the bar keeps its old value then, while the
        // times still update. For example, 30,000 of 120,000 ms sets 250.
        if (duration > 0) {
            progress.setProgress((int) (1000L * position / duration));
        }
        currentTime.setText(stringForTime(position));
        endTime.setText(stringForTime(duration));
    }

    /**
     * Truncates to whole seconds and counts minutes past 59 with no hours field: 65000 gives 01:05
     * and 3,725,000 gives 62:05. Locale.US keeps the digits ASCII.
     */
    public static String stringForTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
