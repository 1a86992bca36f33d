package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;

import org.json.JSONObject;

/**
 * A detail field that leads to more: its row shows the title and the value with an arrow, and a
 * tap opens what the subclass shows (openDetail). bindView lets the subclass finish the row.
 */
public abstract class DetailFieldBase extends FieldBase {

    public DetailFieldBase(JSONObject json) {
        super(json);
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        valueView.setText(fieldValue);
        view.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> openDetail());
        bindView();
        attach(layout, index);
    }

    protected abstract void bindView();

    protected abstract void openDetail();
}
