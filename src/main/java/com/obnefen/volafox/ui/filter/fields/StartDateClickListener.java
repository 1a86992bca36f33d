package com.obnefen.volafox.ui.filter.fields;

import android.view.View;

/**
 * Opens the start date picker when the start date view is clicked.
 */
final class StartDateClickListener implements View.OnClickListener {
    private final DateFilterField owner;

    private StartDateClickListener(DateFilterField owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DateFilterField owner) {
        return new StartDateClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.showStartDatePicker(view);
    }
}
