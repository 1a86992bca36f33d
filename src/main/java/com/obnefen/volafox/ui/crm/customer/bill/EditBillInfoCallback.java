/*
 * Option listener for a RadioSelectView that passes each selected option string, unchanged, to the
 * activity's onTypeChanged, so the activity alone decides how the form reacts.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import com.obnefen.volafox.ui.field.view.RadioSelectView;

final class EditBillInfoCallback implements RadioSelectView.OptionSelectListener {
    private final EditBillInfoActivity activity;

    private EditBillInfoCallback(EditBillInfoActivity activity) {
        this.activity = activity;
    }

    public static RadioSelectView.OptionSelectListener create(EditBillInfoActivity activity) {
        return new EditBillInfoCallback(activity);
    }

    @Override
    public void onSelected(String str) {
        activity.onTypeChanged(str);
    }
}
