/*
 * Checks that a native ad whose loadAd throws doesn't break list binding. FolderAdapter and
 * VideoAdapter each get a failing ad as the first row and a real item after it. Every row is
 * bound, and the last row must still show its text. Each failure must be logged once under the
 * FirebaseCrashlytics tag with the very exception thrown, two entries in all.
 */
package app.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.VideoAdapter;
import app.video.VideoFragment;
import app.video.VideoItem;

import com.facebook.ads.LoadAdConfig;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ixdevex.orhoduovideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoadFailureTest {
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * One shared exception, so the log entries can be matched by identity with assertSame.
     */
    final IllegalStateException failure = new IllegalStateException("ad load refused");

    /**
     * A native ad whose load fails as it starts.
     */
    NativeAd failingAd() {
        // An anonymous subclass that overrides only loadAd, so construction succeeds and the
        // failure hits when the adapter starts loading.
        return new NativeAd(context, "placement") {
            @Override
            public void loadAd(LoadAdConfig<NativeAdListener> config) {
                throw failure;
            }
        };
    }

    /**
     * Binds every row as the list does and gives the text of the last one.
     */
    String bindAll(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int textId) {
        // Needs at least one row, or holder stays null below. Each row gets a fresh holder made
        // for its own view type, so ad rows and item rows each get their matching layout; only the
        // last row's holder is kept.
        RecyclerView.ViewHolder holder = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            holder = adapter.createViewHolder(new FrameLayout(context), adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
        }
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    @Test
    public void failedAdLoadsAreReportedAndTheOtherRowsStillBind() {
        // Clears logs from earlier tests, so the count of two covers only these binds.
        ShadowLog.clear();
        List<Object> folders = new ArrayList<>(Arrays.asList(failingAd(), new Folder("Camera", "/sdcard/Camera")));
        assertEquals("Camera", bindAll(new FolderAdapter(context, folders, new FolderFragment()), R.id.tv_foldername));

        ArrayList<Object> videos = new ArrayList<>(Arrays.asList(failingAd(),
                new VideoItem("1", "/sdcard/Camera/a.mp4", "a", "a.mp4", "1", "0", "65000")));
        assertEquals("a.mp4", bindAll(new VideoAdapter(context, new VideoFragment(), videos), R.id.tv_video_name));

        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(2, reports.size());
        assertSame(failure, reports.get(0).throwable);
        assertSame(failure, reports.get(1).throwable);
    }
}
