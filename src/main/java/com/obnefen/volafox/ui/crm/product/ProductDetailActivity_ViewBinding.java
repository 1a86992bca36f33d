/*
 * Connects ProductDetailActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up each view by id in `source` and assigns it to the matching field on
 * `target`. `unbind` nulls the same fields and then drops `target`, so the activity stops holding
 * its views. `unbind` works once; a second call throws.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks bindings as cleared.
     */
    protected T target;

    /**
     * Each findRequiredViewAsType call throws if the id is missing from source or the view has the
     * wrong type. The quoted field name appears in that error.
     */
    @UiThread
    public ProductDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbarTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mToolbarTvTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
        target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.app_bar_iv_background, "field 'mIvBackground'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
        target.mTvTopStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvTopStatus'", TextView.class);
        target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);
        target.layout_extend_attr_title = Utils.findRequiredViewAsType(source, R.id.layout_extend_attr_title, "field 'layout_extend_attr_title'", LinearLayout.class);
        target.tv_extend_display_name = Utils.findRequiredViewAsType(source, R.id.tv_extend_display_name, "field 'tv_extend_display_name'", TextView.class);
        target.layout_extend_fields = Utils.findRequiredViewAsType(source, R.id.layout_extend_fields, "field 'layout_extend_fields'", LinearLayout.class);
    }

    /**
     * Every field assigned in the constructor must also be nulled here; a new bound field needs a
     * line in both places.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbarTvTitle = null;
        target.mToolbar = null;
        target.mAppbarLayout = null;
        target.mIvBackground = null;
        target.mTvName = null;
        target.mTvTopStatus = null;
        target.mFieldLayout = null;
        target.layout_extend_attr_title = null;
        target.tv_extend_display_name = null;
        target.layout_extend_fields = null;

        this.target = null;
    }
}
