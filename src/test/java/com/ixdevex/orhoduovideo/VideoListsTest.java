/*
 * Checks the folder list, the all-videos list, a folder's videos, swipe-to-refresh, ad placement,
 * playing and picking against a media store filled by DeviceMediaStore. Helpers build files, read
 * row texts through the RecyclerView adapters, and advance the paused main looper by hand, so row
 * reads, refresh timing and ad loading happen only when a helper idles. VideoLoader.folders is
 * read right after a screen or loadVideos has filled it, so each test opens folders from that list
 * after building its data.
 */
package com.ixdevex.orhoduovideo;

import static device.DeviceMediaStore.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.folder.Folder;
import app.folder.FolderFragment;
import app.player.VideoLoader;
import app.video.VideoFragment;
import app.video.VideoItem;

import com.bumptech.glide.request.Request;
import com.facebook.ads.NativeAd;

import device.DeviceMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The folder list, refresh, a folder's videos, all videos, play and picking. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Two folders of videos, a non-MP4, an MP4 without a movie header and a row whose file is gone. */
    private File videos() throws Exception {
        File root = tmp.newFolder();
        // Durations show as minutes:seconds or, past an hour, as hours:minutes:seconds. For
        // example, 65 000 ms is 01:05 and 3 725 000 ms is 01:02:05.
        writeMp4(new File(root, "Movies/a.mp4"), 65000);
        writeMp4(new File(root, "Movies/b.mp4"), 3725000);
        // An empty file: listed, but with no duration text.
        new File(root, "Movies/c.mp4").createNewFile();
        writeMp4(new File(root, "Camera/x.mp4"), 1000);
        writeMp4(new File(root, "Camera/y.mp4"), 2000);
        // Not an MP4, so it is not counted or listed.
        writeMp4(new File(root, "Camera/z.mkv"), 2000);
        writeMp4(new File(root, "Camera/gone.mp4"), 2000);
        DeviceMediaStore.register(root);
        // Deleted after registering, so the store still has its row but the lists must leave it
        // out.
        new File(root, "Camera/gone.mp4").delete();
        return root;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // Reads each adapter position, not just the rows on screen, by scrolling to it first.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(row(list, i)));
        }
        return rows.toString();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // Children's texts are joined with one space, and empty texts add nothing. For
            // example, "Camera" and "2 videos" give "Camera 2 videos".
            texts += texts.isEmpty() || text.isEmpty() ? text : " " + text;
        }
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // twice: an ad rendered above pushes the row down
        for (int pass = 0; pass < 2; pass++) {
            list.scrollToPosition(position);
            idle(100);
        }
        // Null from the lookup would throw here, if the row is still not laid out after both
        // passes.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A swipe down: the spinner shows and the layout calls its listener. The old ad, if any, goes at
     * once, the rows come back 300 ms later and the spinner stops.
     */
    private static void swipe(Activity screen, Object oldAd) {
        SwipeRefreshLayout spinner = screen.findViewById(R.id.swipeToRefresh);
        spinner.setRefreshing(true);
        // The layout keeps its listener in a private field, so reflection calls it directly, as a
        // real swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(spinner, "mListener").onRefresh();
        // The cast needs the old row to be a NativeAd, so callers must pass the ad row or null.
        assertTrue(oldAd == null || ((NativeAd) oldAd).destroyed);
        // a scroll before the rows come back
        ReflectionHelpers.<View>getField(spinner, "mTarget").scrollBy(0, 2000);
        // frames of the spinner's animation would otherwise run the clock on
        ShadowChoreographer.setPaused(true);
        idle(299);
        // Still refreshing at 299 ms; at 300 ms the reload ends and the spinner stops.
        assertTrue(spinner.isRefreshing());
        idle(1);
        assertFalse(spinner.isRefreshing());
        ShadowChoreographer.setPaused(false);
        // Choreographer is resumed, and 100 ms of idling lets the reloaded rows lay out.
        idle(100);
    }

    /** The positions of the ad rows. */
    private static String ads(List<Object> items) {
        String ads = "";
        for (int i = 0; i < items.size(); i++) {
            // Positions are joined with spaces, so "3 10" means ads at indexes 3 and 10.
            ads += items.get(i) instanceof NativeAd ? " " + i : "";
        }
        return ads.trim();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    private static Object fragment(Dashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static VideoFolderActivity open(Folder folder) {
        // The Folder goes in the folder extra, which is what a tap on a folder row sends.
        return Robolectric.buildActivity(VideoFolderActivity.class, new Intent().putExtra("folder", folder)).setup().get();
    }

    /** One folder of count videos, v0.mp4 on. */
    private Folder folderOf(int count) throws Exception {
        // All the videos sit in one folder named Long. They are v0.mp4, v1.mp4 and so on, 1 s
        // each.
        File root = tmp.newFolder();
        for (int i = 0; i < count; i++) {
            writeMp4(new File(root, "Long/v" + i + ".mp4"), 1000);
        }
        DeviceMediaStore.register(root);
        // Loads into VideoLoader's static lists, so the Folder returned is the one the app itself
        // would hold.
        VideoLoader.loadVideos(RuntimeEnvironment.getApplication());
        return VideoLoader.folders.get(0);
    }

    /** The ad rows among count folders, sorted by name. */
    private String folderAds(int count) throws Exception {
        File root = tmp.newFolder();
        for (int i = 0; i < count; i++) {
            writeMp4(new File(root, "f" + i + "/v.mp4"), 1000);
        }
        DeviceMediaStore.register(root);
        List<Object> items = ((FolderFragment) fragment(Robolectric.buildActivity(Dashboard.class).setup().get())).items;
        String last = "";
        for (Object item : items) {
            if (item instanceof Folder) {
                // Each folder name must sort strictly after the one before it.
                assertTrue(last.compareTo(((Folder) item).name) < 0);
                last = ((Folder) item).name;
            }
        }
        return ads(items);
    }

    @Test
    public void folderListShowsFoldersOfExistingMp4sByNameWithCountsAndAnAd() throws Exception {
        videos();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertEquals("[Camera 2 videos, Movies 3 videos, Ad]", rows(dashboard, R.id.rcv_folders));
    }

    @Test
    public void folderAdsGoAtTheEndUnderSevenFoldersElseAtThreeThenEverySeven() throws Exception {
        assertEquals("6", folderAds(6));
        // Six folders put the ad at the end. From seven on, the first ad is at 3 and then one
        // follows every seven rows after it, so 14 folders give 3 and 10.
        assertEquals("3", folderAds(7));
        assertEquals("3 10", folderAds(14));
    }

    @Test
    public void swipeReloadsEachListFromTheMediaStoreWithNewAds() throws Exception {
        File root = videos();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        writeMp4(new File(root, "New/n.mp4"), 1000);
        DeviceMediaStore.scan(root);
        // Index 2 is the ad after Camera and Movies. The new folder then sorts after them.
        swipe(dashboard, ((FolderFragment) fragment(dashboard)).items.get(2));
        assertEquals("[Camera 2 videos, Movies 3 videos, New 1 videos, Ad]", rows(dashboard, R.id.rcv_folders));

        tap(dashboard, R.id.navigation_videos);
        writeMp4(new File(root, "Movies/m.mp4"), 1000);
        DeviceMediaStore.scan(root);
        // Six videos (a, b, c, n, x, y) come before the ad at index 6.
        swipe(dashboard, ((VideoFragment) fragment(dashboard)).items.get(6));
        assertEquals("[a.mp4 01:05, b.mp4 01:02:05, c.mp4, m.mp4 00:01, n.mp4 00:01, x.mp4 00:01, y.mp4 00:02, Ad]",
                rows(dashboard, R.id.rcv_files));

        // After the reload above the folders are Camera, Movies and New, so index 1 is Movies.
        VideoFolderActivity screen = open(VideoLoader.folders.get(1));
        writeMp4(new File(root, "Movies/d.mp4"), 1000);
        DeviceMediaStore.scan(root);
        // Index 4 is the ad after a, b, c and m.
        swipe(screen, screen.items.get(4));
        assertEquals("[a.mp4 01:05, b.mp4 01:02:05, c.mp4, d.mp4 00:01, m.mp4 00:01, Ad]", rows(screen, R.id.rcv_files));
    }

    @Test
    public void tappedFolderShowsItsVideosWithTitleThumbnailsDurationsAndUp() throws Exception {
        videos();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        row(dashboard.findViewById(R.id.rcv_folders), 1).performClick();
        VideoFolderActivity screen = (VideoFolderActivity) UserActions.start(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Movies", screen.getSupportActionBar().getTitle());
        assertEquals("[a.mp4 01:05, b.mp4 01:02:05, c.mp4, Ad]", rows(screen, R.id.rcv_files));
        View thumbnail = row(screen.findViewById(R.id.rcv_files), 0).findViewById(R.id.img_thumbanil);
        // A Glide request stored in the thumbnail's tag shows a load was started for it.
        assertTrue(thumbnail.getTag(R.id.glide_custom_view_target_tag) instanceof Request);
        // the up arrow, the toolbar's one touchable view
        screen.findViewById(R.id.toolbar).getTouchables().get(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void folderAdsGoAtTheEndUnderNineVideosElseAtFiveThenEveryNine() throws Exception {
        // With videos the rule is nine: eight go at the end, and from nine on the first ad is at 5
        // and the next 9 rows later, at 14.
        assertEquals("8", ads(open(folderOf(8)).items));
        assertEquals("5", ads(open(folderOf(9)).items));
        assertEquals("5 14", ads(open(folderOf(14)).items));
    }

    @Test
    public void bottomNavigationSwitchesBetweenAllVideosAndTheFolders() throws Exception {
        videos();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        tap(dashboard, R.id.navigation_videos);
        assertEquals("[a.mp4 01:05, b.mp4 01:02:05, c.mp4, x.mp4 00:01, y.mp4 00:02, Ad]",
                rows(dashboard, R.id.rcv_files));
        tap(dashboard, R.id.navigation_folders);
        assertEquals("[Camera 2 videos, Movies 3 videos, Ad]", rows(dashboard, R.id.rcv_folders));
    }

    @Test
    public void tappedVideoPastAnAdPlaysWithItsIndexInTheVideoList() throws Exception {
        VideoFolderActivity screen = open(folderOf(9));
        // Adapter row 6 comes after the ad at 5, so it holds v5.mp4, and the intent must carry
        // index 5 in the video list, not the row.
        row(screen.findViewById(R.id.rcv_files), 6).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(DualPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals("v5.mp4", ((VideoItem) play.getSerializableExtra("video")).name);
        assertEquals(5, play.getIntExtra("trackposition", -1));
        ArrayList<VideoItem> videoList = play.getParcelableArrayListExtra("videoList");
        assertEquals("v5.mp4", videoList.get(5).name);
    }

    @Test
    public void pickerReturnsTheVideoPickedInAFolderOrInTheVideoList() throws Exception {
        videos();
        // The resultActivity extra opens Dashboard as a picker. It shows the title and up arrow
        // and has no options menu.
        Intent picker = new Intent().putExtra("resultActivity", "DualPlayer");
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class, picker).setup().get();
        assertEquals("Select Video", dashboard.getSupportActionBar().getTitle());
        assertTrue((dashboard.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(0, shadowOf(dashboard).getOptionsMenu().size());

        row(dashboard.findViewById(R.id.rcv_folders), 1).performClick();
        ShadowActivity.IntentForResult folder = shadowOf(dashboard).getNextStartedActivityForResult();
        // Request code 101 is expected for a folder opened from the picker.
        assertEquals(101, folder.requestCode);
        Activity screen = UserActions.start(folder.intent);
        row(screen.findViewById(R.id.rcv_files), 1).performClick();
        Intent pick = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("b.mp4", ((VideoItem) pick.getSerializableExtra("video")).name);
        // The list sent back holds the picked folder's three videos.
        assertEquals(3, pick.getParcelableArrayListExtra("videoList").size());
        assertTrue(screen.isFinishing());
        shadowOf(dashboard).receiveResult(folder.intent, Activity.RESULT_OK, pick);
        assertEquals(Activity.RESULT_OK, shadowOf(dashboard).getResultCode());
        // Dashboard passes on the very same intent as its own result and finishes.
        assertEquals(pick, shadowOf(dashboard).getResultIntent());
        assertTrue(dashboard.isFinishing());

        Dashboard videoList = Robolectric.buildActivity(Dashboard.class, picker).setup().get();
        tap(videoList, R.id.navigation_videos);
        // In the all-videos list (a, b, c, x, y) row 3 is x.mp4. It is picked directly, with no
        // folder screen in between.
        row(videoList.findViewById(R.id.rcv_files), 3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(videoList).getResultCode());
        assertEquals("x.mp4", ((VideoItem) shadowOf(videoList).getResultIntent().getSerializableExtra("video")).name);
        assertTrue(videoList.isFinishing());
    }

    /**
     * Swipes on lists that were empty when their screen opened, once videos are found: nine folders, f0 with ten
     * videos; then again on lists longer than the screen, scrolled from the top while they reload.
     */
    @Test
    public void swipesFillListsEmptyAtStartAndTakeAScrollWhileReloading() throws Exception {
        File root = tmp.newFolder();
        DeviceMediaStore.register(root);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        Dashboard videos = Robolectric.buildActivity(Dashboard.class).setup().get();
        tap(videos, R.id.navigation_videos);
        // Nine folders f0 to f8 each get one v file, and f0 also gets w0 to w8. That makes f0 hold
        // 10 videos and the store 18.
        for (int i = 0; i < 9; i++) {
            writeMp4(new File(root, "f" + i + "/v" + i + ".mp4"), 1000);
            writeMp4(new File(root, "f0/w" + i + ".mp4"), 1000);
        }
        DeviceMediaStore.scan(root);
        // The new files are not shown until a refresh.
        assertEquals("[]", rows(dashboard, R.id.rcv_folders));
        // Kept from before the swipes. The later cast needs this same list to hold the refreshed
        // rows, with the ad at 3.
        List<Object> folders = ((FolderFragment) fragment(dashboard)).items;
        swipe(dashboard, null);
        assertTrue(rows(dashboard, R.id.rcv_folders).startsWith("[f0 10 videos, f1 1 videos, f2 1 videos, Ad, f3 1 videos"));
        swipe(videos, null);
        // In the all-videos list the ad comes at 5, after v0 to v4.
        assertTrue(rows(videos, R.id.rcv_files).startsWith("[v0.mp4 00:01, v1.mp4 00:01, v2.mp4 00:01, v3.mp4 00:01, v4.mp4 00:01, Ad"));

        // Scrolls the list back to the top, so the next reload starts from there.
        row(dashboard.findViewById(R.id.rcv_folders), 0);
        swipe(dashboard, folders.get(3));
        VideoFolderActivity screen = open(VideoLoader.folders.get(0));
        // f0's ten videos put its ad at 5.
        swipe(screen, screen.items.get(5));
    }

    /** A loaded ad bound again into a row recycled from another one, in each list. */
    @Test
    public void loadedAdsRenderIntoEachRowTheyAreBoundTo() throws Exception {
        videos();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The Camera and Movies folders come first, so the folder list's ad is at 2. The Movies
        // folder's ad comes at 3, after a, b and c.
        assertEquals("Ad", rebound(dashboard.findViewById(R.id.rcv_folders), 2));
        assertEquals("Ad", rebound(open(VideoLoader.folders.get(1)).findViewById(R.id.rcv_files), 3));
    }

    private static String rebound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder, not the one on screen, is bound to the ad's position. The loaded ad must
        // render into any row it is bound to.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        idle(0);
        return texts(holder.itemView);
    }
}
