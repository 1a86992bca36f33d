package com.obnefen.volafox.ui.field.detail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.dialog.PhoneDialogUtils;

import org.json.JSONObject;

/**
 * Phone numbers ("a,b,c", as the phone form field submits them), one a line; a tap offers to call
 * one (with several numbers the user picks which first).
 */
public class PhoneField extends FieldBase {

    public PhoneField(JSONObject json) {
        super(json);
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        final String[] phones = TextUtils.isEmpty(fieldValue) ? new String[0] : fieldValue.split(",");
        valueView.setText(TextUtils.join("\n", phones));
        if (phones.length > 0) {
            view.setOnClickListener(v -> onPhoneClick(phones));
        }
        attach(layout, index);
    }

    private void onPhoneClick(String[] phones) {
        if (phones.length == 1) {
            PhoneDialogUtils.showCallDialog((Activity) activity, displayName, phones[0]);
        } else {
            DialogUtils.showListDialog(activity, displayName, phones,
                    (dialog, which) -> PhoneDialogUtils.showCallDialog((Activity) activity, displayName, phones[which]));
        }
    }
}
