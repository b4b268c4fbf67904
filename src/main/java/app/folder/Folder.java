/*
 * A folder shown in the folder list: a display name, a path and its videos. It is Serializable so
 * it can be put in an Intent extra. Equality and hash use only name and path, so two folders with
 * different video lists compare equal.
 */
package app.folder;

import app.video.VideoItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class Folder implements Serializable {
    public String name;
    public String path;
    /**
     * May be null; FolderAdapter shows a null or empty list as "0 videos".
     */
    public ArrayList<VideoItem> videos;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Folder.class != o.getClass()) return false;
        Folder folder = (Folder) o;
        return Objects.equals(name, folder.name) && Objects.equals(path, folder.path);
    }

    @Override
    public int hashCode() {

        return Objects.hash(name, path);
    }
}
