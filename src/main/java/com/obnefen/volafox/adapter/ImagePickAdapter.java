/*
 * Draws thumbnails from one list and ticks from a second list of chosen images, which the owner
 * keeps and the adapter only reads. A tap works out the wanted tick from that list. The owner
 * updates the list and notifies the change, and the next bind shows the new state.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * The pictures of the gallery picker as a grid of thumbnails, each ticked while it is among the
 * chosen ones. A tap goes to the ImageCheckListener with the tick it asks for; the owner changes
 * the chosen list and notifies the change.
 */
public class ImagePickAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context context;
    private final List<ImageFile> images;
    private final List<ImageFile> selected;
    private ImageCheckListener imageCheckListener;

    public ImagePickAdapter(Context context, List<ImageFile> images, List<ImageFile> selected) {
        this.context = context;
        this.images = images;
        this.selected = selected;
    }

    public void setImageCheckListener(ImageCheckListener imageCheckListener) {
        this.imageCheckListener = imageCheckListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.createViewHolder(context, parent, R.layout.item_image_pick);
        // The listener is attached once per holder, and the image is looked up by
        // getAdapterPosition at tap time because recycled holders move between rows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFile image = images.get(holder.getAdapterPosition());
                if (imageCheckListener != null) {
                    // The tick asked for is the opposite of the current one: an image not in the
                    // list is reported with true, one already in it with false. Membership follows
                    // ImageFile's equals.
                    imageCheckListener.onImageChecked(!selected.contains(image), image);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageFile image = images.get(position);
        ImageLoader.load((ImageView) holder.getView(R.id.iv_image_thumb), image.getPath(), null);
        ImageView check = holder.getView(R.id.iv_image_check);
        // This is set on every bind, so a recycled cell drops the previous image's tick.
        check.setImageResource(selected.contains(image) ? R.drawable.icon_list_checked : R.drawable.icon_list_unchecked);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ImageCheckListener {
        void onImageChecked(boolean checked, Object data);
    }
}
