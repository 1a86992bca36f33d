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

/**
 * Base for form fields. setField must run before render, because render reads field.
 */
public abstract class BaseFieldView implements FieldItem {

    protected JYBaseFieldBean field;
    protected Context context;
    protected View view;

    protected boolean hidden = false;//是否被隐藏（默认false）
    protected boolean editable = true;

    /**
     * Releases the context; subclasses call this first, then release their own resources.
     */
    @Override
    public void refresh() {
        context = null;
    }

    public void setVisibility(int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void show2(View v) {

        ViewCompat.r(v)
                .a(1.0f)
                .d(1.0f)
                .e(1.0f)
                .c(0.0f)
                .a(100L);

        // hidden records whether show2 or hide ran last.
        hidden = false;
    }

    @Override
    public void bindView(LinearLayout container, Activity activity) {
        // An offset of -1 appends the field after the existing children.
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

    /**
     * Default key is empty; subclasses may return their own.
     */
    public String getKey() {
        return "";
    }

    public void hide(View v) {
        ViewCompat.r(v)
                .a(1.0f)
                .d(0.8f)
                .e(0.8f)
                .c(-DensityUtils.dipToPx(context, 22f))
                .b(0.0f)
                .a(100L);

        hidden = true;


    }

    public JYBaseFieldBean getField() {
        return field;
    }

    public boolean isEditable() {
        return editable;
    }
}
