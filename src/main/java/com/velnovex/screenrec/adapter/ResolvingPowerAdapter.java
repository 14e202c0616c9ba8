/*
 * Lists screen resolution choices, each row showing width and height joined by a multiplication
 * sign, plus an info line. The row at positionIndex is marked. The constructor keeps the caller's
 * list object itself. Selection is set from outside through positionIndex, and taps go to the
 * listener. The listener must be set first, since the click handler calls it with no check.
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
import com.velnovex.screenrec.model.ResolvingPowerBean;

import java.util.ArrayList;
import java.util.List;

public class ResolvingPowerAdapter extends RecyclerView.Adapter<ResolvingPowerAdapter.ViewHolder> {

    public List<ResolvingPowerBean> resolvingPowerBeanList = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is marked until the caller sets an index and refreshes.
     */
    public int positionIndex = -1;
    public OnItemClickListener onItemClickListener = null;

    public ResolvingPowerAdapter(List<ResolvingPowerBean> resolvingPowerBeanList) {
        this.resolvingPowerBeanList = resolvingPowerBeanList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolving_power, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Width and height are strings and are joined as they are; "1080" and "1920" show as
        // "1080×1920", and no number check or formatting is done.
        String width = resolvingPowerBeanList.get(position).getWidth();
        String height = resolvingPowerBeanList.get(position).getHeight();
        holder.tvResolvingPower.setText(width + "×" + height);
        holder.tvInfo.setText(resolvingPowerBeanList.get(position).getInfo());
        // The mark is recomputed on each bind, so the rows that gain or lose it must be notified
        // after positionIndex changes.
        holder.ivSel.setSelected(position == positionIndex);
        //设置点击
        holder.itemView.setOnClickListener(view -> onItemClickListener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return resolvingPowerBeanList.size();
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
        public TextView tvResolvingPower, tvInfo;
        public ImageView ivSel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvResolvingPower = itemView.findViewById(R.id.tv_resolving_power);
            tvInfo = itemView.findViewById(R.id.tv_info);
            ivSel = itemView.findViewById(R.id.iv_sel);

        }
    }

}
