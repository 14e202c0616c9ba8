package com.velnovex.screenrec.popup;

import android.view.View;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.widget.CommonPopupWindow;

/**
 * Content of popup_format_type: each option reports its lowercase file extension. The caller
 * dismisses the popup.
 */
public class SelectVideoFormatPopup implements CommonPopupWindow.ViewInterface {
    public static final int[] FORMAT_IDS = {R.id.tv_mp4, R.id.tv_mov, R.id.tv_avi, R.id.tv_flv, R.id.tv_mkv,
            R.id.tv_3gp, R.id.tv_wmv, R.id.tv_mpeg, R.id.tv_ts};
    public static final String[] FORMATS = {"mp4", "mov", "avi", "flv", "mkv", "3gp", "wmv", "mpeg", "ts"};

    public final OnSelectFormatListener listener;

    public SelectVideoFormatPopup(OnSelectFormatListener listener) {
        this.listener = listener;
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        for (int i = 0; i < FORMAT_IDS.length; i++) {
            String format = FORMATS[i];
            view.findViewById(FORMAT_IDS[i]).setOnClickListener(v -> listener.onSelectFormat(format));
        }
    }

    public interface OnSelectFormatListener {
        void onSelectFormat(String format);
    }
}
