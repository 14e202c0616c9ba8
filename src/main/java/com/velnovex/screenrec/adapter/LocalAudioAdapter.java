/*
 * Shows local audio files as checkable rows with a thumbnail, name, date added, size and duration,
 * and keeps the user's picks in selLocalMediaList up to maxSelCount. Rows are loaded with initData
 * or appended with addData. tempLocalMediaList holds the full list, so a filtered list can be
 * shown through initData with isSearch true and finishSearch can bring the full one back. Tapping
 * a row or its play area toggles selection and reports it through the listener; the play area
 * first reports the file path.
 */
package com.velnovex.screenrec.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.model.LocalMediaBean;
import com.velnovex.screenrec.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioAdapter extends RecyclerView.Adapter<LocalAudioAdapter.ViewHoler> {

    /**
     * Rows shown right now, which may be a search result rather than everything loaded.
     */
    public List<LocalMediaBean> localMediaList = new ArrayList<>();
    /**
     * The full list from the last initData call with isSearch false, plus every page added since;
     * finishSearch restores the shown rows from it.
     */
    public List<LocalMediaBean> tempLocalMediaList = new ArrayList<>();
    /**
     * Picks in the order they were made. contains and remove use LocalMediaBean.equals, so bean
     * equality decides which rows show as checked.
     */
    public ArrayList<LocalMediaBean> selLocalMediaList = new ArrayList<>();
    public Context context;
    /**
     * Selection limit; a value of 1 turns on single-choice mode, where a new tap replaces the
     * earlier pick.
     */
    public int maxSelCount = -1;


    public LocalAudioAdapter(Context context, int maxSelCount) {
        this.context = context;
        this.maxSelCount = maxSelCount;
    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler holder, int position) {
        LocalMediaBean bean = localMediaList.get(position);
        // The thumbnail is read on the binding thread for every bind; null falls back to the
        // default icon.
        Bitmap thumbnail = loadThumbnail(bean.getId());
        if (thumbnail != null) {
            Glide.with(context)
                    .load(thumbnail)
                    .placeholder(R.mipmap.ic_audio_default) // 设置占位图
                    .error(R.mipmap.ic_audio_default) // 设置错误占位图
                    .into(holder.ivThumbnail);
        } else {
            Glide.with(context).load(R.mipmap.ic_audio_default).into(holder.ivThumbnail);
        }
        holder.tvAudioName.setText(bean.getFileName());
        // The stored date is multiplied by 1000, treating it as seconds; a stored 60 becomes 60000
        // ms for the formatter.
        holder.tvAudioTime.setText(TimeUtils.millis2String(bean.getDateAddedTime() * 1000L, "yyyy/MM/dd HH:mm"));
        holder.tvAudioSize.setText(CommonUtil.getReadableFileSize(bean.getSize()));
        holder.tvAudioDur.setText(CommonUtil.formatDurationTime(bean.getDuration()));

        if (selLocalMediaList != null && selLocalMediaList.size() > 1) {
            LogUtils.w(">>>>" + selLocalMediaList.get(0));
        }
        LogUtils.w(">>>>"+bean);
        // All five checkable views use the same membership test, so they always show checked or
        // unchecked together.
        holder.checkBox.setChecked(selLocalMediaList.contains(bean));
        holder.tvAudioName.setChecked(selLocalMediaList.contains(bean));
        holder.tvAudioTime.setChecked(selLocalMediaList.contains(bean));
        holder.tvAudioSize.setChecked(selLocalMediaList.contains(bean));
        holder.tvAudioDur.setChecked(selLocalMediaList.contains(bean));
        // The play area reports the path first, then runs the same selection toggle as a row tap.
        holder.llPLay.setOnClickListener(view -> {
            if (null != onItemClickListener) {
                onItemClickListener.onPlayClick(position, bean.getRealPath());
            }
            // Single-choice mode: the previous pick is removed and its row redrawn before the list
            // is cleared. With nothing picked, get(-1) throws and the catch lets the tap go on.
            // Tapping the row that is already picked removes it here and adds it back below, so it
            // stays picked.
            if (maxSelCount == 1) {
                try {
                    LocalMediaBean item = selLocalMediaList.get(selLocalMediaList.size() - 1);
                    selLocalMediaList.remove(selLocalMediaList.size() - 1);
                    notifyItemChanged(localMediaList.indexOf(item));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selLocalMediaList.clear();
            }
            if (selLocalMediaList.contains(bean)) {
                selLocalMediaList.remove(bean);
                if (null != onItemClickListener) {
                    onItemClickListener.onDisSelectClick(selLocalMediaList.size());
                }
            } else {
                // The limit is only checked when adding; with maxSelCount 3 and three picks, a
                // fourth tap shows a toast and returns before any redraw.
                if (selLocalMediaList.size() >= maxSelCount) {
                    ToastUtils.showShort("最多选择" + maxSelCount + "个");
                    return;
                }
                LogUtils.w("走了add");
                selLocalMediaList.add(bean);
                if (null != onItemClickListener) {
                    onItemClickListener.onSelectClick(selLocalMediaList, selLocalMediaList.size());
                }

            }
            LogUtils.w(">>>>notify" + position);
            // Only the tapped row is redrawn here; in single-choice mode the previous row was
            // redrawn above.
            notifyItemChanged(position);
        });

        // A tap on the row does the same toggle as the play area, without the play callback.
        holder.itemView.setOnClickListener(view -> {
            if (maxSelCount == 1) {
                try {
                    LocalMediaBean item = selLocalMediaList.get(selLocalMediaList.size() - 1);
                    selLocalMediaList.remove(selLocalMediaList.size() - 1);
                    notifyItemChanged(localMediaList.indexOf(item));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selLocalMediaList.clear();
            }
            if (selLocalMediaList.contains(bean)) {
                selLocalMediaList.remove(bean);
                if (null != onItemClickListener) {
                    onItemClickListener.onDisSelectClick(selLocalMediaList.size());
                }
            } else {
                if (selLocalMediaList.size() >= maxSelCount) {
                    ToastUtils.showShort("最多选择" + maxSelCount + "个");
                    return;
                }
                LogUtils.w("走了add");
                selLocalMediaList.add(bean);
                if (null != onItemClickListener) {
                    onItemClickListener.onSelectClick(selLocalMediaList, selLocalMediaList.size());
                }

            }
            LogUtils.w(">>>>notify" + position);
            notifyItemChanged(position);
        });


    }

    @Override
    public int getItemCount() {
        return localMediaList == null ? 0 : localMediaList.size();
    }


    /**
     * Replaces the shown rows and keeps the selection. With isSearch false the list also becomes
     * the new full list that finishSearch returns to.
     */
    public void initData(List<LocalMediaBean> list, boolean isSearch) {
        localMediaList.clear();
        localMediaList.addAll(list);
        notifyDataSetChanged();
        if (!isSearch) {
            tempLocalMediaList.clear();
            tempLocalMediaList.addAll(list);
        }
    }

    /**
     * Appends to both the shown list and the full list, even while a search result is shown.
     */
    public void addData(List<LocalMediaBean> list) {
        int itemCount = localMediaList.size();
        localMediaList.addAll(list);
        tempLocalMediaList.addAll(list);
        // New rows are reported as inserted after the old last row.
        notifyItemRangeInserted(itemCount, list.size());
    }


    /**
     * Passing true matters: with false, initData would clear tempLocalMediaList and then copy from
     * that now empty list. Returns whether any rows are left to show.
     */
    public boolean finishSearch() {
        initData(tempLocalMediaList,true);
        return !tempLocalMediaList.isEmpty();
    }

    /**
     * Returns the audio's artwork as a Bitmap, or null when there is none or any step throws.
     */
    public final Bitmap loadThumbnail(long id) {
        try {
            // From Android 10 the thumbnail is taken from the audio content URI at 100x100; older
            // releases decode the picture embedded in the audio file of the same URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 及以上使用 ContentResolver.loadThumbnail
                Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                // loadThumbnail throws when it cannot make a thumbnail, and the catch below turns
                // that into null.
                return context.getContentResolver().loadThumbnail(
                        uri,
                        new Size(100, 100), // 缩略图大小
                        null // 取消信号，null 表示不支持取消
                );
            } else {
                // Android 10 以下使用旧方法
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(context, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
                byte[] picture = retriever.getEmbeddedPicture();
                // The retriever is released as soon as the picture bytes are read, because
                // decoding needs only the byte array.
                retriever.release();
                return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns the default type, so every row uses the single item_audio layout.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);

    }

    public OnItemClickListener onItemClickListener = null;


    /**
     * onSelectClick gets the live selection list, not a copy, so later picks change what the
     * receiver holds; onDisSelectClick gets the count left after removal.
     */
    public interface OnItemClickListener {

        void onSelectClick(ArrayList<LocalMediaBean> list, int selNum);

        void onDisSelectClick(int selNum);

        void onPlayClick(int position, String path);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHoler extends RecyclerView.ViewHolder {
        public ImageView ivThumbnail;
        public CheckedTextView tvAudioName, tvAudioTime, tvAudioSize, tvAudioDur;
        public CheckBox checkBox;
        public LinearLayout llPLay;

        public ViewHoler(@NonNull View itemView) {
            super(itemView);

            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvAudioName = itemView.findViewById(R.id.tv_audio_name);
            tvAudioTime = itemView.findViewById(R.id.tv_audio_time);
            tvAudioSize = itemView.findViewById(R.id.tv_audio_size);
            tvAudioDur = itemView.findViewById(R.id.tv_audio_dur);
            checkBox = itemView.findViewById(R.id.checkbox);
            llPLay = itemView.findViewById(R.id.ll_play);

        }

    }


}
