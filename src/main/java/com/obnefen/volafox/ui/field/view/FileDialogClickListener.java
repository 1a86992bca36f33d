package com.obnefen.volafox.ui.field.view;

import android.content.DialogInterface;

import com.obnefen.volafox.utils.file.bean.NormalFile;

/**
 * Dialog listener bound to one file and the position captured at creation; it forwards the dialog
 * and the chosen item index to the adapter's menu handler.
 */
final class FileDialogClickListener implements DialogInterface.OnClickListener {
    private final AttachmentAdapter adapter;
    private final NormalFile file;
    private final int position;

    private FileDialogClickListener(AttachmentAdapter attachmentAdapter, NormalFile normalFile, int i) {
        this.adapter = attachmentAdapter;
        this.file = normalFile;
        this.position = i;
    }

    public static DialogInterface.OnClickListener create(AttachmentAdapter attachmentAdapter, NormalFile normalFile, int i) {
        return new FileDialogClickListener(attachmentAdapter, normalFile, i);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.adapter.onMenuAction(this.file, this.position, dialogInterface, i);
    }
}
