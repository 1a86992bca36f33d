package com.obnefen.volafox.ui.field.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

/**
 * Item click listener that casts each clicked item to NormalFile before handing it to the field;
 * an item of any other type throws ClassCastException.
 */
final class FileItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final AttachmentField field;

    private FileItemClickListener(AttachmentField attachmentField) {
        this.field = attachmentField;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(AttachmentField attachmentField) {
        return new FileItemClickListener(attachmentField);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object obj, int i) {
        this.field.onItemClick(view, viewHolder, (NormalFile) obj, i);
    }
}
