/*
 * Shows option rows using each bean's home-screen text, marking the row at positionIndex through
 * the TextView's selected state. The click handler is attached only while binding, and only if a
 * listener is already set. A listener set after rows are bound therefore works only once those
 * rows are bound again.
 */
package com.velnovex.screenrec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.model.RecordingSettingBean;

import java.util.List;

public class SelOptionAdapter extends RecyclerView.Adapter<SelOptionAdapter.ViewHolder> {

    public List<RecordingSettingBean> recordingSettingBeanList;
    /**
     * Starts at 0, so the first option shows as selected until the caller moves it.
     */
    public int positionIndex = 0;
    public OnItemClickListener onItemClickListener = null;

    public SelOptionAdapter(List<RecordingSettingBean> recordingSettingBeanList) {
        this.recordingSettingBeanList = recordingSettingBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordingSettingBean itemBean = recordingSettingBeanList.get(position);
        holder.tvSelType.setText(itemBean.getHomeShowTxt());
        // Selection is shown on the text view itself, not on a separate icon.
        holder.tvSelType.setSelected(position == positionIndex);
        // With no listener yet, no click handler is attached to this row.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position));
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return recordingSettingBeanList == null ? 0 : recordingSettingBeanList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvSelType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSelType = itemView.findViewById(R.id.tv_sel_type);
        }
    }
}
