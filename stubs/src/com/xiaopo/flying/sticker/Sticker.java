// Stand-in for the sticker library (com.xiaopo.flying.sticker): a sticker placed on a StickerView by a matrix.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public abstract class Sticker {
    // Maps the sticker's own coordinates (0,0)-(width,height) into the StickerView.
    final Matrix matrix = new Matrix();

    abstract int getWidth();

    abstract int getHeight();

    public abstract void draw(Canvas canvas);

    // The sticker's bounds in StickerView coordinates.
    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    // Rotation in degrees.
    public float getCurrentAngle() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }
}
