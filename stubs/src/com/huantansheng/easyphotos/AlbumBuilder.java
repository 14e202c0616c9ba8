// Stand-in for the EasyPhotos library's album builder (com.huantansheng.easyphotos): a plain list dialog
// over the device's MediaStore videos or images, returning up to setCount of them as Photos.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Unlike EasyPhotos, which opens its own album screen, this stub shows a plain list dialog over
 * MediaStore rows. setFileProviderAuthority, setCleanMenu and setPuzzleMenu are ignored, and there
 * is no camera entry or preview. onResult always gets isOriginal false. Without a "video" filter
 * or setVideo(true), only images are listed. GIFs are left out unless setGif(true) is called. A
 * tick beyond setCount is taken back at once.
 */
public class AlbumBuilder {

    private final Activity activity;
    private final ImageEngine imageEngine;
    private int count = 1;
    private final List<String> filterTypes = new ArrayList<>();
    private boolean video;
    private boolean gif;

    AlbumBuilder(Activity activity, ImageEngine imageEngine) {
        this.activity = activity;
        this.imageEngine = imageEngine;
    }

    /** For the camera entry, which this picker does not have. */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /** The most items that can be ticked. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Only items of these kinds ("video", "image"). */
    public AlbumBuilder filter(String... types) {
        filterTypes.addAll(Arrays.asList(types));
        return this;
    }

    /** Also list videos (without filter the picker lists images). */
    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    /** List GIF images too. */
    public AlbumBuilder setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    /** The plain picker has no clean/puzzle menus. */
    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    /** Shows the list; OK gives the ticked items to onResult, Cancel or Back calls onCancel. */
    public void start(SelectCallback callback) {
        List<Photo> photos = new ArrayList<>();
        boolean wantVideo = video || filterTypes.contains("video");
        boolean wantImage = filterTypes.isEmpty() || filterTypes.contains("image");
        if (wantVideo) query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, photos);
        if (wantImage) query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, photos);

        PhotoAdapter adapter = new PhotoAdapter(photos);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(wantImage ? "选择图片" : "选择视频")
                .setAdapter(adapter, null)
                .setPositiveButton("确定", (d, which) -> {
                    ArrayList<Photo> chosen = new ArrayList<>();
                    SparseBooleanArray checked = adapter.list.getCheckedItemPositions();
                    for (int i = 0; i < photos.size(); i++) {
                        if (checked.get(i)) chosen.add(photos.get(i));
                    }
                    callback.onResult(chosen, false);
                })
                .setNegativeButton("取消", (d, which) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .create();
        adapter.list = dialog.getListView();
        adapter.list.setChoiceMode(count == 1 ? AbsListView.CHOICE_MODE_SINGLE : AbsListView.CHOICE_MODE_MULTIPLE);
        adapter.list.setOnItemClickListener((parent, view, position, id) -> {
            // A tick beyond setCount is taken back.
            if (adapter.list.getCheckedItemCount() > count) adapter.list.setItemChecked(position, false);
            adapter.notifyDataSetChanged();
        });
        dialog.show();
    }

    /**
     * Adds the rows of one MediaStore table, newest first. Under Robolectric a test supplies rows by
     * registering a ContentProvider for authority "media" (Robolectric.setupContentProvider / ShadowContentResolver.registerProviderInternal) that returns a MatrixCursor with these columns.
     */
    private void query(Uri table, boolean isVideo, List<Photo> out) {
        String[] projection = isVideo
                ? new String[]{"_id", "_display_name", "_data", "duration", "width", "height", "_size", "mime_type"}
                : new String[]{"_id", "_display_name", "_data", "width", "height", "_size", "mime_type"};
        Cursor c = activity.getContentResolver().query(table, projection, null, null, "date_added DESC");
        if (c == null) return;
        try {
            while (c.moveToNext()) {
                String type = text(c, "mime_type");
                if (!isVideo && !gif && "image/gif".equals(type)) continue;
                out.add(new Photo(text(c, "_display_name"), ContentUris.withAppendedId(table, number(c, "_id")),
                        text(c, "_data"), number(c, "duration"), (int) number(c, "width"), (int) number(c, "height"),
                        number(c, "_size"), type));
            }
        } finally {
            c.close();
        }
    }

    private static String text(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? null : c.getString(index);
    }

    /** 0 for a column the table lacks (images have no duration). */
    private static long number(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return index < 0 ? 0 : c.getLong(index);
    }

    /** Rows: thumbnail (through the ImageEngine), name and length, tick box. */
    private final class PhotoAdapter extends BaseAdapter {

        private final List<Photo> photos;
        ListView list;

        PhotoAdapter(List<Photo> photos) {
            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Photo getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int pad = dp(8);
                row = new LinearLayout(activity);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad * 2, pad, pad * 2, pad);
                row.addView(new ImageView(activity), new LinearLayout.LayoutParams(dp(56), dp(56)));
                TextView label = new TextView(activity);
                label.setPadding(pad * 2, 0, pad, 0);
                row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                CheckBox box = new CheckBox(activity);
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
            }
            Photo photo = photos.get(position);
            ImageView thumb = (ImageView) row.getChildAt(0);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageEngine.loadPhoto(activity, photo.uri, thumb);
            long seconds = photo.duration / 1000;
            ((TextView) row.getChildAt(1)).setText(photo.type != null && photo.type.startsWith("video")
                    ? String.format(Locale.US, "%s\n%d:%02d", photo.name, seconds / 60, seconds % 60) : photo.name);
            ((CheckBox) row.getChildAt(2)).setChecked(list != null && list.isItemChecked(position));
            return row;
        }

        private int dp(int value) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
        }
    }
}
