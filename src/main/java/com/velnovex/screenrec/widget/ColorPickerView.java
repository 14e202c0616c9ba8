package com.velnovex.screenrec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.liuniantech.luping.R;

/**
 * A row of round colour swatches from the app:colors array. Tapping a swatch selects it (drawn
 * with a ring) and reports its colour.
 */
public class ColorPickerView extends View {
    public final int[] colors;
    public int selectedIndex = -1;
    public OnColorPickerListener colorPickerListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView);
        int arrayId = a.getResourceId(R.styleable.ColorPickerView_colors, R.array.colorPickerColors);
        a.recycle();
        TypedArray palette = getResources().obtainTypedArray(arrayId);
        colors = new int[palette.length()];
        for (int i = 0; i < colors.length; i++) colors[i] = palette.getColor(i, Color.WHITE);
        palette.recycle();
        density = getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Selects the swatch whose colour equals the given one; no swatch is selected when none does.
     */
    public void setColor(int color) {
        selectedIndex = -1;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selectedIndex = i;
                break;
            }
        }
        invalidate();
    }

    public void setColorPickerListener(OnColorPickerListener listener) {
        this.colorPickerListener = listener;
    }

    private float cellWidth() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / colors.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) return;
        float cell = cellWidth();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f * 0.7f;
        for (int i = 0; i < colors.length; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            fillPaint.setColor(colors[i]);
            canvas.drawCircle(cx, cy, radius, fillPaint);
            // A thin grey outline keeps light swatches visible on a light background.
            strokePaint.setStrokeWidth(density);
            strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_CCCCCC));
            canvas.drawCircle(cx, cy, radius, strokePaint);
            if (i == selectedIndex) {
                strokePaint.setStrokeWidth(2 * density);
                strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
                canvas.drawCircle(cx, cy, radius + 3 * density, strokePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
            if (index >= 0 && index < colors.length) {
                selectedIndex = index;
                invalidate();
                performClick();
                if (colorPickerListener != null) colorPickerListener.onColorPicked(colors[index]);
            }
        }
        return true;
    }

    public interface OnColorPickerListener {
        void onColorPicked(int color);
    }
}
