/*
 * Passes focus changes to EditBillInfoActivity.applyBankNameInput, which attaches the activity's
 * InputHelper on focus gain and ignores focus loss; create is the only factory.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class BankNameListener implements FocusListener {
  private final EditBillInfoActivity activity;

  private BankNameListener(EditBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(EditBillInfoActivity activity) {
    return new BankNameListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyBankNameInput(editText, hasFocus);
  }
}
