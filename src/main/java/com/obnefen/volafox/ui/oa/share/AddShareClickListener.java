package com.obnefen.volafox.ui.oa.share;

import android.view.View;

/**
 * 发布 in AddShareActivity's title bar.
 */
final class AddShareClickListener implements View.OnClickListener {
    private final AddShareActivity activity;

    private AddShareClickListener(AddShareActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddShareActivity activity) {
        return new AddShareClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onSendClick(view);
    }
}
