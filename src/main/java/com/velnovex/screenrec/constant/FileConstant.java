package com.velnovex.screenrec.constant;

import android.os.Environment;

/**
 * Where the app writes its files. Both folders are public and gallery-visible: made files go under
 * Movies, recordings and screenshots under DCIM, each in the app's own folder.
 */
public class FileConstant {
    /**
     * Both folders below end in this name. Changing it sends new files elsewhere and leaves
     * existing ones behind.
     */
    public static final String APP_DIR_NAME = "录屏大师";

    /**
     * Resolved once when the class loads, as an absolute path with no trailing slash.
     */
    public static final String DEST_VIDEO_FILE_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + APP_DIR_NAME;

    public static final String DEST_RECORDING_FILE_DIR =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + APP_DIR_NAME;
}
