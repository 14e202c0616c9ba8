package com.velnovex.screenrec.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.liuniantech.luping.R;

/**
 * A centred dialog over a layout. Clicks on the listened views dismiss the dialog and are then
 * passed to the listener (if any). flag: whether a touch outside the dialog cancels it.
 */
public class CenterDialog extends Dialog implements View.OnClickListener {

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(CenterDialog dialog, View view);
    }

    private final int layoutResID;
    private final int[] listenedItems;
    private OnCenterItemClickListener listener;
    /** Texts set before the layout exists are applied in onCreate. */
    private final SparseArray<String> pendingTexts = new SparseArray<>();
    private boolean created;

    public CenterDialog(Context context, @LayoutRes int layoutResID, int[] listenedItems, boolean flag) {
        super(context, R.style.MyDialogStyle);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        setCanceledOnTouchOutside(flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            int width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (listenedItems != null) {
            for (int id : listenedItems) {
                View view = findViewById(id);
                if (view != null) view.setOnClickListener(this);
            }
        }
        created = true;
        for (int i = 0; i < pendingTexts.size(); i++) {
            applyText(pendingTexts.keyAt(i), pendingTexts.valueAt(i));
        }
        pendingTexts.clear();
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public void setText(@IdRes int viewId, String text) {
        if (created) {
            applyText(viewId, text);
        } else {
            pendingTexts.put(viewId, text);
        }
    }

    private void applyText(int viewId, String text) {
        View view = findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
