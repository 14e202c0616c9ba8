/*
 * Builds a tooltip as a plain TextView with a rounded background and shows it in its own
 * PopupWindow, placed from the anchor view's screen location. text and textSize change the
 * TextView at once. Colour, position, alignment and shadow are only read when show() runs, so they
 * must be set before it. Each show() creates a new PopupWindow, which a tap on the text or a task
 * delayed by DURATION dismisses.
 */
package com.velnovex.screenrec.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small text bubble shown beside a view in its own popup window; it goes away after a few
 * seconds or when tapped.
 */
public class ViewTooltip {
    /**
     * 4000 ms, how long the bubble stays up unless tapped first.
     */
    public static final long DURATION = 4000L;

    public final Activity activity;
    public final View view;
    public final TextView textView;
    public Position position = Position.TOP;
    public ALIGN align = ALIGN.CENTER;
    public int color = Color.DKGRAY;
    public boolean withShadow = true;

    public ViewTooltip(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        // 8 dp at the sides and 4 dp top and bottom.
        int padding = dp(8);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    public ViewTooltip text(String text) {
        textView.setText(text);
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip position(Position position) {
        this.position = position;
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        this.align = align;
        return this;
    }

    public ViewTooltip withShadow(boolean withShadow) {
        this.withShadow = withShadow;
        return this;
    }

    public ViewTooltip textSize(int unit, float size) {
        textView.setTextSize(unit, size);
        return this;
    }

    public void show() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(4));
        textView.setBackground(background);

        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(withShadow ? dp(4) : 0);
        textView.setOnClickListener(v -> popupWindow.dismiss());

        // UNSPECIFIED in both directions measures the text at its natural size, which the popup's
        // WRAP_CONTENT also gives, so the offsets below match the shown bubble.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int tipWidth = textView.getMeasuredWidth();
        int tipHeight = textView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0], top = location[1];
        int width = view.getWidth(), height = view.getHeight();
        int gap = dp(4);

        int x, y;
        if (position == Position.TOP || position == Position.BOTTOM) {
            // With the anchor at top 500, height 100, a tip 40 high and a gap of 8 px: TOP gives y
            // = 452 and BOTTOM gives y = 608.
            y = position == Position.TOP ? top - tipHeight - gap : top + height + gap;
            // START lines up the left edges, END the right edges and CENTER the middles. An anchor
            // at left 100, 200 wide, and a tip 80 wide give x = 100, 220 and 160.
            x = align == ALIGN.START ? left : align == ALIGN.END ? left + width - tipWidth : left + (width - tipWidth) / 2;
        } else {
            x = position == Position.LEFT ? left - tipWidth - gap : left + width + gap;
            y = align == ALIGN.START ? top : align == ALIGN.END ? top + height - tipHeight : top + (height - tipHeight) / 2;
        }
        // With NO_GRAVITY the offsets count from the top-left, the same origin as the screen
        // location read above.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        // The isShowing check skips dismissing a bubble that a tap has already closed.
        textView.postDelayed(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }, DURATION);
    }

    public final int dp(float value) {
        // Converts dp to pixels with the activity's display metrics and truncates, so at density 2
        // dp(4) is 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public enum Position {
        LEFT, RIGHT, TOP, BOTTOM
    }

    public enum ALIGN {
        START, CENTER, END
    }
}
