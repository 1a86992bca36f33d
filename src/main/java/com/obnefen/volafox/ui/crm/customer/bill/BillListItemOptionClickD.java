package com.obnefen.volafox.ui.crm.customer.bill;

import android.view.View;

import com.obnefen.volafox.bean.BillInfoBean;

/**
 * Click listener bound to one bill when it is created. Every click sends that same bean and the
 * view to the owner's fourth option handler.
 */
final class BillListItemOptionClickD implements View.OnClickListener {
    private final BillListOptionActivity$1 owner;
    private final BillInfoBean bean;

    private BillListItemOptionClickD(BillListOptionActivity$1 owner, BillInfoBean billInfoBean) {
        this.owner = owner;
        this.bean = billInfoBean;
    }

    public static View.OnClickListener create(BillListOptionActivity$1 owner, BillInfoBean billInfoBean) {
        return new BillListItemOptionClickD(owner, billInfoBean);
    }

    @Override
    public void onClick(View view) {
        owner.onFourthOptionClick(bean, view);
    }
}
