/*
 * Callback given the EditText and whether it gained or lost focus.
 */
package com.obnefen.volafox.ui.field.callback;

import android.widget.EditText;

/**
 * 字段的项的监听
 * EditText控件焦点变化时回调
 */
public interface FocusListener {
    void onFocusChanged(EditText f, boolean hasFocus);
}
