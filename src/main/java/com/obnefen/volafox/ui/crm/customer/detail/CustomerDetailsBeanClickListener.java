/*
 * Turns a view click into a call to CustomerDetailsActivity.DetailCallback.onCustomerViewClick.
 * The CustomerBean is fixed when the listener is created, so one owner method can serve many
 * views, each tied to its own bean.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.view.View;

import com.obnefen.volafox.bean.CustomerDetailBean;

final class CustomerDetailsBeanClickListener implements View.OnClickListener {
    private final CustomerDetailsActivity.DetailCallback owner;
    private final CustomerDetailBean.CustomerBean bean;

    private CustomerDetailsBeanClickListener(CustomerDetailsActivity.DetailCallback owner, CustomerDetailBean.CustomerBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(CustomerDetailsActivity.DetailCallback owner, CustomerDetailBean.CustomerBean bean) {
        return new CustomerDetailsBeanClickListener(owner, bean);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is passed along with the bean, so the owner can tell the views apart.
        owner.onCustomerViewClick(bean, view);
    }
}
