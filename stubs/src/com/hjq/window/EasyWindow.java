// Stand-in for com.hjq.window.EasyWindow (EasyWindow floating-window library): shows a layout as an overlay
// window (TYPE_APPLICATION_OVERLAY) through the WindowManager, optionally draggable.
package com.hjq.window;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyWindow {

    /** Every window now on screen, for cancelAll(). */
    private static final List<EasyWindow> SHOWING = new ArrayList<>();

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final WindowLayout decorView;
    private boolean showing;
    private boolean draggable;

    public interface OnClickListener {
        void onClick(EasyWindow window, View view);
    }

    /**
     * Only the Application form is here; EasyWindow also has with(Activity), which shows the
     * window inside that activity.
     */
    public static EasyWindow with(Application application) {
        return new EasyWindow(application);
    }

    public EasyWindow(Application application) {
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        decorView = new WindowLayout(application);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // Touches outside the window, and the keyboard, stay with the app below.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    /** The tag names the window (its title in the window manager). */
    public EasyWindow setTag(String tag) {
        params.setTitle(tag);
        return this;
    }

    public EasyWindow setContentView(int layoutId) {
        decorView.removeAllViews();
        LayoutInflater.from(decorView.getContext()).inflate(layoutId, decorView, true);
        update();
        return this;
    }

    public EasyWindow setGravity(int gravity) {
        params.gravity = gravity;
        update();
        return this;
    }

    /** The window then follows a finger that moves beyond the touch slop; shorter touches stay clicks. */
    public EasyWindow setDraggable() {
        draggable = true;
        return this;
    }

    public EasyWindow setOnClickListener(int viewId, OnClickListener listener) {
        decorView.findViewById(viewId).setOnClickListener(view -> listener.onClick(this, view));
        return this;
    }

    public View findViewById(int viewId) {
        return decorView.findViewById(viewId);
    }

    public void show() {
        if (showing) {
            update();
            return;
        }
        windowManager.addView(decorView, params);
        showing = true;
        SHOWING.add(this);
    }

    public boolean isShowing() {
        return showing;
    }

    public void cancel() {
        if (!showing) return;
        windowManager.removeViewImmediate(decorView);
        showing = false;
        SHOWING.remove(this);
    }

    public static void cancelAll() {
        for (EasyWindow window : new ArrayList<>(SHOWING)) window.cancel();
    }

    private void update() {
        if (showing) windowManager.updateViewLayout(decorView, params);
    }

    /** The window's root: takes over a touch from the content once it turns into a drag. */
    private final class WindowLayout extends FrameLayout {

        private final int touchSlop;
        private float downX, downY;
        private int startX, startY;
        private boolean dragging;

        WindowLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return draggable && track(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!draggable) return super.onTouchEvent(event);
            track(event);
            return true;
        }

        private boolean track(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                    if (dragging) {
                        // x and y count from the gravity's edge: towards the screen centre for END/RIGHT and BOTTOM.
                        int gravity = Gravity.getAbsoluteGravity(params.gravity, getLayoutDirection());
                        boolean fromRight = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
                        boolean fromBottom = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
                        params.x = startX + Math.round(fromRight ? -dx : dx);
                        params.y = startY + Math.round(fromBottom ? -dy : dy);
                        windowManager.updateViewLayout(this, params);
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }
    }
}
