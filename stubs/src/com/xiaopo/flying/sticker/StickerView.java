// Stand-in for the sticker library (com.xiaopo.flying.sticker): a view that draws its stickers over its children
// and lets the user drag the touched one.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private boolean constrained;
    private Sticker dragged;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // When set, a dragged sticker is kept inside the view's bounds.
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void removeAllStickers() {
        stickers.clear();
        dragged = null;
        invalidate();
    }

    // Centres the sticker, scaled down to at most half the view in each direction.
    public void addSticker(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        sticker.matrix.reset();
        if (getWidth() > 0 && getHeight() > 0 && w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min(getWidth() / 2f / w, getHeight() / 2f / h));
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
        }
        stickers.add(sticker);
        invalidate();
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                // The last added sticker is drawn on top, so it is the one hit first.
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    if (stickers.get(i).getMappedBound().contains(x, y)) {
                        dragged = stickers.get(i);
                        break;
                    }
                }
                lastX = x;
                lastY = y;
                return dragged != null;
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) return false;
                dragged.matrix.postTranslate(x - lastX, y - lastY);
                if (constrained) keepInside(dragged);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
        }
        return false;
    }

    private void keepInside(Sticker sticker) {
        RectF bound = sticker.getMappedBound();
        float dx = 0, dy = 0;
        if (bound.right > getWidth()) dx = getWidth() - bound.right;
        if (bound.left + dx < 0) dx = -bound.left;
        if (bound.bottom > getHeight()) dy = getHeight() - bound.bottom;
        if (bound.top + dy < 0) dy = -bound.top;
        sticker.matrix.postTranslate(dx, dy);
    }
}
