package com.obnefen.volafox.widget.span;

/**
 * A stretch of text not yet covered by a span: where it starts and ends, and its text.
 */
public class UnSpanText {

    public int start;
    public int end;
    public String showText;

    public UnSpanText(int start, int end, String showText) {
        this.start = start;
        this.end = end;
        this.showText = showText;
    }
}
