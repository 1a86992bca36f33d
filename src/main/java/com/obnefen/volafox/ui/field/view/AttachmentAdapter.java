/*
 * Shows a form field's file attachments in a list and lets the user re-upload, open or remove each
 * one. The adapter turns each file's upload status into an icon: 0 is uploading, 1 is uploaded and
 * 2 is failed. Click handlers change the status or the owner's attachments list, then notify
 * owner.adapter so the rows redraw. Status 0 blocks removal, and only status 2 opens the
 * retry/delete menu.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileIconUtil;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

class AttachmentAdapter extends CommonAdapter {

    /**
     * Removal and status changes act on owner.attachments and are announced through owner.adapter,
     * so the owner's render must have run first.
     */
    final AttachmentField owner;

    AttachmentAdapter(AttachmentField owner, Context context, int layoutId,
                      List<NormalFile> datas) {
        super(context, layoutId, datas);
        this.owner = owner;
    }

    /**
     * which 0 re-uploads the file and 1 removes it, in the same order as the two entries offered
     * by onFailedClick; any other value does nothing.
     */
    final void onMenuAction(NormalFile normalFile, int position,
                            DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Status is reset to 0 before uploading so the row shows the spinner at once and
                // onRemoveClick refuses removal until the callback stores a result.
                normalFile.setStatus(0);
                owner.adapter.notifyItemChanged(position);
                FileUploader.upload(normalFile, 0, new UploadCallback() {
                    @Override
                    public void onUploadResult(BaseFile baseFile, int errorCode) {
                        super.onUploadResult(baseFile, errorCode);
                        // errorCode is stored as the new status as is, so 1 lets checkValues
                        // accept the file and 2 brings back the failed icon and the retry menu.
                        normalFile.setStatus(errorCode);
                        notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                owner.attachments.remove(position);
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * A file still uploading (status 0) cannot be removed and only a toast is shown; uploaded or
     * failed files are dropped at their position and the whole list is redrawn, which rebinds
     * every row's listeners with its new position.
     */
    void onRemoveClick(NormalFile normalFile, int position, View v) {
        if (normalFile.getStatus() == 0) {
            ToastUtils.showToastString(owner.context, "文件正在上传，请稍后...");
        } else {
            owner.attachments.remove(position);
            owner.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a failed upload (status 2) opens the two-entry menu; clicks on the icon in any other
     * state are ignored.
     */
    final void onFailedClick(NormalFile normalFile, int position, View v) {
        if (normalFile.getStatus() == 2) {
            DialogUtils.showListDialog(owner.context, "", new String[]{"重新上传", "删除"},
                    FileDialogClickListener.create(this, normalFile, position));
        }
    }

    /**
     * Binds one row: the file name, a state icon chosen by status, and click listeners for the
     * icon and the delete button, all built from this file and position.
     */
    protected void bindView(ViewHolder holder,
                            NormalFile normalFile, int position) {
        // The rotation animation is loaded again on each bind, and only the uploading state starts
        // it.
        Animation rotataAnimation = AnimationUtils.loadAnimation(
                owner.context, R.anim.rotata_loading_upload);

        holder.setText(R.id.tv_file_name, normalFile.getName());
        ImageView ivState = holder.getView(R.id.iv_state);
        ImageView ivDel = holder.getView(R.id.iv_delete);

        // 1 shows the type icon worked out from the file path. Any status other than 0, 1 or 2
        // leaves the icon and animation that the recycled view already had.
        switch (normalFile.getStatus()) {
            case 0:
                ivState.startAnimation(rotataAnimation);
                ivState.setImageResource(R.drawable.icon_file_loading);
                break;
            case 1:
                ivState.clearAnimation();
                ivState.setImageResource(FileIconUtil.getFileIcon(normalFile.getPath()));
                break;
            case 2:
                ivState.clearAnimation();
                ivState.setImageResource(R.drawable.icon_upload_fail);
                break;
        }

        // Listeners are rebuilt on each bind, so after a list change they carry the row's current
        // position instead of an old one.
        ivState.setOnClickListener(FileClickListener.create(this, normalFile, position));
        ivDel.setOnClickListener(FileActionClickListener.create(this, normalFile, position));
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {
        // Each item is cast to NormalFile, so the data list may hold only NormalFile objects.
        bindView(viewHolder, (NormalFile) item, position);
    }
}
