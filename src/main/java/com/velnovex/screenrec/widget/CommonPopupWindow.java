/*
 * Builds a popup from a layout resource and dims the hosting activity's window while the popup is
 * visible. Builder collects the layout, dim level, outside-touch flag, animation style and a
 * ViewInterface callback. create() inflates the layout, configures the PopupWindow and copies the
 * dim level across. It then hands the inflated view to the callback so the callback can wire up
 * children before anything is shown. Of the show methods, only showAtLocation is overridden, so
 * only it applies the dim level to the activity window; dismiss sets the window back to 1.0.
 */
package com.velnovex.screenrec.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * Popup built from a layout; the ViewInterface fills the inflated view once, at create(). While
 * it is shown the activity window is dimmed to the background level, and dismiss restores it.
 */
public class CommonPopupWindow extends PopupWindow {
    public final Context context;
    public float backGroundLevel = 1.0f;

    public CommonPopupWindow(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after super.showAtLocation. The alpha goes on the activity window, not the popup,
        // so the activity behind dims to backGroundLevel.
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Always restores full opacity rather than a saved earlier value, so a window that had
        // another alpha before show ends at 1.0.
        setWindowAlpha(1.0f);
    }

    public final void setWindowAlpha(float alpha) {
        // Only an Activity context has a window to dim; with any other context both show and
        // dismiss leave the alpha untouched.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        public final Context context;
        public int layoutResId;
        public float backGroundLevel = 1.0f;
        public ViewInterface listener;
        public boolean outsideTouchable = true;
        /**
         * -1 means no style was set, and create() then keeps PopupWindow's default animation.
         */
        public int animationStyle = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * 1.0 leaves the activity as it is; 0.5 dims it to half while the popup is shown.
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonPopupWindow create() {
            CommonPopupWindow popupWindow = new CommonPopupWindow(context);
            // Inflated with a null parent, so the layout root's own size params are not applied;
            // the popup is sized WRAP_CONTENT in both directions below instead.
            View view = LayoutInflater.from(context).inflate(layoutResId, null);
            popupWindow.setContentView(view);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background is needed for outside touches and back to dismiss the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Focusable lets the popup receive key events such as back.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (animationStyle != -1) {
                popupWindow.setAnimationStyle(animationStyle);
            }
            popupWindow.backGroundLevel = backGroundLevel;
            // The callback runs last, after the popup is fully configured but before it is shown,
            // and receives the same inflated view that became the content view.
            if (listener != null) {
                listener.getChildView(view, layoutResId);
            }
            return popupWindow;
        }
    }
}
