/*
 * Item-click adapter for a MultiItemTypeAdapter list. It opens the plan editor on the
 * JYAddListField for the tapped row, passing along the view, the holder, the row item and the
 * position.
 */
package com.obnefen.volafox.ui.field.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;

final class AddListItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
    private final JYAddListField field;

    private AddListItemClickListener(JYAddListField jYAddListField) {
        this.field = jYAddListField;
    }

    public static MultiItemTypeAdapter.OnItemClickListener create(JYAddListField jYAddListField) {
        return new AddListItemClickListener(jYAddListField);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object obj, int i) {
        // The row item is cast to PaymentPlanBean, so every item in the list must be of that type
        // or the cast throws ClassCastException.
        this.field.openPlanEditor(view, viewHolder, (PaymentPlanBean) obj, i);
    }
}
