/*
 * Abstract base for form field widgets: it holds the field bean, a context, the root view and the
 * hidden and editable flags that subclasses share. bindView hands off to the subclass's render
 * with offset -1, which appends the row to the container. Each subclass inflates its own view in
 * render and fills a map in checkValues. show and hide animate any view passed in and record which
 * of the two ran last.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.ui.field.bean.JYBaseFieldBean;
import com.obnefen.volafox.ui.field.callback.FieldItem;
import com.obnefen.volafox.utils.number.DensityUtils;

import java.util.Map;

public abstract class BaseFieldView implements FieldItem {

    /**
     * Subclasses read the display name, required flag and stored value from this bean in render,
     * so setField must run before bindView or render.
     */
    protected JYBaseFieldBean field;
    /**
     * render sets this and refresh sets it back to null, so context-dependent calls need a render
     * after any refresh.
     */
    protected Context context;
    /**
     * Null until render inflates it, which is why setVisibility checks for null.
     */
    protected View view;

    protected boolean hidden = false;//是否被隐藏（默认false）
    /**
     * Subclasses check this before acting on user taps; LinkManField ignores its select button
     * when it is false.
     */
    protected boolean editable = true;

    @Override
    public void refresh() {
        context = null;
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void show(View v) {

        // Restores full size and zero vertical offset over 100 ms.
        ViewCompat.animate(v)
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY(0.0f)
                .setDuration(100L);

        // hidden records whether show or hide ran last.
        hidden = false;
    }

    @Override
    public void bindView(LinearLayout container, Activity activity) {
        // A negative offset makes render append the row rather than insert it.
        render(container, activity, -1);
    }

    /**
     * 渲染自定义view
     *
     * @param container
     * @param context
     * @param offset    offset==-1加到后面
     */
    public abstract void render(LinearLayout container, Context context, int offset);


    public void setField(JYBaseFieldBean field) {
        this.field = field;
    }

    public void setEditable(boolean b) {
        editable = b;
    }

    @Override
    public abstract boolean checkValues(Map<String, String> data);

    public String getKey() {
        return "";
    }

    public void hide(View v) {
        // Shrinks to 80% and lifts the view by 22 dp converted to pixels through context, so
        // render must have set context first.
        ViewCompat.animate(v)
                .alpha(1.0f)
                .scaleX(0.8f)
                .scaleY(0.8f)
                .translationY(-DensityUtils.dp2px(context, 22f))
                .translationX(0.0f)
                .setDuration(100L);

        hidden = true;


    }

    public JYBaseFieldBean getField() {
        return field;
    }

    public boolean isEditable() {
        return editable;
    }
}
