/*
 * Passes focus changes to EditBillInfoActivity.applyAddressInput, which attaches the activity's
 * InputHelper on focus gain and ignores focus loss; create is the only factory.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class AddressListener implements FocusListener {
  private final EditBillInfoActivity activity;

  private AddressListener(EditBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(EditBillInfoActivity activity) {
    return new AddressListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyAddressInput(editText, hasFocus);
  }
}
