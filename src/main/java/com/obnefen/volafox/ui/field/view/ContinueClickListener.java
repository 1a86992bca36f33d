/*
 * Click listener that forwards each click, with the clicked view, to
 * AttachmentField.onContinueClick; the static factory is the only way to build it and binds the
 * owning field.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class ContinueClickListener implements View.OnClickListener {
    private final AttachmentField owner;

    private ContinueClickListener(AttachmentField owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(AttachmentField owner) {
        return new ContinueClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.onContinueClick(v);
    }
}
