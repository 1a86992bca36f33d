/*
 * Binds one DateOptionAdapter and one TextView when created, so a click can reach onBeginDateClick
 * along with the TextView it belongs to.
 */
package com.obnefen.volafox.ui.field.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Routes clicks to onBeginDateClick, passing the TextView bound at creation before the view
 * actually clicked.
 */
final class SelectDateBeginClickListener implements View.OnClickListener {

    private final SelectDateActivity.DateOptionAdapter owner;
    private final TextView view;

    private SelectDateBeginClickListener(SelectDateActivity.DateOptionAdapter owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * The constructor is private; each call makes a new listener bound to this owner and TextView.
     */
    public static View.OnClickListener create(SelectDateActivity.DateOptionAdapter owner, TextView view) {
        return new SelectDateBeginClickListener(owner, view);
    }

    @Override
    public void onClick(View view) {
        // this.view is the bound TextView; the parameter is the view that was clicked.
        owner.onBeginDateClick(this.view, view);
    }
}
