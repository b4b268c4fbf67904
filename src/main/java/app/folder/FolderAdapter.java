/*
 * Shows a mixed list of Folder and NativeAd objects in a RecyclerView, choosing a folder row or an
 * ad row by each object's class. Folder rows get the folder's name, its video count and a click
 * listener. Ad rows either start a load or, for an ad already loaded, render it straight away. The
 * item list belongs to the caller, which adds or removes entries and must then call a notify
 * method. A row's view tag records the ad it currently shows, so a load callback that arrives
 * after the row was rebound to another ad does nothing.
 */
package app.folder;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixdevex.orhoduovideo.R;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public interface FolderListener {}
    public final FolderListener listener;
    /**
     * The caller's own list, kept by reference, so its later changes show here after a notify
     * call.
     */
    public final List<Object> items;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int AD = 1;

    public static class FolderHolder extends RecyclerView.ViewHolder {
        public TextView name, count;

        public FolderHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_foldername);
            count = view.findViewById(R.id.tv_numberofvideo);
        }
    }

    public static class NativeAdHolder extends RecyclerView.ViewHolder {
        public NativeAdLayout adContainer;
         public NativeAdHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.native_ad_container);
         }
    }

    public FolderAdapter(Context context, List<Object> items, FolderListener folderListener) {
        this.context = context;
        this.items = items;
        this.listener = folderListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its current position, so an item gets a new id once entries are inserted
        // before it.
        return position;
    }

    @Override
    public int getItemViewType(int postion) {
        // Objects that are neither Folder nor NativeAd keep this default and get a folder row.
        int viewType = ITEM;
        if (items.get(postion) instanceof Folder) {
           viewType = ITEM;
        } else if (items.get(postion) instanceof NativeAd) {
            viewType = AD;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.folder_item, parent, false);
            return new FolderHolder(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.nativeads_item, parent, false);
            return new NativeAdHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == AD) {
            if (items.get(position) instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) items.get(position);
                // The row now shows this ad: a load still running for another ad skips it.
                holder.itemView.setTag(nativeAd);
                // A load starts only for ads not yet loaded. An already loaded ad is rendered again
                // into the holder it is rebound to.
                if (!nativeAd.isAdLoaded()) {
                    // Anything thrown while building or starting the load is reported to
                    // Crashlytics, and the row gets no render.
                    try {
                        nativeAd.loadAd(
                                nativeAd.buildLoadAdConfig()
                                        .withAdListener(new FolderAdListener(context,nativeAd,(NativeAdHolder)holder))
                                        .build());
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } else {
                    // The tag set just above matches, so onAdLoaded passes its check and renders
                    // into this holder at once.
                    new FolderAdListener(context, nativeAd, (NativeAdHolder) holder).onAdLoaded(nativeAd);
                }
            }
        } else if (items.get(position) instanceof Folder) {
            final Folder folder = (Folder) items.get(position);
            // The cast holds because a Folder at this position gives view type ITEM, which
            // onCreateViewHolder maps to FolderHolder.
            FolderHolder folderHolder = (FolderHolder) holder;
            final  FolderListener folderListener = listener;
            folderHolder.name.setText(folder.name);
            // For example, 12 videos show "12 videos" and a single video shows "1 videos".
            folderHolder.count.setText((folder.videos == null || folder.videos.isEmpty()) ? "0 videos" : folder.videos.size() + " videos");
            // The listener keeps the adapter position from bind time, ad rows included.
            folderHolder.itemView.setOnClickListener(new FolderClickListener(folderListener, folder, position));
        }
    }

    /**
     * Renders a native ad into the holder it was created with once the ad has loaded, unless that
     * holder has since been bound to another ad. The other callbacks do nothing.
     */
    public static class FolderAdListener implements NativeAdListener {

        public Context context;
        public NativeAd nativeAd;
        public NativeAdHolder holder;

        public FolderAdListener(Context context, NativeAd nativeAd, NativeAdHolder holder) {
            this.context = context;
            this.nativeAd = nativeAd;
            this.holder = holder;
        }

        @Override
        public void onMediaDownloaded(Ad ad) {

        }
        @Override
        public void onError(Ad ad, AdError adError) {
        }
        @Override
        public void onAdLoaded(Ad ad) {

            final NativeAdHolder nativeAdHolder = this.holder;
            // Identity check against the row's tag: if the holder was rebound to another ad while
            // this load ran, the tag differs and this ad is not rendered.
            if (nativeAdHolder.itemView.getTag() != nativeAd) {
                return;
            }
            ViewGroup viewGroup = (ViewGroup) nativeAdHolder.itemView;
            // A re-render of an already loaded ad comes through here again, so any children of the
            // row's root view are removed first.
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
            final View nativeAdView = NativeAdView.render(context, nativeAd);
            // Full width and a fixed height of 800 pixels.
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 800);

            // new Handler() uses the calling thread's looper, so this callback must run on a
            // thread that has one; the add happens on a later pass of that looper.
            new Handler().post(new AddViewRunnable(nativeAdHolder, nativeAdView, layoutParams));
        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
}
