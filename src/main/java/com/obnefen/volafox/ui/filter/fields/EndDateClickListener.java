/*
 * Opens the end-date picker when the end date view is tapped, by calling
 * DateFilterField.showEndDatePicker; DateFilterField.initViews attaches it to that view.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.view.View;

final class EndDateClickListener implements View.OnClickListener {
    private final DateFilterField owner;

    private EndDateClickListener(DateFilterField owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(DateFilterField owner) {
        return new EndDateClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.showEndDatePicker(view);
    }
}
