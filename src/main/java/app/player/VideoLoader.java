/*
 * Queries the device's media store for MP4 videos and returns them ordered by display name. The
 * same videos are also grouped by parent directory into the static folders list. Each call
 * rebuilds folders from scratch, so callers should read folders only after loadVideos returns;
 * they then see what the latest call produced.
 */
package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.folder.Folder;
import app.video.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class VideoLoader {
    /**
     * Shared, mutable result of the last loadVideos call. It is cleared and refilled in place, so
     * existing references to the list see the new contents.
     */
    public static final ArrayList<Folder> folders = new ArrayList();

    @SuppressLint({"InlinedApi"})
    public static ArrayList<VideoItem> loadVideos(Context context) {
        HashMap<String, Folder> folderMap = new HashMap<>();
        ArrayList<VideoItem> videos = new ArrayList<>();
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Cursor columns are read by position, so the getString indices below must stay in this
        // projection order.
        String[] projection = {"_id", "_data", "title", "_display_name", "_size", "date_added", "duration"};
        String selection = "mime_type = ?";
        String[] selectionArgs = {"video/mp4"};
        // Rows come back sorted by _display_name, which sets the order of the returned list. A
        // null cursor yields an empty list and empties folders.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, "_display_name");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String data = cursor.getString(1);
                String title = cursor.getString(2);
                String name = cursor.getString(3);
                String size = cursor.getString(4);
                String dateAdded = cursor.getString(5);
                String duration = cursor.getString(6);
                // Rows whose file no longer exists on disk are dropped from both the returned list
                // and the folders.
                if (!new File(data).exists()) continue;
                VideoItem videoItem = new VideoItem(id, data, title, name, size, dateAdded, duration);
                videos.add(videoItem);
                // For example, data "/sdcard/Movies/a.mp4" gives lastSlash 14, folderPath
                // "/sdcard/Movies" and folderName "Movies". The end index 14 equals folderPath's
                // length.
                int lastSlash = data.lastIndexOf("/");
                String folderPath = data.substring(0, lastSlash);
                String folderName = folderPath.substring(folderPath.lastIndexOf("/") + 1, lastSlash);
                Folder folder = new Folder(folderName, folderPath);
                // The first video seen in a directory creates that directory's map entry, and
                // later videos are appended to the stored Folder's list.
                if (!folderMap.containsKey(folderPath)) {
                    ArrayList<VideoItem> folderVideos = new ArrayList<>();
                    folderVideos.add(videoItem);
                    folder.videos = folderVideos;
                    folderMap.put(folderPath, folder);
                } else {
                    folderMap.get(folderPath).videos.add(videoItem);
                }
            }
            cursor.close();
        }
        folders.clear();
        folders.addAll(folderMap.values());
        // Comparator.comparing needs API 24. On older versions, folders keep the HashMap's
        // unspecified iteration order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Collections.sort(folders, Comparator.comparing(ItemFieldFunction.INSTANCE));
        }
        return videos;
    }
}
