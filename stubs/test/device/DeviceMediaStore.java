// Stand-in for the device's media store, for Robolectric runs only: a ContentProvider at
// MediaStore.AUTHORITY whose rows come from scanning a folder, as the device's media scanner does,
// and the MediaPlayer media info of those files.
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DeviceMediaStore extends ContentProvider {
    public static final String[] COLUMNS = {"_id", "_data", "title", "_display_name", "_size", "date_added", "duration", "mime_type"};
    /**
     * The scanned rows. A file deleted after the scan keeps its row, as on a device.
     */
    public static final List<Object[]> rows = new ArrayList<>();

    /**
     * Registers the media store and scans every file under folder into it.
     */
    public static void register(File folder) {
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        scan(folder);
    }

    public static void scan(File folder) {
        rows.clear();
        scanFolder(folder);
    }

    public static void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
            Long duration = readDuration(file);
            if (duration != null) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                        new ShadowMediaPlayer.MediaInfo(duration.intValue(), 0));
            }
            // Every file gets the type video/ plus its lowercased extension, e.g. clip.MP4 gives
            // video/mp4, where the device's scanner detects the real type.
            rows.add(new Object[]{rows.size() + 1, file.getAbsolutePath(), dot < 0 ? name : name.substring(0, dot), name,
                    file.length(), file.lastModified() / 1000, duration, "video/" + extension});
        }
    }

    /**
     * The duration in ms from the movie header (moov/mvhd) of an MP4 file, or null where it has none.
     */
    public static Long readDuration(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long end = file.length();
            long at = 0;
            while (at + 8 <= end) {
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "US-ASCII");
                if (type.equals("moov")) {
                    end = at + size;
                    at += 8;
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = in.readByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return duration * 1000 / timescale;
                }
                if (size < 8) {
                    return null;
                }
                in.skipBytes((int) size - 8);
                at += size;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Writes a video as a camera records it, down to its movie header: ftyp, then moov holding mvhd
     * (version 0, timescale 1000) with the duration in ms.
     */
    public static File writeMp4(File file, int durationMs) throws IOException {
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(8 + 28);
            out.writeBytes("moov");
            out.writeInt(28);
            out.writeBytes("mvhd");
            out.writeInt(0);
            out.writeLong(0);
            out.writeInt(1000);
            out.writeInt(durationMs);
        }
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> columns = Arrays.asList(COLUMNS);
        List<Object[]> answer = new ArrayList<>();
        for (Object[] row : rows) {
            // the one selection the app makes: "mime_type = ?"
            if (selection == null || row[columns.indexOf("mime_type")].equals(selectionArgs[0])) {
                answer.add(row);
            }
        }
        if (sortOrder != null) {
            // sortOrder is taken as one column name and rows sort ascending by their text, so 10
            // comes before 9; the device applies it as an SQL ORDER BY clause.
            int sortColumn = columns.indexOf(sortOrder);
            answer.sort(Comparator.comparing(row -> String.valueOf(row[sortColumn])));
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : answer) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row[columns.indexOf(projection[i])];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds no row and returns null, unlike the device's store, which inserts one and returns
        // the new row's Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
