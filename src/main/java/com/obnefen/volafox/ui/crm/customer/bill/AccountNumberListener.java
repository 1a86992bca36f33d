/*
 * Passes each focus change to EditBillInfoActivity.applyAccountInput, which attaches the
 * activity's InputHelper only when focus is gained; create is the only factory because the
 * constructor is private.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class AccountNumberListener implements FocusListener {
  private final EditBillInfoActivity activity;

  private AccountNumberListener(EditBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(EditBillInfoActivity activity) {
    return new AccountNumberListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyAccountInput(editText, hasFocus);
  }
}
