/*
 * Binds ProductEditListActivity's four view fields by id with ButterKnife and sends btn_sure
 * clicks to its onClick. The constructor looks each view up in source through the required-view
 * helpers, which fail when an id is missing or of the wrong type; unbind clears every field and
 * the click listener, and a second unbind throws.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

/**
 * ViewBinding for ProductEditListActivity
 */
public class ProductEditListActivity_ViewBinding<T extends ProductEditListActivity>
        implements Unbinder {
    protected T target;
    private View btnSureView;

    @UiThread
    public ProductEditListActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.recycle =
                Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.tvSumPrice =
                Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tvSumPrice'",
                        TextView.class);
        target.tvSumCount =
                Utils.findRequiredViewAsType(source, R.id.tv_sum_count, "field 'tvSumCount'",
                        TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        // Kept so unbind can detach the click listener after the target field is nulled.
        btnSureView = view;
        // The debouncing listener drops rapid repeat taps, so the sure button posts once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is nulled at the end of unbind, so this check makes a second call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycle = null;
        target.tvSumPrice = null;
        target.tvSumCount = null;
        target.btnSure = null;

        btnSureView.setOnClickListener(null);
        btnSureView = null;

        this.target = null;
    }
}
