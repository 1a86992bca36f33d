package com.obnefen.volafox.ui.crm.product;

import android.view.View;

import com.obnefen.volafox.bean.ShowProductBean;

/**
 * Click handler for one list item. It hands the bean captured at creation and the clicked view to
 * openDetail.
 */
final class ProductItemClickListener implements View.OnClickListener {
    private final ProductDetailListActivity$1 owner;
    private final ShowProductBean bean;

    private ProductItemClickListener(ProductDetailListActivity$1 owner, ShowProductBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(ProductDetailListActivity$1 owner, ShowProductBean bean) {
        return new ProductItemClickListener(owner, bean);
    }

    @Override
    public void onClick(View view) {
        owner.openDetail(bean, view);
    }
}
