/*
 * Lets a field accept the FocusListener notified when its input focus changes.
 */
package com.obnefen.volafox.ui.field.callback;

/**
 * 设置字段焦点监听
 */
public interface FieldListener {
    public void setListener(FocusListener listener);
}
