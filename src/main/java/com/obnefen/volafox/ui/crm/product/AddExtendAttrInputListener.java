package com.obnefen.volafox.ui.crm.product;

import android.widget.EditText;

import com.obnefen.volafox.ui.field.callback.FocusListener;

/**
 * Forwards focus changes of an attribute input to onInputFocusChanged on the adapter given to
 * create.
 */
final class AddExtendAttrInputListener implements FocusListener {
  private final AddExtendAttrActivity.AttrListAdapter host;

  private AddExtendAttrInputListener(AddExtendAttrActivity.AttrListAdapter host) {
    this.host = host;
  }

  public static FocusListener create(AddExtendAttrActivity.AttrListAdapter host) {
    return new AddExtendAttrInputListener(host);
  }

  @Override public void onFocusChanged(EditText view, boolean focusable) {
    host.onInputFocusChanged(view, focusable);
  }
}
