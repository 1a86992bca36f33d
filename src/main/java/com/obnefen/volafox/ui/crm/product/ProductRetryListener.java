/*
 * Bridges the list widget's network-error reload request to retryLoad on the check list activity
 * given to create.
 */
package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;

final class ProductRetryListener implements OnNetWorkErrorListener {
    private final ProductCheckListActivity owner;

    private ProductRetryListener(ProductCheckListActivity owner) {
        this.owner = owner;
    }

    public static OnNetWorkErrorListener create(ProductCheckListActivity owner) {
        return new ProductRetryListener(owner);
    }

    @Override
    public void reload() {
        owner.retryLoad();
    }
}
