package com.velnovex.screenrec.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.widget.CommonPopupWindow;

/**
 * Builds and shows the popups of the video tools; the activity is dimmed to half while one is
 * shown. Showing the returned window again is a no-op while it is still showing.
 */
public class PopupHolder {

    /**
     * Centred popup of its content's size.
     */
    public static CommonPopupWindow basePopupWindow(Activity activity, @LayoutRes int layoutResId, CommonPopupWindow.ViewInterface viewInterface) {
        // The window is already showing when it is returned. Calling showAtLocation on it again
        // while it shows does nothing.
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(layoutResId)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(viewInterface)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopInAnimal)
                .create();
        // Anchored on the decor view, so the activity's window must already be attached when this
        // runs.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    /**
     * Full-width popup sliding in at the bottom.
     */
    public static CommonPopupWindow bottomPopupWindow(Activity activity, @LayoutRes int layoutResId, CommonPopupWindow.ViewInterface viewInterface) {
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(layoutResId)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(viewInterface)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.BottomInAndOutStyle)
                .create();
        // Set after create but before showing, so the first layout is already full width.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }
}
