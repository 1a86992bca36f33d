package com.obnefen.volafox.ui.field.view;

import android.view.View;

import com.obnefen.volafox.utils.file.bean.NormalFile;

/**
 * Click listener bound to one file and the position captured at creation; a click passes both to
 * the adapter's static remove handler.
 */
final class FileActionClickListener implements View.OnClickListener {
    private final AttachmentAdapter adapter;
    private final NormalFile file;
    private final int position;

    private FileActionClickListener(AttachmentAdapter attachmentAdapter, NormalFile normalFile, int i) {
        this.adapter = attachmentAdapter;
        this.file = normalFile;
        this.position = i;
    }

    public static View.OnClickListener create(AttachmentAdapter attachmentAdapter, NormalFile normalFile, int i) {
        return new FileActionClickListener(attachmentAdapter, normalFile, i);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onRemoveClick(this.file, this.position, view);
    }
}
