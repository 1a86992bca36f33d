/*
 * On a finger lift, finds the RadiusDeleteSpan chip under the touch point and hands the tap to it,
 * consuming the event. Every other event, and a lift outside all chips, goes to the arrow-key
 * behaviour, so cursor placement and editing keep working. Callers share one instance from
 * getInstance.
 */
package com.obnefen.volafox.widget.span;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Keeps an EditText editable while a tap on one of its RadiusDeleteSpan chips goes to that chip.
 */
public class ClickableMovementMethod extends ArrowKeyMovementMethod {

    /**
     * Created on first request, then reused; this class adds no fields, so one instance can serve
     * many views.
     */
    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RadiusDeleteSpan span = findSpan(widget, buffer, event);
            if (span != null) {
                span.onClick(widget);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private RadiusDeleteSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        // Turns view coordinates into layout coordinates: with touch x 120, left padding 16 and no
        // scroll, x is 104.
        float x = event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        for (RadiusDeleteSpan span : buffer.getSpans(0, buffer.length(), RadiusDeleteSpan.class)) {
            int start = buffer.getSpanStart(span);
            if (layout.getLineForOffset(start) != line) {
                continue;
            }
            float left = layout.getPrimaryHorizontal(start);
            float right = layout.getPrimaryHorizontal(buffer.getSpanEnd(span));
            if (right <= left) {
                // The chip ends its line: it reaches to the line's end.
                right = layout.getLineRight(line);
            }
            // The left edge is inclusive and the right edge exclusive, so a touch on the border
            // between two adjacent chips goes to the right-hand one.
            if (x >= left && x < right) {
                return span;
            }
        }
        return null;
    }
}
