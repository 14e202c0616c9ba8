// Stand-in for com.github.rongi.rotate_layout.layout.RotateLayout (rotate-layout library): a layout whose
// one child is measured, laid out and drawn turned by the "angle" attribute (degrees, clockwise).
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.liuniantech.luping.R;

public class RotateLayout extends ViewGroup {

    private final int angle;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateLayout);
        angle = ((a.getInt(R.styleable.RotateLayout_angle, 0) % 360) + 360) % 360;
        a.recycle();
    }

    /** The child gets the space turned with it (width and height swap at 90 and 270 degrees); this layout takes its turned bounds. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        boolean sideways = angle == 90 || angle == 270;
        measureChild(child, sideways ? heightMeasureSpec : widthMeasureSpec, sideways ? widthMeasureSpec : heightMeasureSpec);
        double rad = Math.toRadians(angle);
        double cos = Math.abs(Math.cos(rad));
        double sin = Math.abs(Math.sin(rad));
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        setMeasuredDimension(resolveSize((int) Math.round(w * cos + h * sin), widthMeasureSpec),
                resolveSize((int) Math.round(w * sin + h * cos), heightMeasureSpec));
    }

    /** The child sits centred and turns about its centre (View rotation, so drawing, invalidation and touches follow). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildAt(0);
        if (child == null) return;
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        int left = (r - l - w) / 2;
        int top = (b - t - h) / 2;
        child.layout(left, top, left + w, top + h);
        child.setRotation(angle);
    }
}
