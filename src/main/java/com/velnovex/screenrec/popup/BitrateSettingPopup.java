/*
 * Fills a popup's view with bitrate choices: a row for the video's own bitrate and a RecyclerView
 * of five fixed rates. The chosen position comes back with its value through OnBitrateListener: -1
 * for the original row, or the list index otherwise. Either choice is followed by onClickClose,
 * and closing the window is left to that listener. The position passed in marks the current choice
 * in both the row and the adapter.
 */
package com.velnovex.screenrec.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.adapter.BitrateSettingAdapter;
import com.velnovex.screenrec.model.BitrateSettingBean;
import com.velnovex.screenrec.widget.CommonPopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * Content of popup_bitrate_setting: the original bitrate (position -1) and common bitrates in the
 * "NNNNk" form ffmpeg takes. A choice is reported and then the popup asks to be closed.
 */
public class BitrateSettingPopup implements CommonPopupWindow.ViewInterface {
    public final String videoBitrate;
    public final int position;
    public final OnBitrateListener listener;
    /**
     * Adapter positions index this list, so its order decides what each click reports; for
     * example, position 2 gives "4000k".
     */
    public final List<BitrateSettingBean> bitrateList = Arrays.asList(
            new BitrateSettingBean("1000k", "流畅，文件最小"),
            new BitrateSettingBean("2000k", "标清"),
            new BitrateSettingBean("4000k", "高清"),
            new BitrateSettingBean("6000k", "超清"),
            new BitrateSettingBean("8000k", "蓝光，文件最大"));

    public BitrateSettingPopup(String videoBitrate, int position, OnBitrateListener listener) {
        this.videoBitrate = videoBitrate;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvOriginalValue = view.findViewById(R.id.tv_original_value);
        tvOriginalValue.setText(videoBitrate);
        // Only -1 selects the original row. Any list index instead marks that adapter row through
        // positionIndex.
        view.findViewById(R.id.iv_origin_sel).setSelected(position == -1);
        view.findViewById(R.id.rl_origin).setOnClickListener(v -> {
            listener.onResult(-1, videoBitrate);
            listener.onClickClose();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> listener.onClickClose());

        RecyclerView recyclerView = view.findViewById(R.id.rv_bitrate_sel);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        BitrateSettingAdapter adapter = new BitrateSettingAdapter(bitrateList);
        adapter.positionIndex = position;
        // onResult comes before onClickClose, so the listener gets the value while the popup is
        // still open.
        adapter.setOnItemClickListener(p -> {
            listener.onResult(p, bitrateList.get(p).getValue());
            listener.onClickClose();
        });
        recyclerView.setAdapter(adapter);
    }

    public interface OnBitrateListener {
        void onClickClose();

        void onResult(int position, String bitrate);
    }
}
