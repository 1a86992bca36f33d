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
     * Read with optString, so a missing key leaves these empty, never null.
     */
    protected String displayName;
    protected String fieldType;
    protected String fieldName;

    protected View view;
    protected TextView titleView;
    protected TextView valueView;

    protected LinearLayout topLayout;
    protected ViewStub subViewStub;
    protected Context context;

    public FilterItem(JSONObject jsonObject) {
        displayName = jsonObject.optString("displayName");
        fieldType = jsonObject.optString("fieldType");
        fieldName = jsonObject.optString("fieldName");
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
        // view, valueView, subViewStub and context there.
        context = mContext;
        view = View.inflate(mContext, R.layout.filter_common_field_layout, null);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        valueView = (TextView) view.findViewById(R.id.tv_top_value);
        topLayout = (LinearLayout) view.findViewById(R.id.lin_top);
        titleView.setText(displayName);
        subViewStub = (ViewStub) view.findViewById(R.id.sub_view);
        initLayout(lin_container);
        // Tapping the header row calls toggle, whose meaning each subclass defines.
        topLayout.setOnClickListener(FilterItemClickListener.create(this));
        lin_container.addView(view);
    }

    /**
     * 刷新摘要区域
     */
    protected abstract void refreshSummary(String val);

    /**
     * 填充值
     */
    public abstract boolean fillParams(JSONObject jsonObject);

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
