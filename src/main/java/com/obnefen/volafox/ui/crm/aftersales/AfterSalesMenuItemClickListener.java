/*
 * An AdapterView item click listener that carries the AfterSalesDetailActivity and the
 * JYMenuPopWindow it was built for. It passes that menu plus all four item click arguments to the
 * activity's onMenuItemClick, so the activity knows which popup raised the click.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class AfterSalesMenuItemClickListener implements AdapterView.OnItemClickListener {
    private final AfterSalesDetailActivity activity;
    private final JYMenuPopWindow menu;

    private AfterSalesMenuItemClickListener(AfterSalesDetailActivity activity, JYMenuPopWindow menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public static AdapterView.OnItemClickListener create(AfterSalesDetailActivity activity, JYMenuPopWindow menu) {
        return new AfterSalesMenuItemClickListener(activity, menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onMenuItemClick(menu, parent, view, position, id);
    }
}
