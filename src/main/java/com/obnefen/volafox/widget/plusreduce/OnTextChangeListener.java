package com.obnefen.volafox.widget.plusreduce;

/**
 * Told after the text of an input widget (PlusReduceView, InputView) has changed.
 */
public interface OnTextChangeListener {
    void afterTextChange();
}
