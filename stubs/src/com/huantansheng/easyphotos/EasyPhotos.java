// Stand-in for com.huantansheng.easyphotos.EasyPhotos (EasyPhotos library): entry to the media picker.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /** isShowCamera and useWidth are accepted for the callers; the plain picker has no camera entry. */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine);
    }
}
