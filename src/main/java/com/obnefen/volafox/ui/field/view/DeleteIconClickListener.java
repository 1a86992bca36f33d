package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Delete-icon click listener; the position is captured once when the listener is created.
 */
final class DeleteIconClickListener implements View.OnClickListener {
    private final ProductListField owner;
    private final int position;

    private DeleteIconClickListener(ProductListField owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static View.OnClickListener create(ProductListField owner, int position) {
        return new DeleteIconClickListener(owner, position);
    }

    @Override
    public void onClick(View view) {
        // Always the delete icon; DeleteButtonClickListener handles the delete button.
        owner.onDeleteIconClick(position, view);
    }
}
