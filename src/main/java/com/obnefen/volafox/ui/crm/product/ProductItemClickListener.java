/*
 * Binds one product bean to a click handler for the detail list: create captures the activity and
 * bean, and each click calls openDetail with that bean and the clicked view.
 */
package com.obnefen.volafox.ui.crm.product;

import android.view.View;

import com.obnefen.volafox.bean.ShowProductBean;

final class ProductItemClickListener implements View.OnClickListener {
    private final ProductDetailListActivity owner;
    private final ShowProductBean bean;

    private ProductItemClickListener(ProductDetailListActivity owner, ShowProductBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(ProductDetailListActivity owner, ShowProductBean bean) {
        return new ProductItemClickListener(owner, bean);
    }

    @Override
    public void onClick(View view) {
        owner.openDetail(bean, view);
    }
}
