/*
 * Shows recording options, each row showing the bean's dialog text, with a mark on the row at
 * positionIndex. No constructor takes the data, so settingList must be assigned before the
 * RecyclerView first asks for the item count, because getItemCount reads it with no null check.
 * Taps pass the bound position to an optional listener.
 */
package com.velnovex.screenrec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovex.screenrec.databinding.ItemRecordingSettingBinding;
import com.velnovex.screenrec.model.RecordingSettingBean;

import java.util.List;

public class RecordingSettingAdapter extends RecyclerView.Adapter<RecordingSettingAdapter.RecordingVH> {
    public List<RecordingSettingBean> settingList;

    public OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first option shows as marked until the caller changes it.
     */
    public int positionIndex = 0;


    @NonNull
    @Override
    public RecordingVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRecordingSettingBinding itemBinding = ItemRecordingSettingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RecordingVH(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingVH holder, int position) {
        holder.tvValue.setText(settingList.get(position).getDialogShowTxt());
        // The selected state drives the mark's look; after moving positionIndex, the old and new
        // rows need a notify.
        holder.ivSel.setSelected(position == positionIndex);
        // Taps are ignored while no listener is set; the listener gets the position captured at
        // bind time.
        holder.itemView.setOnClickListener(view -> {
            if (null != onItemClickListener) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    public static class RecordingVH extends RecyclerView.ViewHolder {
        public TextView tvValue;
        public ImageView ivSel;

        public RecordingVH(@NonNull ItemRecordingSettingBinding itemBinding) {
            super(itemBinding.getRoot());
            this.tvValue = itemBinding.tvValue;
            this.ivSel = itemBinding.ivSel;
        }
    }
}
