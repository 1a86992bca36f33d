/*
 * Rx Action1 that passes each emitted object, untyped, to the AttachmentField's uploadFiles, so
 * that method decides how to read it.
 */
package com.obnefen.volafox.ui.field.view;

import rx.functions.Action1;

final class ObjectCallAdapter implements Action1 {
    private final AttachmentField field;

    private ObjectCallAdapter(AttachmentField attachmentField) {
        this.field = attachmentField;
    }

    public static Action1 create(AttachmentField attachmentField) {
        return new ObjectCallAdapter(attachmentField);
    }

    @Override
    public void call(Object obj) {
        this.field.uploadFiles(obj);
    }
}
