package com.obnefen.volafox.ui.base.webview.jsaction;

import rx.functions.Action1;

/**
 * Passes bus events to the action. It holds a strong reference, so the action stays reachable
 * while this callback is.
 */
final class ProductTypeCallback implements Action1 {

    private final ProductTypeAction action;

    private ProductTypeCallback(ProductTypeAction action) {
        this.action = action;
    }

    public static Action1 create(ProductTypeAction action) {
        return new ProductTypeCallback(action);
    }

    @Override
    public void call(Object content) {
        action.onSelected(content);
    }
}
