/*
 * Action bus handler that ProductSelectView.initOptions registers for the product result key. It
 * hands each posted value to showProductResult, which casts it to TotalProductBean.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class ProductResultCallback implements Action1<Object> {
    private final ProductSelectView owner;

    private ProductResultCallback(ProductSelectView owner) {
        this.owner = owner;
    }

    public static Action1<Object> create(ProductSelectView owner) {
        return new ProductResultCallback(owner);
    }

    @Override
    public void call(Object o) {
        owner.showProductResult(o);
    }
}
