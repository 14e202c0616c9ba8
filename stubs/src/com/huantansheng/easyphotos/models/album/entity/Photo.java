// Stand-in for com.huantansheng.easyphotos.models.album.entity.Photo (EasyPhotos library): one picked
// MediaStore item.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only these eight fields of EasyPhotos' Photo, which carries more, such as selection state.
 * It parcels just these eight, in this order.
 */
public class Photo implements Parcelable {

    public String name;
    /** File path (MediaStore _data). */
    public String path;
    /** content:// uri of the MediaStore row. */
    public Uri uri;
    /** Milliseconds; 0 for images. */
    public long duration;
    public int width;
    public int height;
    /** Bytes. */
    public long size;
    /** MIME type, e.g. video/mp4. */
    public String type;

    public Photo(String name, Uri uri, String path, long duration, int width, int height, long size, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
    }

    protected Photo(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
