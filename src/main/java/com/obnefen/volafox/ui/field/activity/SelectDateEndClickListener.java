package com.obnefen.volafox.ui.field.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Same shape as SelectDateBeginClickListener, but routes to onEndDateClick. The bound TextView is
 * passed first, the clicked view second.
 */
final class SelectDateEndClickListener implements View.OnClickListener {

    private final SelectDateActivity.DateOptionAdapter owner;
    private final TextView view;

    private SelectDateEndClickListener(SelectDateActivity.DateOptionAdapter owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    public static View.OnClickListener create(SelectDateActivity.DateOptionAdapter owner, TextView view) {
        return new SelectDateEndClickListener(owner, view);
    }

    @Override
    public void onClick(View view) {
        owner.onEndDateClick(this.view, view);
    }
}
