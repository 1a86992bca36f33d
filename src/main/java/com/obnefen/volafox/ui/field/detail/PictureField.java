/*
 * Shows pictures as thumbnails in a RecyclerView inside the field row. When built from JSON, each
 * item gives a url and suffix and grid is false; the list constructor lets a screen choose the
 * grid. addToLayout picks the layout manager from grid and binds each thumbnail through a
 * CommonAdapter over the same list. A tap on a thumbnail opens ShowBigImageActivity with that
 * picture's url.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.field.activity.ShowBigImageActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploaded pictures of a record (the picture form field's value, [{url, suffix}]) as thumbnails:
 * in a row that scrolls sideways, or with grid three to a row. A tap shows the picture large.
 */
public class PictureField extends FieldBase {

    private final List<ShowPictureBean> pictures = new ArrayList<>();
    /**
     * Fixed per instance: false from JSON, otherwise the caller's choice. It picks between a
     * sideways LinearLayoutManager and a three-column GridLayoutManager.
     */
    private final boolean grid;

    public PictureField(JSONObject json) {
        super(json);
        grid = false;
        JSONArray array = json.optJSONArray("fieldValue");
        // A missing or non-array fieldValue leaves the list empty, so the RecyclerView shows no
        // thumbnails.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ShowPictureBean picture = new ShowPictureBean();
            picture.setUrl(object.optString("url"));
            picture.setSuffix(object.optString("suffix"));
            pictures.add(picture);
        }
    }

    public PictureField(List<ShowPictureBean> pictures, String title, boolean grid) {
        this.displayName = title;
        this.pictures.addAll(pictures);
        this.grid = grid;
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_picture_field, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(displayName);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_picture);
        // With grid on, 7 pictures fill three rows of 3, 3 and 1; with grid off, all 7 sit in one
        // horizontal line.
        recyclerView.setLayoutManager(grid ? new GridLayoutManager(activity, 3)
                : new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The adapter reads pictures directly, so thumbnails keep the order the beans were added
        // in.
        recyclerView.setAdapter(new CommonAdapter<ShowPictureBean>(activity, R.layout.item_detail_picture, pictures) {
            @Override
            protected void convert(ViewHolder holder, ShowPictureBean picture, int position) {
                ImageView imageView = holder.getView(R.id.img_pic);
                ImageLoader.load(imageView, picture.getUrl(), null);
                // The click listener is set on the image on every bind and captures that bind's
                // bean, so a recycled view opens the picture it currently shows.
                imageView.setOnClickListener(v -> openPicture(picture));
            }
        });
        attach(layout, index);
    }

    private void openPicture(ShowPictureBean picture) {
        Intent intent = new Intent(activity, ShowBigImageActivity.class);
        // Only the url goes to the large view, under the "url" extra; the suffix is not passed.
        intent.putExtra("url", picture.getUrl());
        activity.startActivity(intent);
    }
}
