/*
 * Forwards a tap on a video row's more button to VideoListener.onMoreClick with the video and the
 * adapter position captured at bind time, which counts ad rows.
 */
package app.video;

import android.view.View;

public final class VideoMoreClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoListener listener;
    public final VideoItem video;
    public final int position;

    public VideoMoreClickListener(VideoAdapter.VideoListener listener, VideoItem video, int position) {
       this.listener = listener;
       this.video = video;
       this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onMoreClick(this.video, this.position);
    }
}
