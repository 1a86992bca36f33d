/*
 * Replaces its covered text with a rounded chip. getSize reserves the text width plus one padding
 * per side, and draw paints through drawChip, which RadiusDeleteSpan also calls, so both chip
 * kinds share padding and shape.
 */
package com.obnefen.volafox.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a chip: textColor on a bgColor rectangle with corners of radius pixels.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int radius;

    public RadiusBackgroundSpan(int bgColor, int textColor, int radius) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line as tall as plain text.
            paint.getFontMetricsInt(fm);
        }
        // With text 100 px wide at text size 40, padding is 16 and the size is 132.
        return Math.round(paint.measureText(text, start, end) + 2 * padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawChip(canvas, paint, x, y, text.subSequence(start, end).toString(), bgColor, textColor, radius);
    }

    static float padding(Paint paint) {
        return paint.getTextSize() * 0.4f;
    }

    /**
     * The chip's rectangle spans the font's ascent to descent around the baseline y.
     */
    static void drawChip(Canvas canvas, Paint paint, float x, int y, String label, int bgColor, int textColor, int radius) {
        // The paint is shared with the surrounding text, so its colour is saved here and put back
        // at the end.
        int color = paint.getColor();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float width = paint.measureText(label) + 2 * padding(paint);
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        // The label starts one padding in from the chip's left edge, on baseline y.
        canvas.drawText(label, x + padding(paint), y, paint);
        paint.setColor(color);
    }
}
