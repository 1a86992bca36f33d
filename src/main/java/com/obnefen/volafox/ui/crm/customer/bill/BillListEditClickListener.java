package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;

/**
 * Click listener bound to one bill when it is created. Every click sends that same bean and the
 * view to the owner's onEditClick.
 */
final class BillListEditClickListener implements View.OnClickListener {
    private final BillListOptionActivity owner;
    private final BillInfoBean bean;

    private BillListEditClickListener(BillListOptionActivity owner, BillInfoBean billInfoBean) {
        this.owner = owner;
        this.bean = billInfoBean;
    }

    public static View.OnClickListener create(BillListOptionActivity owner, BillInfoBean billInfoBean) {
        return new BillListEditClickListener(owner, billInfoBean);
    }

    @Override
    public void onClick(View view) {
        owner.onEditClick(bean, view);
    }
}
