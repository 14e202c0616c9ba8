/*
 * Lists frame-rate choices held as Double values, marking the row whose index equals positionIndex
 * and sending taps to a single listener. The constructor keeps the caller's list itself, so the
 * caller's edits show after a notify. The listener must be set before the first tap, since the
 * click handler calls it without a check.
 */
package com.velnovex.screenrec.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;

import java.util.ArrayList;
import java.util.List;

public class FramesSettingAdapter extends RecyclerView.Adapter<FramesSettingAdapter.ViewHolder> {

    public List<Double> framesList = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is marked until the caller picks an index.
     */
    public int positionIndex = -1;
    public OnItemClickListener onItemClickListener = null;

    public FramesSettingAdapter(List<Double> framesList) {
        this.framesList = framesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frames_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // String.valueOf on a Double always prints a decimal part, so a stored 30 shows as "30.0"
        // and 29.97 shows as "29.97".
        holder.tvFramesValue.setText(String.valueOf(framesList.get(position)));
        // The mark is recomputed on each bind; after moving positionIndex, both affected rows need
        // a notify.
        holder.ivSel.setSelected(position == positionIndex);
        //设置点击
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return framesList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFramesValue;
        public ImageView ivSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFramesValue = itemView.findViewById(R.id.tv_frame_value);
            ivSel = itemView.findViewById(R.id.iv_sel);
        }
    }
}
