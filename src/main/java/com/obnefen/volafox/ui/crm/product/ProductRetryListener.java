package com.obnefen.volafox.ui.crm.product;

import com.obnefen.volafox.widget.recycle.interfaces.OnNetWorkErrorListener;

/**
 * Lets the list's network-error view start a new load through the owner's retryLoad.
 */
final class ProductRetryListener implements OnNetWorkErrorListener {
    private final ProductCheckListActivity$3 owner;

    private ProductRetryListener(ProductCheckListActivity$3 owner) {
        this.owner = owner;
    }

    public static OnNetWorkErrorListener create(ProductCheckListActivity$3 owner) {
        return new ProductRetryListener(owner);
    }

    @Override
    public void reload() {
        owner.retryLoad();
    }
}
