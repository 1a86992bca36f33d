/*
 * Adapter from the popup list's AdapterView item click to CommonListActivity.onRangeSelected. Only
 * create can build one, and it binds an activity and a popup for the listener's lifetime.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

/**
 * A pick in CommonListActivity's range popup: hands the popup and the picked row to
 * onRangeSelected.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final CommonListActivity activity;
    private final JYMenuPopWindow popWindow;

    private MenuItemClickListener(CommonListActivity activity, JYMenuPopWindow popWindow) {
        this.activity = activity;
        this.popWindow = popWindow;
    }

    public static AdapterView.OnItemClickListener create(CommonListActivity activity, JYMenuPopWindow popWindow) {
        return new MenuItemClickListener(activity, popWindow);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every pick hands over the same popup fixed at creation, plus the parent, row view,
        // position and id unchanged.
        activity.onRangeSelected(popWindow, parent, view, position, id);
    }
}
