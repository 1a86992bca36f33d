package com.obnefen.volafox.ui.crm.base;

import android.content.DialogInterface;

/**
 * A second dialog listener for the same activity; unlike JYAddCrmDialogClickListener, it routes to
 * onLoadFailedClick rather than onDialogClick.
 */
final class JYAddCrmDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    private final JYAddCrmBaseActivity activity;

    private JYAddCrmDialogConfirmListener(final JYAddCrmBaseActivity addActivity) {
        activity = addActivity;
    }

    public static android.content.DialogInterface.OnClickListener create(final JYAddCrmBaseActivity addActivity) {
        return new JYAddCrmDialogConfirmListener(addActivity);
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onLoadFailedClick(dialogInterface, i);

    }
}
