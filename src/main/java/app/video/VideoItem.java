/*
 * Holds one video's details as strings and carries them between components either by Java
 * serialization or as a Parcelable. writeToParcel and CREATOR must keep the same field order,
 * because the parcel stores no field names.
 */
package app.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One video from the media store. Put in an intent as Serializable, in lists as Parcelable.
 */
public class VideoItem implements Serializable, Parcelable {
    public String id;
    public String path;
    public String title;
    public String name;
    public String size;
    public String dateAdded;
    public String duration;

    /**
     * All values are stored as given, nulls included; Parcel's writeString and readString carry
     * null strings through.
     */
    public VideoItem(String id, String path, String title, String name, String size, String dateAdded, String duration) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.name = name;
        this.size = size;
        this.dateAdded = dateAdded;
        this.duration = duration;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            // Reads in constructor-argument order, which matches the write order below; reordering
            // either side silently swaps fields.
            return new VideoItem(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(dateAdded);
        dest.writeString(duration);
    }
}
