/*
 * Binds CustomerSummaryFragment's view fields from an inflated layout and connects the
 * contact-details label to the fragment's onClick through a debouncing listener. unbind undoes
 * this and may run only once per binding.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

/**
 * 类描述: 客户--概要fragment
 */
public class CustomerSummaryFragment_ViewBinding<T extends CustomerSummaryFragment> implements Unbinder {

    protected T target;

    private View viewContactDetails;

    @UiThread
    public CustomerSummaryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The label is both a field and a click target, so its view is kept in viewContactDetails
        // for unbind to detach the listener later.
        view = Utils.findRequiredView(source, R.id.customer_summary_tv_contact_details, "field 'mTvContactDetails' and method 'onClick'");
        target.mTvContactDetails = Utils.castView(view, R.id.customer_summary_tv_contact_details, "field 'mTvContactDetails'", TextView.class);
        viewContactDetails = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each findRequired call throws if the id is missing from the layout, and the description
        // names the field in the error.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.relation_layout, "field 'mLayout'", LinearLayout.class);
        target.mLinkmanLayout = Utils.findRequiredViewAsType(source, R.id.customer_detail_linkman_layout, "field 'mLinkmanLayout'", LinearLayout.class);
        target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.customer_detail_phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
        target.line_linkman = Utils.findRequiredView(source, R.id.line_linkman, "field 'line_linkman'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvContactDetails = null;
        target.mLayout = null;
        target.mLinkmanLayout = null;
        target.mPhoneLayout = null;
        target.line_linkman = null;

        // Detaching the listener releases its reference to the fragment, which it held through
        // target.
        viewContactDetails.setOnClickListener(null);
        viewContactDetails = null;

        this.target = null;
    }
}
