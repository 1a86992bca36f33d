package com.obnefen.volafox.utils.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;

/**
 * Watches a screen's soft keyboard: tells the listener when it opens or closes and, when asked,
 * takes the focus off the input last attached once the keyboard goes away (so a form field ends its
 * editing). release() stops watching.
 */
public class InputHelper {

    private final View root;
    private final boolean clearFocusOnHide;
    private EditText focusedInput;
    private boolean keyboardOpen;
    private KeyboardRelativeLayout.OnKeyboardStateChangedListener listener;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int screenHeight = root.getRootView().getHeight();
            // More than a quarter of the window covered from below is taken as the keyboard.
            boolean open = screenHeight - visible.bottom > screenHeight / 4;
            if (open == keyboardOpen) {
                return;
            }
            keyboardOpen = open;
            if (!open && clearFocusOnHide && focusedInput != null) {
                focusedInput.clearFocus();
            }
            if (listener != null) {
                listener.onKeyboardStateChanged(open);
            }
        }
    };

    public InputHelper(EditText focusedInput, Context context) {
        this(focusedInput, context, true);
    }

    /**
     * context is the screen (an Activity); focusedInput may be null until an input is attached.
     */
    public InputHelper(EditText focusedInput, Context context, boolean clearFocusOnHide) {
        this.focusedInput = focusedInput;
        this.clearFocusOnHide = clearFocusOnHide;
        this.root = ((Activity) context).findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * The input that has just taken the focus.
     */
    public void attach(EditText input) {
        this.focusedInput = input;
    }

    public void setOnKeyboardStateChangedListener(KeyboardRelativeLayout.OnKeyboardStateChangedListener listener) {
        this.listener = listener;
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
