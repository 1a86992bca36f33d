/*
 * Adapts a View click into a call on JYSelectTimePairField.onStartClick and passes the clicked
 * view through unchanged.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Forwards clicks to {@link JYSelectTimePairField#onStartClick(View)}.
 */
final class StartClickListener implements View.OnClickListener {
    private final JYSelectTimePairField field;

    private StartClickListener(JYSelectTimePairField field) {
        this.field = field;
    }

    /**
     * Each call returns a new listener bound to the given field.
     */
    public static View.OnClickListener create(JYSelectTimePairField field) {
        return new StartClickListener(field);
    }

    @Override
    public void onClick(View v) {
        field.onStartClick(v);
    }
}
