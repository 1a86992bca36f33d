/*
 * Click listener set by CrmDetailViewHelper.bindApproveInfo: it captures the activity, business
 * type and data id when created, and on each click calls openApproveKeyNode with them and the
 * clicked view.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.view.View;

final class OpenApproveKeyNodeListener implements android.view.View.OnClickListener {
    private final Activity activity;
    private final String dataId;
    private final int businessType;

    private OpenApproveKeyNodeListener(Activity hostActivity, int type, String id) {
        activity = hostActivity;
        businessType = type;
        dataId = id;
    }

    public static View.OnClickListener create(Activity hostActivity, int type, String id) {
        return new OpenApproveKeyNodeListener(hostActivity, type, id);
    }

    public void onClick(View view) {
        CrmDetailViewHelper.openApproveKeyNode(activity, businessType, dataId, view);

    }
}
