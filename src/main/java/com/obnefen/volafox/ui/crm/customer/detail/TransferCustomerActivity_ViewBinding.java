/*
 * Binds the three TextView fields of TransferCustomerActivity from its layout and clears them
 * again in unbind; no click listeners are set here, since the activity sets its own in onCreate.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnefen.volafox.R;

/**
 * 类描述: 转移客户
 */
public class TransferCustomerActivity_ViewBinding<T extends TransferCustomerActivity> implements Unbinder {

    protected T target;

    @UiThread
    public TransferCustomerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, naming
        // the field in the message.
        target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
        target.tvTransferName = Utils.findRequiredViewAsType(source, R.id.tv_transfer_name, "field 'tvTransferName'", TextView.class);
        target.tvCurrentName = Utils.findRequiredViewAsType(source, R.id.tv_current_name, "field 'tvCurrentName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCustomerName = null;
        target.tvTransferName = null;
        target.tvCurrentName = null;

        this.target = null;
    }
}
