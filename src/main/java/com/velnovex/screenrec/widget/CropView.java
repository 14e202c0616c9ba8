/*
 * Keeps an adjustable rectangle in cutX, cutY, cutWidth and cutHeight, and lays the inflated rlCut
 * child out exactly at it. onMeasure resets the rectangle to the full view whenever the measured
 * size differs from the last one, then sizes the child to the rectangle; onLayout places it. On
 * ACTION_DOWN, onTouchEvent picks a drag mode from the finger's distance to the corners. Each
 * ACTION_MOVE rebuilds the rectangle from the down point and the rectangle saved at down, clamps
 * it and requests a new layout.
 */
package com.velnovex.screenrec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.velnovex.screenrec.databinding.LayoutAreaCutBinding;

/**
 * A crop rectangle (layout_area_cut) over the video preview. Dragging inside it moves it, dragging
 * near a corner resizes it; it always stays inside this view. Offsets and size are view pixels.
 */
public class CropView extends FrameLayout {

    public LayoutAreaCutBinding binding;
    /**
     * The rectangle inside this view.
     */
    public int cutX, cutY, cutWidth, cutHeight;
    /**
     * The view size the rectangle was last fitted to; a new size puts it back to full cover.
     */
    public int viewWidth = -1, viewHeight = -1;
    public final int handleSize, minSize;
    /**
     * Drag state: the part being dragged, where the finger went down and the rectangle then.
     */
    public int mode;
    public float downX, downY;
    public int startL, startT, startR, startB;

    public static final int MODE_NONE = 0, MODE_MOVE = 1, MODE_LT = 2, MODE_RT = 3, MODE_LB = 4, MODE_RB = 5;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels is the distance from an edge that counts as near. At xhdpi (density 2)
        // that is 48 px, and minSize, the smallest width or height a resize leaves, is 96 px.
        handleSize = (int) (24 * density);
        minSize = 2 * handleSize;
        binding = LayoutAreaCutBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public int getXOffset() {
        return cutX;
    }

    public int getYOffset() {
        return cutY;
    }

    public int getCutWidth() {
        return cutWidth;
    }

    public int getCutHeight() {
        return cutHeight;
    }

    /**
     * Puts the rectangle back over the whole view; called after the view was given a new size,
     * which takes effect at the next layout pass.
     */
    public void reLayout() {
        // Setting the remembered size to -1 makes the next onMeasure see a changed size and reset
        // the rectangle to whatever it then measures, even if getWidth here still returns the old
        // size.
        viewWidth = -1;
        viewHeight = -1;
        cutX = 0;
        cutY = 0;
        cutWidth = getWidth();
        cutHeight = getHeight();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        // Only a changed size resets the rectangle, so the measure passes that each drag triggers
        // through requestLayout keep the user's rectangle.
        if (w != viewWidth || h != viewHeight) {
            viewWidth = w;
            viewHeight = h;
            cutX = 0;
            cutY = 0;
            cutWidth = w;
            cutHeight = h;
        }
        // EXACTLY specs force the child to the rectangle's size whatever its own layout params
        // say.
        binding.rlCut.measure(MeasureSpec.makeMeasureSpec(cutWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cutHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        binding.rlCut.layout(cutX, cutY, cutX + cutWidth, cutY + cutHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startL = cutX;
                startT = cutY;
                startR = cutX + cutWidth;
                startB = cutY + cutHeight;
                // A corner needs both of its edges within handleSize of the touch. Corner checks
                // come before the inside test, so a touch just outside a corner still starts a
                // resize.
                boolean nearL = Math.abs(x - startL) < handleSize, nearR = Math.abs(x - startR) < handleSize;
                boolean nearT = Math.abs(y - startT) < handleSize, nearB = Math.abs(y - startB) < handleSize;
                if (nearL && nearT) mode = MODE_LT;
                else if (nearR && nearT) mode = MODE_RT;
                else if (nearL && nearB) mode = MODE_LB;
                else if (nearR && nearB) mode = MODE_RB;
                else if (x >= startL && x <= startR && y >= startT && y <= startB) mode = MODE_MOVE;
                else return false;
                downX = x;
                downY = y;
                // Stops a scrolling parent from taking over the gesture once a drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_NONE) return false;
                // Every move is computed from the down point and the rectangle saved then, not
                // from the previous move, so truncation does not accumulate over a drag.
                int dx = (int) (x - downX), dy = (int) (y - downY);
                int l = startL, t = startT, r = startR, b = startB;
                // Capping the minimum at the view size keeps the clamped edges inside a view that
                // is smaller than minSize.
                int minW = Math.min(minSize, viewWidth), minH = Math.min(minSize, viewHeight);
                if (mode == MODE_MOVE) {
                    // Moving keeps the size and clamps the top-left corner. For a view 1000 wide,
                    // a rectangle spanning 200..600 and dx 700: l = clamp(900, 0, 600) = 600, so r
                    // = 1000.
                    l = clamp(startL + dx, 0, viewWidth - (startR - startL));
                    t = clamp(startT + dy, 0, viewHeight - (startB - startT));
                    r = l + (startR - startL);
                    b = t + (startB - startT);
                } else {
                    // Each corner moves only its own two edges. The left edge stops at 0 and at
                    // minW before the right edge. The right edge is clamped against l, which for
                    // the right-hand corners is still startL.
                    if (mode == MODE_LT || mode == MODE_LB) l = clamp(startL + dx, 0, r - minW);
                    if (mode == MODE_RT || mode == MODE_RB) r = clamp(startR + dx, l + minW, viewWidth);
                    if (mode == MODE_LT || mode == MODE_RT) t = clamp(startT + dy, 0, b - minH);
                    if (mode == MODE_LB || mode == MODE_RB) b = clamp(startB + dy, t + minH, viewHeight);
                }
                cutX = l;
                cutY = t;
                cutWidth = r - l;
                cutHeight = b - t;
                // Reruns onMeasure and onLayout; the view size is unchanged, so onMeasure keeps
                // the new rectangle and onLayout moves the child to it.
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Moves after release return false until the next down picks a mode.
                mode = MODE_NONE;
                return true;
        }
        return false;
    }

    public static int clamp(int value, int min, int max) {
        // When min exceeds max, min wins because it is applied last: clamp(5, 8, 3) = 8.
        return Math.max(min, Math.min(value, max));
    }
}
