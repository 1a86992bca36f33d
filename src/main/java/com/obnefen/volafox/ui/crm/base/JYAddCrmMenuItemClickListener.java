/*
 * Item-click listener for a JYMenuPopWindow's list: it stores the activity and the pop window it
 * was made for, and passes that window with the adapter view, clicked view, position and id to
 * onMenuItemClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class JYAddCrmMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final JYAddCrmBaseActivity activity;
    /**
     * Held so onMenuItemClick knows which pop window the click came from.
     */
    private final JYMenuPopWindow menuPopWindow;

    private JYAddCrmMenuItemClickListener(final JYAddCrmBaseActivity addActivity, final JYMenuPopWindow popWindow) {
        activity = addActivity;
        menuPopWindow = popWindow;
    }

    public static android.widget.AdapterView.OnItemClickListener create(final JYAddCrmBaseActivity addActivity, final JYMenuPopWindow popWindow) {
        return new JYAddCrmMenuItemClickListener(addActivity, popWindow);
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.onMenuItemClick(menuPopWindow, adapterview, view, i, l);

    }
}
