// Stand-in for com.hjq.permissions.Permission (XXPermissions library): the permission names the app asks for.
package com.hjq.permissions;

import android.Manifest;
import android.os.Build;

public final class Permission {

    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    public static final class Group {
        /** Reading and saving media files: the media permissions from Android 13, read/write external storage before. */
        public static final String[] STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
