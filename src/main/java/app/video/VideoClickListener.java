package app.video;

import android.view.View;

import java.util.ArrayList;

/**
 * Forwards a row click with the video, its index in the ad-free video list captured at bind time,
 * and that list.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter.VideoListener listener;
    public final VideoItem video;
    public final int position;
    public final ArrayList videoList;

    public VideoClickListener(VideoAdapter.VideoListener listener, VideoItem video, int position, ArrayList videoList) {
       this.listener = listener;
       this.video = video;
       this.position = position;
       this.videoList = videoList;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onVideoClick(this.video, this.position, this.videoList);
    }
}
