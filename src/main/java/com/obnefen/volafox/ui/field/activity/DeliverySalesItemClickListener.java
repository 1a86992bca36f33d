/*
 * Routes a click on a delivery product row to the list adapter's openProductDetail. It passes the
 * product bound when the listener was made, along with the clicked view.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;

import com.obnefen.volafox.bean.DeliveryProductBean;

/**
 * 递送产品item点击事件监听
 */
final class DeliverySalesItemClickListener implements View.OnClickListener {

    private final DeliverySalesListActivity.DeliverySalesAdapter owner;
    /**
     * This is fixed at creation, so each listener always opens the same product, whichever view
     * reports the click.
     */
    private final DeliveryProductBean bean;

    private DeliverySalesItemClickListener(DeliverySalesListActivity.DeliverySalesAdapter owner, DeliveryProductBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    /**
     * A new instance is returned on each call, so each listener keeps the bean it was created
     * with.
     */
    public static View.OnClickListener create(DeliverySalesListActivity.DeliverySalesAdapter owner, DeliveryProductBean bean) {
        return new DeliverySalesItemClickListener(owner, bean);
    }

    @Override
    public void onClick(View view) {
        owner.openProductDetail(bean, view);
    }
}
