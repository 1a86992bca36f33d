package com.obnefen.volafox.widget.bubblescroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SectionIndexer;

import com.obnefen.volafox.R;

/**
 * The index bar beside a sectioned list (e.g. the letters of the contact book): the section titles
 * stand one under the other; the highlighted one sits in a bubble. Touching or dragging over the
 * bar tells the ScrollerListener which section is under the finger.
 */
public class BubbleScroller extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final int highlightTextColor;
    private final int touchSlop;
    private SectionIndexer sectionAdapter;
    private ScrollerListener scrollerListener;
    private Object[] sections = new Object[0];
    private int highlighted = -1;
    private float downY;
    private boolean dragging;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = getResources().getColor(R.color.bubble_scroller_text);
        highlightTextColor = getResources().getColor(R.color.white);
        bubblePaint.setColor(getResources().getColor(R.color.colorPrimary));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDimension(R.dimen.bubble_scroller_text_size));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    public void setSectionScrollAdapter(SectionIndexer sectionAdapter) {
        this.sectionAdapter = sectionAdapter;
        notifySectionsChangedInternal();
    }

    /** Reads the sections again from the adapter. */
    public void notifySectionsChangedInternal() {
        sections = sectionAdapter.getSections();
        if (highlighted >= sections.length) {
            highlighted = -1;
        }
        invalidate();
    }

    /** Puts section position in the bubble; -1 for none. */
    public void showSectionHighlight(int position) {
        highlighted = position;
        invalidate();
    }

    private float sectionHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / Math.max(1, sections.length);
    }

    /** The section at y, or -1 when there are no sections. */
    private int sectionAt(float y) {
        if (sections.length == 0) {
            return -1;
        }
        int section = (int) ((y - getPaddingTop()) / sectionHeight());
        return Math.max(0, Math.min(sections.length - 1, section));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = sectionHeight();
        float centerX = getWidth() / 2f;
        float radius = Math.min(getWidth() / 2f, itemHeight / 2f);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < sections.length; i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            if (i == highlighted) {
                canvas.drawCircle(centerX, centerY, radius, bubblePaint);
                textPaint.setColor(highlightTextColor);
            } else {
                textPaint.setColor(textColor);
            }
            canvas.drawText(String.valueOf(sections[i]), centerX, centerY - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float yFraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    int section = sectionAt(event.getY());
                    showSectionHighlight(section);
                    if (scrollerListener != null) {
                        scrollerListener.onScrollPositionChanged(yFraction, section);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && sections.length > 0) {
                    int section = sectionAt(event.getY());
                    showSectionHighlight(section);
                    if (scrollerListener != null) {
                        scrollerListener.onSectionClicked(section);
                    }
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return super.onTouchEvent(event);
        }
    }
}
