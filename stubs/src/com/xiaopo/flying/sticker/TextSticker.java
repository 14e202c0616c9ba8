// Stand-in for the sticker library (com.xiaopo.flying.sticker): a single line of coloured text as a sticker.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws one line of text at a fixed 48-pixel size, measured from the paint's width and font
 * metrics.
 */
public class TextSticker extends Sticker {
    private final String text;
    private final int textColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextSticker(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
        paint.setColor(textColor);
        paint.setTextSize(48);
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    int getHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        canvas.drawText(text, 0, -paint.getFontMetrics().ascent, paint);
        canvas.restore();
    }
}
