/*
 * Room row for one work that is also passed between screens as a Parcelable. Room builds rows
 * through the three-argument constructor and fills uid and fileType through their setters. The
 * Parcel constructor is hidden from Room and rebuilds a copy from the fields that writeToParcel
 * wrote, read back in the same order.
 */
package com.velnovex.screenrec.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One work in the works list. fileType: 0 edited video, 1 audio, 2 gif, 3 screen recording,
 * 4 screenshot.
 */
@Entity(tableName = "work")
public class WorkBean implements Parcelable {
    /**
     * Zero until the row is inserted; Room then assigns the next id, and delete and update calls
     * match rows on it.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String fileName;
    private String localSavePath;
    private long time;
    /**
     * The public constructor does not set this, so a new work counts as type 0 until setFileType
     * is called.
     */
    private int fileType;

    public WorkBean(String fileName, String localSavePath, long time) {
        this.fileName = fileName;
        this.localSavePath = localSavePath;
        this.time = time;
    }

    /**
     * Ignored by Room so that it uses the public constructor when building rows.
     */
    @Ignore
    protected WorkBean(Parcel in) {
        uid = in.readLong();
        fileName = in.readString();
        localSavePath = in.readString();
        time = in.readLong();
        fileType = in.readInt();
    }

    public static final Creator<WorkBean> CREATOR = new Creator<WorkBean>() {
        @Override
        public WorkBean createFromParcel(Parcel in) {
            return new WorkBean(in);
        }

        @Override
        public WorkBean[] newArray(int size) {
            return new WorkBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order must match the Parcel constructor exactly; swapping two writes would
        // shift every later read.
        dest.writeLong(uid);
        dest.writeString(fileName);
        dest.writeString(localSavePath);
        dest.writeLong(time);
        dest.writeInt(fileType);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public void setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
    }

    public long getTime() {
        return time;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
