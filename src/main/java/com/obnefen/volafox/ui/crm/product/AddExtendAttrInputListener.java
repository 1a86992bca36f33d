package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards focus changes of an attribute input to bindEditText on the load callback given to
 * create.
 */
final class AddExtendAttrInputListener implements FocusListener {
  private final AddExtendAttrActivity$1 host;

  private AddExtendAttrInputListener(AddExtendAttrActivity$1 host) {
    this.host = host;
  }

  public static FocusListener create(AddExtendAttrActivity$1 host) {
    return new AddExtendAttrInputListener(host);
  }

  @Override public void onFocusChanged(EditText view, boolean focusable) {
    host.bindEditText(view, focusable);
  }
}
