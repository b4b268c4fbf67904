package app.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.ixdevex.orhoduovideo.DualPlayer;
import com.ixdevex.orhoduovideo.R;
import com.ixdevex.orhoduovideo.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Video list screen. videos is the source data; items is what the adapter shows: videos with
 * NativeAd entries among them.
 */
public class VideoFragment extends Fragment implements VideoAdapter.VideoListener {

    public final ArrayList<VideoItem> videos = new ArrayList<>();
    public final ArrayList<Object> items = new ArrayList<>();

    public VideoAdapter adapter;

    @Override
    public void onDestroy() {
        destroyAds();
        super.onDestroy();
    }

    /**
     * Destroys every NativeAd in items, empties the list and tells the adapter. videos is kept for
     * the next rebuild.
     */
    public final void destroyAds() {
        for (Object object : items) {
            if (object instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) object;
                nativeAd.destroy();
            }
        }
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_files, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rcv_files);
        items.clear();
        ArrayList<VideoItem> videoList = new ArrayList<>(videos);
        items.addAll(videoList);
        // No adapter is attached when there is no context. With no videos, no ad is inserted and
        // the list stays empty until a refresh brings some.
        if (getContext() != null) {
            adapter = new VideoAdapter(getContext(), this, items);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            if (videos.size() > 0) {
                insertAds();
            }
        }
        SwipeRefreshLayout mSwipeRefreshLayout = root.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_500);
        mSwipeRefreshLayout.setOnRefreshListener(new VideoSwipeRefreshListener(this, mSwipeRefreshLayout));
        return root;
    }

    // A short list gets one ad at its end; a longer one gets an ad every n items, starting at offset.
    public final void insertAds() {
        int offset = 5;
        int n = 9;
        // Lists under 9 entries, empty included, get one ad appended. Without an activity, neither
        // branch adds anything.
        if (items.size() < n && getActivity() != null) {
            NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.recylerlist_nativeads_files));
            items.add(nativeAd);
        } else {
            if (getActivity() == null) {
                return;
            }
            // Each insert grows the list. Example: 20 videos get ads at index 5 (size 21) and 14
            // (size 22); 23 is past the end, so the loop stops.
            for (int i = offset; i <= items.size(); i += n) {
                NativeAd nativeAd = new NativeAd(getActivity(), getString(R.string.recylerlist_nativeads_files));
                items.add(i, nativeAd);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVideoClick(VideoItem video, int position, ArrayList<VideoItem> videoList) {
        // If the host was launched with a "resultActivity" extra, the tapped video is returned as
        // the result and the host finishes instead of opening the player.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("resultActivity") != null) {
            Intent intent = new Intent();
            intent.putExtra("video", (Serializable) video);
            // trackposition is the video's index in videoList; ad rows above it are not counted.
            intent.putExtra("trackposition", position);
            // This call requires VideoItem to be Parcelable, while "video" is cast to
            // Serializable, so VideoItem must be both.
            intent.putParcelableArrayListExtra("videoList", videoList);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            Intent intent = new Intent(getContext(), DualPlayer.class);
            intent.putExtra("video", (Serializable) video);
            intent.putExtra("trackposition", position);
            intent.putParcelableArrayListExtra("videoList", videoList);
            // starts the player through the fragment's host, without a request code
            startActivity(intent);
        }
    }

    @Override
    public void onMoreClick(VideoItem video, int position) {
    }
}
