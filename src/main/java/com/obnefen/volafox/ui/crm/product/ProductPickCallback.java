/*
 * Carries a product's list position and original bean into the edit sheet's callback, so that when
 * the sheet reports a selection, onEditResult receives the position, the bean captured at create
 * time and the newly selected bean.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.bean.ProductListsResult;

final class ProductPickCallback implements BottomEditProductFragment.ProductEditListener {
    private final ProductCheckListActivity owner;
    private final int position;
    private final ProductListsResult.ProductBean bean;

    private ProductPickCallback(ProductCheckListActivity owner, int position, ProductListsResult.ProductBean bean) {
        this.owner = owner;
        this.position = position;
        this.bean = bean;
    }

    /**
     * Position and bean are fixed at creation, so each edited item needs its own instance.
     */
    public static BottomEditProductFragment.ProductEditListener create(ProductCheckListActivity owner, int position, ProductListsResult.ProductBean bean) {
        return new ProductPickCallback(owner, position, bean);
    }

    @Override
    public void onProductEdited(ProductListsResult.ProductBean selected) {
        owner.onEditResult(position, bean, selected);
    }
}
