/*
 * Click listener that forwards each click to the AttachmentField it was created with, passing the
 * clicked view on to that field's onAddClick.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    private final AttachmentField field;

    private ActionClickListener(AttachmentField attachmentField) {
        this.field = attachmentField;
    }

    public static View.OnClickListener create(AttachmentField attachmentField) {
        return new ActionClickListener(attachmentField);
    }

    @Override
    public void onClick(View view) {
        this.field.onAddClick(view);
    }
}
