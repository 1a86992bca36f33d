package com.obnefen.volafox.widget.bubblescroller;

/**
 * What a BubbleScroller reports: a drag over it, and a tap on a section.
 */
public interface ScrollerListener {

    /**
     * The finger is at yFraction (0 top to 1 bottom) of the scroller, over section position, or
     * -1 when there are no sections.
     */
    void onScrollPositionChanged(float yFraction, int position);

    void onSectionClicked(int position);
}
