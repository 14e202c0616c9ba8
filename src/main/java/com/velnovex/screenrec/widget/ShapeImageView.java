/*
 * Draws an image view in one of two ways. Normally it draws as usual, plus an optional rectangular
 * border. When isCircle is set, it clips the image to the largest circle centred in the view and
 * adds an optional circular border. Either border is inset by half its stroke width so it lies
 * wholly inside the view.
 */
package com.velnovex.screenrec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.liuniantech.luping.R;

/**
 * ImageView that, with is_circle, draws its image clipped to the largest centred circle, plus an
 * optional border (border_color, border_width).
 */
public class ShapeImageView extends AppCompatImageView {
    public boolean isCircle;
    public float borderWidth;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);
        isCircle = a.getBoolean(R.styleable.ShapeImageView_is_circle, false);
        borderWidth = a.getDimension(R.styleable.ShapeImageView_border_width, 0f);
        borderPaint.setColor(a.getColor(R.styleable.ShapeImageView_border_color, Color.TRANSPARENT));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so drawing the outline half a width in keeps it from
        // being cut at the view edge; a 4 px border is drawn 2 px in.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, half = borderWidth / 2f;
        if (!isCircle) {
            super.onDraw(canvas);
            if (borderWidth > 0) canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
            return;
        }
        // The radius is half the shorter side, so a 200x100 view gets a circle 100 across centred
        // at (100, 50).
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore confine the clip to the image, so the border drawn after restore is not
        // clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) canvas.drawCircle(cx, cy, radius - half, borderPaint);
    }
}
