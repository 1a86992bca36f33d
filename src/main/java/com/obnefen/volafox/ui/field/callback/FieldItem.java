package com.obnefen.volafox.ui.field.callback;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * 字段项：绑定到布局上，并验证字段值
 */
public interface FieldItem{

    /**
     *
     * @param label --根布局
     * @param fragActivity --这张类可能是一个FragmentActivity
     */
    public void bindView(LinearLayout label, Activity fragActivity);

    /**
     *
     * 自动字段验证
     * 返回false，不满足条件，不允许提交
     * */
    public boolean checkValues(Map<String,String> values);

    //刷新数据
    public void refresh();
}
