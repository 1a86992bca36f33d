/*
 * Base class for one filter field. It holds the header name, type and request key read from the
 * field JSON, and builds the shared header-plus-stub layout that each subclass fills in. attach
 * has to run before any view method, because it sets context and every view. After that, header
 * clicks call toggle, and subclasses decide how to expand, summarise, reset and write their value.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;

import org.json.JSONObject;

/**
 * 筛选字段基类
 */
public abstract class FilterItem {

    /**
     * name is the header text and key is the parameter name fillParams writes. Subclass
     * constructors may overwrite all three.
     */
    protected String name;
    protected String fieldType;
    protected String key;

    protected View rootView;
    protected TextView titleView;
    protected TextView valueView;

    protected LinearLayout topLayout;
    protected ViewStub viewStub;
    protected Context context;

    /**
     * optString leaves any missing key as an empty string.
     */
    public FilterItem(JSONObject jsonObject) {
        name = jsonObject.optString("displayName");
        fieldType = jsonObject.optString("fieldType");
        key = jsonObject.optString("fieldName");
    }

    /**
     * 展开或收起
     */
    protected abstract void toggle();

    /**
     * 初始化布局
     */
    protected abstract void initLayout(LinearLayout lin_container);

    /**
     * 添加到容器
     */
    public void attach(LinearLayout lin_container, Context mContext) {
        // Context and the common layout must be set up before initLayout, because subclasses use
        // rootView, valueView, viewStub and context there.
        context = mContext;
        rootView = View.inflate(mContext, R.layout.filter_common_field_layout, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        valueView = (TextView) rootView.findViewById(R.id.tv_top_value);
        topLayout = (LinearLayout) rootView.findViewById(R.id.lin_top);
        titleView.setText(name);
        viewStub = (ViewStub) rootView.findViewById(R.id.sub_view);
        initLayout(lin_container);
        // Header clicks go through FilterItemClickListener to onHeaderClick and then to the
        // subclass's toggle.
        topLayout.setOnClickListener(FilterItemClickListener.create(this));
        // The root is added to the container last, after the subclass has configured it.
        lin_container.addView(rootView);
    }

    /**
     * 刷新摘要区域
     */
    protected abstract void refreshSummary(String val);

    /**
     * 填充值
     */
    public abstract boolean fillParams(JSONObject jsonObject);

    /**
     * Shows the field's inline content. Subclasses that open another screen may leave it empty.
     */
    protected abstract void expand();

    protected abstract void collapse();

    /**
     * 重置过滤条件
     */
    public abstract void reset();

    /**
     * 点击标题栏时展开或收起
     */
    void onHeaderClick(View view) {
        toggle();
    }

}
