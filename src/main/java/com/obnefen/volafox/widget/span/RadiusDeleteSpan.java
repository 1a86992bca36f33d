package com.obnefen.volafox.widget.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;

/**
 * A chip with a delete mark ("content ×") over the text it covers. A tap on it (through
 * ClickableMovementMethod) goes to the listener, which removes it.
 */
public class RadiusDeleteSpan extends ReplacementSpan {

    private static final String DELETE_MARK = " ×";

    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final String content;
    private final OnRadiusClickLister listener;

    /**
     * context is not needed for drawing; it is taken for the callers' sake.
     */
    public RadiusDeleteSpan(int bgColor, int textColor, int radius, Context context, String content,
                            OnRadiusClickLister listener) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.content = content;
        this.listener = listener;
    }

    public String getSpanContent() {
        return content;
    }

    /**
     * Called by ClickableMovementMethod when the chip is tapped.
     */
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClickSpan(this, content);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A gap of one padding after the chip keeps neighbouring chips apart.
        return Math.round(paint.measureText(content + DELETE_MARK) + 3 * RadiusBackgroundSpan.padding(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        RadiusBackgroundSpan.drawChip(canvas, paint, x, y, content + DELETE_MARK, bgColor, textColor, radius);
    }

    public interface OnRadiusClickLister {
        void onClickSpan(RadiusDeleteSpan span, String content);
    }
}
