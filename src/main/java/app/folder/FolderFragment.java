package app.folder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.ixdevex.orhoduovideo.R;
import com.ixdevex.orhoduovideo.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * Folder list screen. folders is the source data; items is what the adapter shows: folders with
 * NativeAd entries among them.
 */
public class FolderFragment extends Fragment implements FolderAdapter.FolderListener {

    public final ArrayList<Folder> folders = new ArrayList<>();
    public final ArrayList<Object> items = new ArrayList<>();

    public FolderAdapter adapter;
     @Override
    public void onDestroy() {
        destroyAds();
        super.onDestroy();
    }

    /**
     * Destroys every NativeAd in items, empties the list and tells the adapter. folders is kept for
     * the next rebuild.
     */
    public final void destroyAds() {
        for (Object object: items) {
            if(object instanceof NativeAd){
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
        View root = inflater.inflate(R.layout.fragment_folder, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.rcv_folders);
        items.clear();
        ArrayList<Folder> copyFolders = new ArrayList<>(folders);
        items.addAll(copyFolders);
        // No adapter is attached when there is no context. With no folders, no ad is inserted and
        // the list stays empty until a refresh brings some.
        if (getContext() != null) {
            adapter = new FolderAdapter(getContext(), items, this);
            recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            if (folders.size() > 0) {
                insertAds();
            }
        }

        SwipeRefreshLayout mSwipeRefreshLayout = root.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_500);
        mSwipeRefreshLayout.setOnRefreshListener(new FolderSwipeRefreshListener(this, mSwipeRefreshLayout));

        return root;
    }

    // A short list gets one ad at its end; a longer one gets an ad every n items, starting at offset.
    public final void insertAds(){
        int offset = 3;
        int n = 7;
        // Lists under 7 entries, empty included, get one ad appended. Without an activity, neither
        // branch adds anything.
        if (items.size() < n && getActivity() != null) {
            NativeAd nativeAd = new NativeAd(getActivity(),getString(R.string.recylerlist_nativeads_folder));
            items.add(nativeAd);
        } else {
            if (getActivity() == null) {
                return;
            }
            // Each insert grows the list. Example: 10 folders get ads at index 3 (size 11) and 10
            // (size 12); 17 is past the end, so the loop stops.
            for (int i = offset; i <= items.size(); i += n) {
                NativeAd nativeAd = new NativeAd(getActivity(),getString(R.string.recylerlist_nativeads_folder));
                items.add(i, nativeAd);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
