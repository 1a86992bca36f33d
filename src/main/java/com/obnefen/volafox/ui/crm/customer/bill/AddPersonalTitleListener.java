/*
 * Relays focus changes of a form field to AddBillInfoActivity.applyPersonalTitleInput with both
 * arguments unchanged; the private constructor leaves create as the only way to build one.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

final class AddPersonalTitleListener implements FocusListener {
  private final AddBillInfoActivity activity;

  private AddPersonalTitleListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(AddBillInfoActivity activity) {
    return new AddPersonalTitleListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyPersonalTitleInput(editText, hasFocus);
  }
}
