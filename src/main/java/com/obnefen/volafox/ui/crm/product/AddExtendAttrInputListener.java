package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards focus changes of an attribute input to bindEditText on the load callback given to
 * create.
 */
final class AddExtendAttrInputListener implements FocusListener {
  private final AddExtendAttrActivity.AttrListCallback host;

  private AddExtendAttrInputListener(AddExtendAttrActivity.AttrListCallback host) {
    this.host = host;
  }

  public static FocusListener create(AddExtendAttrActivity.AttrListCallback host) {
    return new AddExtendAttrInputListener(host);
  }

  @Override public void onFocusChanged(EditText view, boolean focusable) {
    host.bindEditText(view, focusable);
  }
}
