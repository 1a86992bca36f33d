package com.obnefen.volafox.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells when the soft keyboard opens or closes, seen from its own height
 * shrinking or growing back (the window must resize for the keyboard).
 */
public class KeyboardRelativeLayout extends RelativeLayout {

    private OnKeyboardStateChangedListener listener;
    private int fullHeight;
    private boolean keyboardOpen;

    public KeyboardRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fullHeight = Math.max(fullHeight, h);
        // Losing more than a quarter of the full height is taken as the keyboard.
        boolean open = fullHeight - h > fullHeight / 4;
        if (open != keyboardOpen) {
            keyboardOpen = open;
            if (listener != null) {
                listener.onKeyboardStateChanged(open);
            }
        }
    }

    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChanged(boolean open);
    }
}
