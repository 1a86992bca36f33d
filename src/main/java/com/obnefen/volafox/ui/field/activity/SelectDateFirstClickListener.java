package com.obnefen.volafox.ui.field.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Routes clicks to onBeginDateClick, passing the TextView bound at creation before the view
 * actually clicked.
 */
final class SelectDateFirstClickListener implements View.OnClickListener {

    private final SelectDateActivity$1 owner;
    private final TextView view;

    private SelectDateFirstClickListener(SelectDateActivity$1 owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    public static View.OnClickListener create(SelectDateActivity$1 owner, TextView view) {
        return new SelectDateFirstClickListener(owner, view);
    }

    @Override
    public void onClick(View view) {
        owner.onBeginDateClick(this.view, view);
    }
}
