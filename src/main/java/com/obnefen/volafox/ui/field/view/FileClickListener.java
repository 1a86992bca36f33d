package com.obnefen.volafox.ui.field.view;

import android.view.View;

import com.obnefen.volafox.utils.file.bean.NormalFile;

/**
 * Click listener bound to one file and the position captured at creation; a click goes to the
 * adapter's failed-click handler.
 */
final class FileClickListener implements View.OnClickListener {
    private final AttachmentAdapter adapter;
    private final NormalFile file;
    private final int position;

    private FileClickListener(AttachmentAdapter attachmentAdapter, NormalFile normalFile, int i) {
        this.adapter = attachmentAdapter;
        this.file = normalFile;
        this.position = i;
    }

    public static View.OnClickListener create(AttachmentAdapter attachmentAdapter, NormalFile normalFile, int i) {
        return new FileClickListener(attachmentAdapter, normalFile, i);
    }

    @Override
    public void onClick(View view) {
        this.adapter.onFailedClick(this.file, this.position, view);
    }
}
