/*
 * Displays a mixed list of VideoItem and NativeAd objects, choosing a video row or an ad row by
 * each object's class. Video rows get a name, a Glide thumbnail loaded from the file path, a
 * formatted duration and two click listeners that report through VideoListener. Ad rows either
 * start a load or re-render an ad already loaded. The list belongs to the caller, which must call
 * a notify method after changing it. A row's view tag records the ad it shows, so a late load
 * callback for a row rebound to another ad does nothing.
 */
package app.video;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixdevex.orhoduovideo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The caller's own list, kept by reference, mixing VideoItem and NativeAd objects.
     */
    public final ArrayList<Object> videos;
    public final VideoListener listener;

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, moreButton;
        public TextView nameView, durationView;

        public VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_thumbanil);
            moreButton = view.findViewById(R.id.img_actionmore);
            nameView = view.findViewById(R.id.tv_video_name);
            durationView = view.findViewById(R.id.tv_video_duration);
        }
    }

    public static class VideoNativeAdHolder extends RecyclerView.ViewHolder {
        public NativeAdLayout adContainer;

        public VideoNativeAdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.native_ad_container);

        }
    }

    @Override
    public int getItemViewType(int postion) {
        // Objects that are neither VideoItem nor NativeAd keep this default and get a video row.
        int viewType = ITEM;
        if (videos.get(postion) instanceof VideoItem) {
            viewType = ITEM;
        } else if (videos.get(postion) instanceof NativeAd) {
            viewType = AD;
        }
        return viewType;
    }

    private static final int ITEM = 0;
    private static final int AD = 1;

    public VideoAdapter(Context context, VideoListener videoListener, ArrayList<Object> videos) {
        this.context = context;
        this.videos = videos;
        this.listener = videoListener;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its current position, so it changes once entries are inserted before it.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.video_item, parent, false);
            return new VideoHolder(v);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.nativeads_item, parent, false);
            return new VideoNativeAdHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == AD) {
            if (videos.get(position) instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) videos.get(position);
                // The row now shows this ad: a load still running for another ad skips it.
                holder.itemView.setTag(nativeAd);
                // A load starts only for ads not yet loaded. Loaded ones are rendered again into
                // the holder they are rebound to.
                if (!nativeAd.isAdLoaded()) {
                    // Anything thrown while building or starting the load is reported to
                    // Crashlytics, and the row gets no render.
                    try {
                        nativeAd.loadAd(
                                nativeAd.buildLoadAdConfig()
                                        .withAdListener(new VideoAdListener(context, nativeAd, (VideoNativeAdHolder) holder))
                                        .build());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    // The tag set just above matches, so onAdLoaded renders into this holder at
                    // once.
                    new VideoAdListener(context, nativeAd, (VideoNativeAdHolder) holder).onAdLoaded(nativeAd);
                }
            }
        } else if (videos.get(position) instanceof VideoItem) {
            // Rebuilt on every video bind by walking the whole list. For example, [v0, v1, v2, v3,
            // v4, ad, v5] gives [v0, v1, v2, v3, v4, v5].
            ArrayList<VideoItem> videoList = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
               if (videos.get(i) instanceof VideoItem)
                videoList.add((VideoItem) videos.get(i));
            }
            VideoHolder videoHolder = (VideoHolder) holder;
            Context context = this.context;
            VideoItem video = (VideoItem) videos.get(position);
            VideoListener videoListener = this.listener;
            videoHolder.nameView.setText(video.name);
            RequestManager requestManager = Glide.with(context);
            // Glide loads the thumbnail from the local file at video.path.
            File file = new File(video.path);
            Objects.requireNonNull(requestManager);
            requestManager.load(file).into(videoHolder.thumbnail);

            // A null or empty duration skips setting the duration text.
            if (video.duration != null && !video.duration.isEmpty()) {
                TextView durationView = videoHolder.durationView;
                // parseLong throws NumberFormatException on text that is not a whole number, and
                // nothing here catches it.
                long millis = Long.parseLong(video.duration);
                // duration in milliseconds shown as hh:mm:ss, or mm:ss under an hour
                int hours = (int) (millis / 3600000L);
                // For example, 3723000 ms gives hours 1, rest 123000, minutes 2 and seconds 3,
                // shown as "01:02:03"; 125000 ms gives "02:05".
                long rest = millis % 3600000L;
                int minutes = (int) (rest / 60000L);
                int seconds = (int) (rest % 60000L / 1000L);
                durationView.setText(hours > 0
                        ? String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds)
                        : String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            // indexOf finds the first element of videoList equal to video. With the example list,
            // v5 at adapter position 6 gets index 5.
            videoHolder.itemView.setOnClickListener(new VideoClickListener(videoListener, video, videoList.indexOf(video), videoList));
            // The more button gets the raw adapter position, which counts ad rows.
            videoHolder.moreButton.setOnClickListener(new VideoMoreClickListener(videoListener, video, position));
        }
    }

    /**
     * Row callbacks. onVideoClick gets the video's index in videoList; onMoreClick gets the
     * adapter position in the mixed list.
     */
    public interface VideoListener {
        void onVideoClick(VideoItem video, int position, ArrayList<VideoItem> videoList);

        void onMoreClick(VideoItem video, int position);
    }

    /**
     * Renders the native ad into its holder once loaded, unless the holder now shows another ad.
     * The other callbacks do nothing.
     */
    public static class VideoAdListener implements NativeAdListener {
        public Context context;
        public NativeAd nativeAd;
        public VideoNativeAdHolder holder;

        public VideoAdListener(Context context, NativeAd nativeAd, VideoNativeAdHolder holder) {
            this.context = context;
            this.nativeAd = nativeAd;
            this.holder = holder;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            final VideoNativeAdHolder nativeAdHolder = this.holder;
            // Identity check against the row's tag: a holder rebound to another ad while this load
            // ran is skipped.
            if (nativeAdHolder.itemView.getTag() != nativeAd) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) nativeAdHolder.itemView;
            // A re-render of a loaded ad comes through here again, so any children of the row's
            // root view are removed first.
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
            final View nativeAdView = NativeAdView.render(context, nativeAd);
            // Full width and a fixed height of 800 pixels.
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 800);
            // new Handler() uses the calling thread's looper; the add happens on a later pass of
            // that looper.
            new Handler().post(new VideoAddViewRunnable(nativeAdHolder, nativeAdView, layoutParams));
        }

        @Override
        public void onError(Ad ad, AdError adError) {

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }

        @Override
        public void onMediaDownloaded(Ad ad) {

        }
    }
}
