package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards focus changes to AddBillInfoActivity.applyTaxNumberInput, passing the edit text and
 * focus flag as received.
 */
final class AddTaxNumberListener implements FocusListener {
  private final AddBillInfoActivity activity;

  private AddTaxNumberListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(AddBillInfoActivity activity) {
    return new AddTaxNumberListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyTaxNumberInput(editText, hasFocus);
  }
}
