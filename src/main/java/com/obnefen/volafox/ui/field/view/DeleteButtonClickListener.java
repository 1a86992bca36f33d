package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Delete-button click listener; the position is captured once when the listener is created.
 */
final class DeleteButtonClickListener implements View.OnClickListener {
    private final ProductListField owner;
    private final int position;

    private DeleteButtonClickListener(ProductListField owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(ProductListField owner, int position) {
        return new DeleteButtonClickListener(owner, position);
    }

    @Override
    public void onClick(View view) {
        // Always the delete button, even though DeleteIconClickListener has the same shape and handles
        // the delete icon.
        owner.onDeleteButtonClick(position, view);
    }
}
