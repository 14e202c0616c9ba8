/*
 * Shows a list of bitrate choices in a RecyclerView, each row with a value, an info line and a
 * selection mark. The constructor keeps the caller's list object itself, so later changes to that
 * list show after a notify. The caller marks the chosen row by setting positionIndex. Taps go to
 * the listener, which must be set before the first tap because the click handler calls it without
 * a null check.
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
import com.velnovex.screenrec.model.BitrateSettingBean;

import java.util.ArrayList;
import java.util.List;

public class BitrateSettingAdapter extends RecyclerView.Adapter<BitrateSettingAdapter.ViewHolder> {

    public List<BitrateSettingBean> bitrateList = new ArrayList<>();
    /**
     * Index of the marked row; -1 matches no position, so no row is marked until the caller sets
     * it.
     */
    public int positionIndex = -1;
    public OnItemClickListener onItemClickListener = null;

    public BitrateSettingAdapter(List<BitrateSettingBean> bitrateList) {
        this.bitrateList = bitrateList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bitrate_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvBitrateValue.setText(bitrateList.get(position).getValue());
        holder.tvInfo.setText(bitrateList.get(position).getInfo());
        // The mark is worked out again on every bind, so after changing positionIndex the caller
        // must notify both the old and the new row for the mark to move.
        holder.ivSel.setSelected(position == positionIndex);
        //设置点击
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return bitrateList.size();
    }

    /**
     * Receives the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBitrateValue, tvInfo;
        public ImageView ivSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvBitrateValue = itemView.findViewById(R.id.tv_bitrate_value);
            tvInfo = itemView.findViewById(R.id.tv_info);
            ivSel = itemView.findViewById(R.id.iv_sel);
        }
    }
}
