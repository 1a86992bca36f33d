package com.obnefen.volafox.ui.crm.base;

import android.widget.PopupWindow;

/**
 * The range popup of CommonListActivity closed: the title's arrow points down again.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final CommonListActivity activity;

    private PopupDismissListener(CommonListActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(CommonListActivity activity) {
        return new PopupDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.setTitleArrowDrawable();
    }
}
