// Stand-in for com.huantansheng.easyphotos.callback.SelectCallback (EasyPhotos library): the picker's answer,
// on the main thread.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    /** The chosen items (empty when none was ticked); isOriginal is always false (the picker has no such option). */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    /** The picker was closed without OK. */
    public void onCancel() {
    }
}
