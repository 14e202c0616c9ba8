// Stand-in for com.huantansheng.easyphotos.engine.ImageEngine (EasyPhotos library): how the picker loads
// its thumbnails.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Only loadPhoto here; EasyPhotos' ImageEngine also declares GIF and bitmap loading.
 */
public interface ImageEngine {

    /** Shows the image (or a video's frame) at uri in imageView. */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
