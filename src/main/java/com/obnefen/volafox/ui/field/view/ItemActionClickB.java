package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Second-action click listener; the position is captured once when the listener is created.
 */
final class ItemActionClickB implements View.OnClickListener {
    private final ProductListField owner;
    private final int position;

    private ItemActionClickB(ProductListField owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(ProductListField owner, int position) {
        return new ItemActionClickB(owner, position);
    }

    @Override
    public void onClick(View view) {
        // Always the second action, even though ItemActionClickA has the same shape and calls the
        // first.
        owner.onDeleteButtonClick(position, view);
    }
}
