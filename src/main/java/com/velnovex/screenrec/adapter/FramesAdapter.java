/*
 * Lays out a strip of frame images, loading each string in the list with Glide into an ImageView
 * of a set width. updateList replaces every entry and redraws all rows. updateItem swaps one entry
 * in place and redraws only that row. The list is final and owned by the adapter, so updateList
 * copies the given elements instead of keeping the caller's list.
 */
package com.velnovex.screenrec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.velnovex.screenrec.databinding.ItemFramesBinding;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.FrameVH> {
    public final List<String> list = new ArrayList<>();
    public final Context context;

    /**
     * Row width in pixels, 35dp converted when the adapter is created. setItemWidth changes it
     * without notifying, so only rows bound afterwards use the new width.
     */
    public int mWidth = SizeUtils.dp2px(35);

    public FramesAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public FrameVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFramesBinding mBinding = ItemFramesBinding.inflate(LayoutInflater.from(context), parent, false);
        return new FrameVH(mBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull FrameVH holder, int position) {
        Glide.with(holder.ivFrame.getContext()).load(list.get(position)).into(holder.ivFrame);

        // The width is written on every bind so that a width set through setItemWidth also reaches
        // recycled rows when they are bound again.
        ViewGroup.LayoutParams layoutParams = holder.ivFrame.getLayoutParams();
        layoutParams.width = mWidth;
        holder.ivFrame.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void updateList(@NotNull List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void updateItem(int position, @NotNull String outfile) {
        // position must lie inside the current list, or ArrayList.set throws
        // IndexOutOfBoundsException before any redraw.
        list.set(position, outfile);
        notifyItemChanged(position);
    }

    public void setItemWidth(int mWidth) {
        this.mWidth = mWidth;
    }


    public static class FrameVH extends RecyclerView.ViewHolder {
        public final ImageView ivFrame;

        public FrameVH(@NonNull ItemFramesBinding itemBinding) {
            super(itemBinding.getRoot());
            ivFrame = itemBinding.ivFrame;
        }
    }

}
