/*
 * RecyclerView adapter for PictureField's horizontal image strip, reading the owner's images list
 * and context. Each row loads a thumbnail and shows an overlay by status: 0 spins a loading icon,
 * 1 shows no overlay and 2 shows a failure icon. Tapping the thumbnail opens the preview activity
 * with the whole list and the tapped index. Tapping the icon on a failed item offers retry or
 * delete. A retry resets the status to 0 and uploads again, and PictureCallback writes the result
 * back and refreshes that item.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.upload.FileUploader;
import com.obnefen.volafox.core.upload.UploadCallback;
import com.obnefen.volafox.ui.field.activity.DisplayImageActivity;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * description：图片
 */

class PictureAdapter extends CommonAdapter {

    /**
     * Supplies the context, the images list and the adapter reference, which PictureField points
     * back at this adapter.
     */
    final PictureField owner;

    PictureAdapter(PictureField owner, Context context, int layoutId, List<ImageFile> datas) {
        super(context, layoutId, datas);
        this.owner = owner;
    }

    /**
     * Sends the owner's full list so the preview can page through all images, starting at the
     * tapped index.
     */
    final void openPreview(int index, View v) {
        //进Preview
        Intent intent = new Intent(owner.context, DisplayImageActivity.class);
        intent.putExtra("LIST_IMG_SELECT", owner.images);
        intent.putExtra("CURRENT_INDEX", index);
        owner.context.startActivity(intent);
    }

    /**
     * Index 0 of the menu retries the upload and index 1 deletes; other values do nothing.
     */
    final void onMenuAction(ImageFile data, int index, DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                //重新上传
                data.setStatus(0);
                owner.adapter.notifyItemChanged(index);
                FileUploader.upload(data, 1, new PictureCallback(this, data, index));
                break;
            }
            case 1: {
                //删除
                owner.images.remove(index);
                owner.adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    private void showMenu(ImageFile data, int index, View v) {
        // The menu opens only for failed uploads; taps on loading or done items are ignored.
        if (data.getStatus() == 2) {
            String[] items = {"重新上传", "删除"};
            DialogUtils.showListDialog(owner.context, "",
                    items, (dialog, which) -> onMenuAction(data, index, dialog, which));
        }
    }

    protected void bindItem(ViewHolder holder, final ImageFile item, int index) {
        // Loaded on every bind but started only for status 0.
        Animation anim = AnimationUtils.loadAnimation(owner.context, R.anim.rotata_loading_upload);
        ImageView imageView = (ImageView) holder.getView(R.id.img_pic);
        ImageView ivTip = (ImageView) holder.getView(R.id.iv_tip);

        View layerView = holder.getView(R.id.view_layer);
        ImageLoader.load(imageView, item.getPath(), null);
        // Statuses other than 0, 1 and 2 leave the recycled holder's overlay as it was.
        switch (item.getStatus()) {
            case 0: {
                layerView.setVisibility(View.VISIBLE);
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.icon_pic_loading);
                ivTip.startAnimation(anim);
                break;
            }
            case 1: {
                // Holders are recycled, so an animation left over from a loading item must be
                // stopped.
                ivTip.clearAnimation();
                layerView.setVisibility(View.GONE);
                ivTip.setVisibility(View.GONE);
                break;
            }
            case 2: {
                ivTip.clearAnimation();
                layerView.setVisibility(View.VISIBLE);
                ivTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.icon_pic_fail);
                break;
            }
        }

        // Both listeners capture the item and the index at bind time.
        ivTip.setOnClickListener((v) -> showMenu(item, index, v));
        imageView.setOnClickListener((v) -> openPreview(index, v));
    }

    @Override
    protected void convert(ViewHolder holder, Object data, int index) {
        bindItem(holder, (ImageFile) data, index);
    }

    /**
     * Writes the retry result to the image and refreshes the image's current position in the
     * list.
     */
    static class PictureCallback extends UploadCallback {
        /**
         * The image whose status the upload result overwrites.
         */
        private ImageFile data;
        /**
         * The row position at retry time; onUploadResult looks up the current position instead.
         */
        private int index;
        PictureAdapter owner;

        PictureCallback(PictureAdapter owner, ImageFile data, int index) {
            super();
            this.owner = owner;
            this.data = data;
            this.index = index;
        }

        @Override
        public void onUploadResult(BaseFile file, int errorCode) {
            super.onUploadResult(file, errorCode);
            // The error code becomes the status, which bindItem reads as 1 for done or 2 for
            // failed.
            data.setStatus(errorCode);
            // The item may have moved or been deleted during the upload; -1 means it was removed,
            // so nothing is refreshed.
            int current = owner.owner.images.indexOf(data);
            if (current >= 0) {
                owner.notifyItemChanged(current);
            }
        }
    }
}
