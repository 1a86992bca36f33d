/*
 * Dialog button listener that holds one JYAddCrmBaseActivity and hands each click's dialog and
 * button index, unchanged, to its onDialogClick.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.DialogInterface;

final class JYAddCrmDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private final JYAddCrmBaseActivity activity;

    private JYAddCrmDialogClickListener(final JYAddCrmBaseActivity addActivity) {
        activity = addActivity;
    }

    public static android.content.DialogInterface.OnClickListener create(final JYAddCrmBaseActivity addActivity) {
        return new JYAddCrmDialogClickListener(addActivity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onDialogClick(dialogInterface, i);

    }
}
