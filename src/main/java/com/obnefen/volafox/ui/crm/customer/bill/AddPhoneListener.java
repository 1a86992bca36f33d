package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards focus changes to AddBillInfoActivity.applyAddressInput, passing both arguments as
 * received.
 */
final class AddPhoneListener implements FocusListener {
  private final AddBillInfoActivity activity;

  private AddPhoneListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(AddBillInfoActivity activity) {
    return new AddPhoneListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyAddressInput(editText, hasFocus);
  }
}
