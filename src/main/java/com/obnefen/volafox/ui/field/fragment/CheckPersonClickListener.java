/*
 * Adapts the contact-check callback of ContactCheckAdapter to CheckPersonFragment. Each checked
 * JYContact and its list position go straight to the fragment's onContactChecked, and the listener
 * holds nothing but the fragment reference given to create.
 */
package com.obnefen.volafox.ui.field.fragment;

import com.obnefen.volafox.adapter.ContactCheckAdapter;
import com.obnefen.volafox.ui.home.mock.JYContact;

final class CheckPersonClickListener implements ContactCheckAdapter.OnContactCheckListener {
  private final CheckPersonFragment fragment;

  private CheckPersonClickListener(CheckPersonFragment fragment) {
    this.fragment = fragment;
  }

  public static ContactCheckAdapter.OnContactCheckListener create(CheckPersonFragment fragment) {
    return new CheckPersonClickListener(fragment);
  }

  @Override
  public void onContactCheck(JYContact contact, int position) {
    fragment.onContactChecked(contact, position);
  }
}
