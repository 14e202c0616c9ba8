// Stand-in for the sticker library (com.xiaopo.flying.sticker): an image sticker read from a file.
package com.xiaopo.flying.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Decodes the file once and draws it through the matrix; an undecodable file draws nothing.
 */
public class DrawableSticker extends Sticker {
    private final String drawablePath;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DrawableSticker(String imagePath) {
        this.drawablePath = imagePath;
        this.bitmap = BitmapFactory.decodeFile(imagePath);
    }

    public String getDrawablePath() {
        return drawablePath;
    }

    @Override
    int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    @Override
    int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, paint);
    }
}
