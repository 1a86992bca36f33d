/*
 * Adapts a View click into a call on JYSelectTimePairField.onEndClick and passes the clicked view
 * through unchanged.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

/**
 * Forwards clicks to {@link JYSelectTimePairField#onEndClick(View)}.
 */
final class EndClickListener implements View.OnClickListener {
    private final JYSelectTimePairField field;

    private EndClickListener(JYSelectTimePairField field) {
        this.field = field;
    }

    /**
     * Each call returns a new listener bound to the given field.
     */
    public static View.OnClickListener create(JYSelectTimePairField field) {
        return new EndClickListener(field);
    }

    @Override
    public void onClick(View v) {
        field.onEndClick(v);
    }
}
