/*
 * Forwards every click on the view it is attached to into ProductListField.openProductSelect,
 * passing the clicked view to the owner fixed at creation.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
    private final ProductListField owner;

    private ClickDelegate(ProductListField owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ProductListField owner) {
        return new ClickDelegate(owner);
    }

    @Override
    public void onClick(View v) {
        owner.openProductSelect(v);
    }
}
