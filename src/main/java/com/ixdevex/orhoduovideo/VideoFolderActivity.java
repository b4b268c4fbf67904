/*
 * Lists the videos of a folder passed in the intent and mixes native ad entries into the same
 * list. onCreate titles the toolbar with the folder name. If the folder has videos, it binds a
 * VideoAdapter to the shared items list, copies the videos in and calls loadNativeAds. A video
 * click either returns the pick to the caller as a result, when the intent carries
 * "resultActivity", or opens DualPlayer with the same three extras. onDestroy destroys the ads and
 * empties the list.
 */
package com.ixdevex.orhoduovideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.folder.Folder;
import app.player.VideoFolderNavigationClickListener;
import app.player.VideoFolderRefreshListener;
import app.video.VideoAdapter;
import app.video.VideoItem;

import com.facebook.ads.NativeAd;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class VideoFolderActivity  extends AppCompatActivity implements VideoAdapter.VideoListener {

    public VideoAdapter adapter;
    public Folder folder;
    /**
     * Holds both VideoItem and NativeAd objects. This one instance is passed to the adapter, so it
     * is changed in place and never reassigned.
     */
    public final ArrayList<Object> items = new ArrayList<>();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videofolder);

        items.clear();

        if (getIntent()!=null && getIntent().getSerializableExtra("folder")!=null) {
            folder =(Folder) getIntent().getSerializableExtra("folder");
        }


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(folder.name);

        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new VideoFolderNavigationClickListener(this));



        RecyclerView rcvVideos = findViewById(R.id.rcv_files);

        // The adapter is created only when the folder has at least one video; otherwise it stays
        // null, which is why releaseNativeAds checks it.
        if(folder!=null&& folder.videos!=null && folder.videos.size()>0) {

            adapter = new VideoAdapter(this, this, items);

            // This manager catches index errors during layout instead of crashing.
            rcvVideos.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcvVideos.setHasFixedSize(true);
            rcvVideos.setAdapter(adapter);

            // The videos are copied in after the adapter is attached; loadNativeAds then calls
            // notifyDataSetChanged once for both changes.
            items.addAll(new ArrayList<>(folder.videos));
            loadNativeAds();


        }

        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_500);
        swipeRefreshLayout.setOnRefreshListener(new VideoFolderRefreshListener(this, swipeRefreshLayout));



    }

    /**
     * Requires adapter to be non-null, which holds because it is called only inside the branch
     * that creates it.
     */
    public final void loadNativeAds() {
            // With fewer than 9 items, a single ad is appended at the end; for example, 4 videos
            // put the ad at index 4.
            if (items.size() < 9) {
                NativeAd nativeAd = new NativeAd(this, getString(R.string.recylerlist_nativeads_folderfiles));
                items.add(nativeAd);
            } else {
                // items.size() is re-read on every pass as the list grows. For 20 videos: i=5
                // inserts (size 21), i=14 inserts (size 22), and i=23 exceeds 22 and stops. That
                // gives ads at 5 and 14, with eight entries between them.
                for (int i = 5; i <= items.size(); i += 9) {
                    NativeAd nativeAd = new NativeAd(this, getString(R.string.recylerlist_nativeads_folderfiles));
                    items.add(i, nativeAd);
                }
            }
            adapter.notifyDataSetChanged();



    }



    @Override
    public void onVideoClick(VideoItem video, int position, ArrayList<VideoItem> videoList) {





        // A caller that sets "resultActivity" gets the choice back instead of a new player being
        // opened.
        if (getIntent()!=null && getIntent().getStringExtra("resultActivity")!=null) {

            Intent resultIntent = new Intent();
            // VideoItem must be Parcelable for putParcelableArrayListExtra. The cast picks the
            // Serializable putExtra overload, which matches getSerializableExtra("video") on the
            // reading side.
            resultIntent.putExtra("video", (Serializable) video);
            resultIntent.putExtra("trackposition", position);
            resultIntent.putParcelableArrayListExtra("videoList", videoList);

            // setResult must come before finish so the result reaches the caller.
            setResult(Activity.RESULT_OK, resultIntent);
            finish();

        }else{
            Intent ii = new Intent(this, DualPlayer.class);
            ii.putExtra("video", (Serializable) video);
            ii.putExtra("trackposition", position);
            ii.putParcelableArrayListExtra("videoList", videoList);

            startActivity(ii);
        }


    }

    @Override
    public void onMoreClick(VideoItem video, int position) {

    }

    /**
     * Destroys each NativeAd before dropping the references; afterwards items is empty and the
     * adapter is told.
     */
    public final void releaseNativeAds() {
        for (Object item : items) {
            if (item instanceof NativeAd) {
                ((NativeAd) item).destroy();
            }
        }
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Ads are released while the activity is still alive, before the superclass tears it down.
        releaseNativeAds();
        super.onDestroy();
    }


}
