/*
 * Supplies a FocusListener for the ticket code input of AddBillInfoActivity; the private
 * constructor means instances come only from create, and each keeps a final reference to one
 * activity.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards focus changes to AddBillInfoActivity.applyTicketCodeInput, passing both arguments as
 * received.
 */
final class AddTicketCodeListener implements FocusListener {
  private final AddBillInfoActivity activity;

  private AddTicketCodeListener(AddBillInfoActivity activity) {
    this.activity = activity;
  }

  public static FocusListener create(AddBillInfoActivity activity) {
    return new AddTicketCodeListener(activity);
  }

  @Override
  public void onFocusChanged(EditText editText, boolean hasFocus) {
    this.activity.applyTicketCodeInput(editText, hasFocus);
  }
}
