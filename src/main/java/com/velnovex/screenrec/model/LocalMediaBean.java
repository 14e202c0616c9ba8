/*
 * Carries one audio row between screens as a Parcelable. The parcel constructor reads the fields
 * back in the exact order writeToParcel writes them, and CREATOR builds beans and arrays for the
 * platform. All fields are final. Equality and hashing go by id alone, so beans in sets or lists
 * compare by row.
 */
package com.velnovex.screenrec.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One MediaStore audio row. Two beans are equal when they stand for the same MediaStore id.
 * dateAddedTime is in seconds, duration in milliseconds, size in bytes.
 */
public class LocalMediaBean implements Parcelable {
    private final long id;
    private final String fileName;
    private final long dateAddedTime;
    private final long size;
    private final long duration;
    private final String realPath;

    public LocalMediaBean(long id, String fileName, long dateAddedTime, long size, long duration, String realPath) {
        this.id = id;
        this.fileName = fileName;
        this.dateAddedTime = dateAddedTime;
        this.size = size;
        this.duration = duration;
        this.realPath = realPath;
    }

    /**
     * Reads in the same order writeToParcel writes: long, string, long, long, long, string. Adding
     * or moving a field means changing both together, or every later value comes back shifted.
     */
    protected LocalMediaBean(Parcel in) {
        id = in.readLong();
        fileName = in.readString();
        dateAddedTime = in.readLong();
        size = in.readLong();
        duration = in.readLong();
        realPath = in.readString();
    }

    public static final Creator<LocalMediaBean> CREATOR = new Creator<LocalMediaBean>() {
        @Override
        public LocalMediaBean createFromParcel(Parcel in) {
            return new LocalMediaBean(in);
        }

        @Override
        public LocalMediaBean[] newArray(int size) {
            return new LocalMediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(fileName);
        dest.writeLong(dateAddedTime);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(realPath);
    }

    public long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDateAddedTime() {
        return dateAddedTime;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public String getRealPath() {
        return realPath;
    }

    @Override
    public boolean equals(Object o) {
        // Name, path, size, time and duration are ignored, so two beans with one id but different
        // fields count as equal. hashCode uses the id alone to stay consistent with this.
        return o instanceof LocalMediaBean && ((LocalMediaBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @NonNull
    @Override
    public String toString() {
        return "LocalMediaBean{id=" + id + ", fileName='" + fileName + "', dateAddedTime=" + dateAddedTime
                + ", size=" + size + ", duration=" + duration + ", realPath='" + realPath + "'}";
    }
}
