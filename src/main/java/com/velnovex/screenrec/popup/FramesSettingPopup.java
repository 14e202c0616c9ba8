/*
 * Fills a popup's view with frame-rate choices: the video's own rate on a fixed row and five
 * common rates in a RecyclerView. A click reports its position, -1 for the original row, and the
 * rate as a string through OnFramesSettingListener, then calls onClickClose. iv_close calls only
 * onClickClose. The incoming position decides which row shows as selected.
 */
package com.velnovex.screenrec.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.adapter.FramesSettingAdapter;
import com.velnovex.screenrec.widget.CommonPopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * Content of popup_frames_setting: the original frame rate (position -1) and common rates. A
 * choice is reported as a decimal string and then the popup asks to be closed.
 */
public class FramesSettingPopup implements CommonPopupWindow.ViewInterface {
    public final String videoFrameRate;
    public final int position;
    public final OnFramesSettingListener listener;
    /**
     * The rates are Doubles, so String.valueOf reports them with a decimal part; for example,
     * position 2 sends "30.0". The original row sends videoFrameRate unchanged.
     */
    public final List<Double> framesList = Arrays.asList(24.0, 25.0, 30.0, 50.0, 60.0);

    public FramesSettingPopup(String videoFrameRate, int position, OnFramesSettingListener listener) {
        this.videoFrameRate = videoFrameRate;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvOriginalValue = view.findViewById(R.id.tv_original_value);
        tvOriginalValue.setText(videoFrameRate);
        // The marker is set once here from the incoming position and is not updated on clicks.
        view.findViewById(R.id.iv_origin_sel).setSelected(position == -1);
        view.findViewById(R.id.rl_origin).setOnClickListener(v -> {
            listener.onResult(-1, videoFrameRate);
            listener.onClickClose();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> listener.onClickClose());

        RecyclerView recyclerView = view.findViewById(R.id.rv_frames_sel);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        FramesSettingAdapter adapter = new FramesSettingAdapter(framesList);
        adapter.positionIndex = position;
        adapter.setOnItemClickListener(p -> {
            listener.onResult(p, String.valueOf(framesList.get(p)));
            listener.onClickClose();
        });
        recyclerView.setAdapter(adapter);
    }

    public interface OnFramesSettingListener {
        void onClickClose();

        void onResult(int position, String frames);
    }
}
