/*
 * Fills a popup's view with output-size choices: the video's own width and height on a fixed row,
 * and five standard sizes from 3840×2160 down to 640×360 in a RecyclerView. The constructor builds
 * the size list once, turned upright for a portrait video. A click reports its position, -1 for
 * the original, with the width and height strings through OnResolvingPowerListener, then calls
 * onClickClose.
 */
package com.velnovex.screenrec.popup;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.adapter.ResolvingPowerAdapter;
import com.velnovex.screenrec.model.ResolvingPowerBean;
import com.velnovex.screenrec.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of popup_resolving_power_setting: the original size (position -1) and common sizes in
 * the video's orientation. A choice is reported and then the popup asks to be closed.
 */
public class ResolvingPowerPopup implements CommonPopupWindow.ViewInterface {
    public final String videoWidth, videoHeight;
    public final int position;
    public final OnResolvingPowerListener listener;
    public final List<ResolvingPowerBean> resolvingPowerList = new ArrayList<>();

    public ResolvingPowerPopup(String videoWidth, String videoHeight, int position, OnResolvingPowerListener listener) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.position = position;
        this.listener = listener;
        // Each row is width, height and label for a landscape frame. If either incoming string is
        // null the video counts as landscape, and a non-numeric one makes parseInt throw out of
        // the constructor.
        String[][] sizes = {{"3840", "2160", "4K超清"}, {"1920", "1080", "1080P全高清"}, {"1280", "720", "720P高清"},
                {"854", "480", "480P标清"}, {"640", "360", "360P流畅"}};
        // A portrait video gets the sizes turned upright, e.g. 1080×1920.
        boolean portrait = videoWidth != null && videoHeight != null
                && Integer.parseInt(videoHeight) > Integer.parseInt(videoWidth);
        // Portrait swaps the first two cells: for a 720×1280 video, 1280×720 is stored as width
        // 720 and height 1280. A square video, whose height is not above its width, keeps the
        // table as it is.
        for (String[] size : sizes) {
            resolvingPowerList.add(portrait ? new ResolvingPowerBean(size[1], size[0], size[2])
                    : new ResolvingPowerBean(size[0], size[1], size[2]));
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        TextView tvOriginalValue = view.findViewById(R.id.tv_original_value);
        // A null width or height shows as the text "null", since string concatenation converts it.
        tvOriginalValue.setText(videoWidth + "×" + videoHeight);
        view.findViewById(R.id.iv_origin_sel).setSelected(position == -1);
        view.findViewById(R.id.rl_origin).setOnClickListener(v -> {
            listener.onResult(-1, videoWidth, videoHeight);
            listener.onClickClose();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> listener.onClickClose());

        RecyclerView recyclerView = view.findViewById(R.id.rv_resolving_power_sel);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        ResolvingPowerAdapter adapter = new ResolvingPowerAdapter(resolvingPowerList);
        adapter.positionIndex = position;
        adapter.setOnItemClickListener(p -> {
            // The bean already holds the size in the video's orientation, so the listener receives
            // it without any further swap.
            ResolvingPowerBean bean = resolvingPowerList.get(p);
            listener.onResult(p, bean.getWidth(), bean.getHeight());
            listener.onClickClose();
        });
        recyclerView.setAdapter(adapter);
    }

    public interface OnResolvingPowerListener {
        void onClickClose();

        void onResult(int position, String width, String height);
    }
}
