package com.velnovex.screenrec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.liuniantech.luping.R;

/**
 * Two thumbs over a track of tickCount steps: index 0 is the left end, index tickCount the right
 * end (the video screens pass their length in seconds as tickCount and select 0..tickCount). The
 * track runs between the two thumb widths at the sides, so a strip laid under it with that margin
 * lines up with the ticks. Outside the range the track is covered by maskColor; the range gets a
 * top and bottom line in lineColor.
 */
public class RangeSlider extends View {

    /**
     * After setRangeIndex, 0 <= leftIndex <= rightIndex <= tickCount always holds. Drags also keep
     * leftIndex < rightIndex.
     */
    public int tickCount, leftIndex, rightIndex;
    public int lineColor, maskColor;
    public float lineHeight, thumbWidth;
    public Drawable thumbDrawable;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnRangeChangeListener rangeChangeListener;
    /**
     * Which thumb the current drag moves: 0 none, 1 left, 2 right.
     */
    public int dragging;

    public interface OnRangeChangeListener {
        void onRangeChange(RangeSlider view, int leftPinIndex, int rightPinIndex);
    }

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSlider);
        // A negative count from XML becomes 0.
        tickCount = Math.max(0, a.getInt(R.styleable.RangeSlider_tickCount, 5));
        leftIndex = a.getInt(R.styleable.RangeSlider_leftThumbIndex, 0);
        rightIndex = a.getInt(R.styleable.RangeSlider_rightThumbIndex, tickCount);
        lineColor = a.getColor(R.styleable.RangeSlider_lineColor, 0xFF3D7BF7);
        lineHeight = a.getDimension(R.styleable.RangeSlider_lineHeight, 2 * density);
        maskColor = a.getColor(R.styleable.RangeSlider_maskColor, 0x80000000);
        thumbWidth = a.getDimension(R.styleable.RangeSlider_thumbWidth, 16 * density);
        thumbDrawable = a.getDrawable(R.styleable.RangeSlider_thumbDrawable);
        a.recycle();
        // Clamps XML indexes that do not fit the tick count.
        setRangeIndex(leftIndex, rightIndex);
    }

    public void setTickCount(int count) {
        tickCount = Math.max(0, count);
        // Shrinking the count pulls the thumbs inside it; growing it leaves them where they are.
        // The listener is not called.
        setRangeIndex(leftIndex, rightIndex);
    }

    /**
     * Places both thumbs without calling the listener; indexes are clamped to 0..tickCount.
     */
    public void setRangeIndex(int left, int right) {
        // Right is clamped first and left is then capped at right. With tickCount 10, (5, 2) gives
        // both thumbs at 2.
        rightIndex = Math.max(0, Math.min(right, tickCount));
        leftIndex = Math.max(0, Math.min(left, rightIndex));
        invalidate();
    }

    public void setRangeChangeListener(OnRangeChangeListener listener) {
        this.rangeChangeListener = listener;
    }

    public float tickX(int index) {
        // With no ticks every index maps to the left track end, which avoids dividing by zero.
        if (tickCount == 0) return thumbWidth;
        // Example: width 332, thumbWidth 16 and tickCount 30 give a 300 px track, so index 10 lies
        // at 16 + 100 = 116.
        return thumbWidth + index * (getWidth() - 2 * thumbWidth) / tickCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float left = tickX(leftIndex), right = tickX(rightIndex);
        paint.setColor(maskColor);
        // The mask covers only the track outside the range, not the thumb margins.
        canvas.drawRect(thumbWidth, 0, left, h, paint);
        canvas.drawRect(right, 0, getWidth() - thumbWidth, h, paint);
        paint.setColor(lineColor);
        canvas.drawRect(left, 0, right, lineHeight, paint);
        canvas.drawRect(left, h - lineHeight, right, h, paint);
        // The left thumb sits just left of its tick and the right thumb just right of its own, so
        // neither covers the selected range.
        drawThumb(canvas, left - thumbWidth, h);
        drawThumb(canvas, right, h);
    }

    public void drawThumb(Canvas canvas, float x, int h) {
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) x, 0, (int) (x + thumbWidth), h);
            thumbDrawable.draw(canvas);
        } else {
            // Without a drawable the thumb is filled with the paint's current colour, which is
            // lineColor here.
            canvas.drawRect(x, 0, x + thumbWidth, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (tickCount == 0) return false;
                // The nearer thumb is taken, within one thumb width of its outer edge.
                float dLeft = Math.abs(x - (tickX(leftIndex) - thumbWidth / 2));
                float dRight = Math.abs(x - (tickX(rightIndex) + thumbWidth / 2));
                if (Math.min(dLeft, dRight) > thumbWidth * 1.5f) return false;
                // A tie goes to the left thumb.
                dragging = dLeft <= dRight ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) return false;
                float step = (getWidth() - 2 * thumbWidth) / tickCount;
                // Inverse of tickX, rounded to the nearest tick. With step 10 and thumbWidth 16, x
                // 121 gives round(10.5) = 11.
                int index = Math.round((x - thumbWidth) / step);
                // The thumbs never meet, so the range always holds at least one tick step.
                int left = leftIndex, right = rightIndex;
                if (dragging == 1) left = Math.max(0, Math.min(index, rightIndex - 1));
                else right = Math.min(tickCount, Math.max(index, leftIndex + 1));
                // The listener fires only when an index changes, not on every move within one
                // tick.
                if (left != leftIndex || right != rightIndex) {
                    leftIndex = left;
                    rightIndex = right;
                    invalidate();
                    if (rangeChangeListener != null) {
                        rangeChangeListener.onRangeChange(this, leftIndex, rightIndex);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return false;
    }
}
