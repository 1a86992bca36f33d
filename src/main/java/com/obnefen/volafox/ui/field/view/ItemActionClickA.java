package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * First-action click listener; the position is captured once when the listener is created.
 */
final class ItemActionClickA implements View.OnClickListener {
    private final ProductListField owner;
    private final int position;

    private ItemActionClickA(ProductListField owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(ProductListField owner, int position) {
        return new ItemActionClickA(owner, position);
    }

    @Override
    public void onClick(View view) {
        // Always the first action; ItemActionClickB calls the second.
        owner.onDeleteIconClick(position, view);
    }
}
