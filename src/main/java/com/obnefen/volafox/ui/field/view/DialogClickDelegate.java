/*
 * Dialog button listener that calls ProductListField.removeProduct with the list position captured
 * at creation, plus the dialog and the pressed button index it receives, so each instance serves
 * one row.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.DialogInterface;

final class DialogClickDelegate implements DialogInterface.OnClickListener {
    private final ProductListField owner;
    private final int position;

    private DialogClickDelegate(ProductListField owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public static DialogInterface.OnClickListener create(ProductListField owner, int position) {
        return new DialogClickDelegate(owner, position);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.removeProduct(position, dialogInterface, i);
    }
}
