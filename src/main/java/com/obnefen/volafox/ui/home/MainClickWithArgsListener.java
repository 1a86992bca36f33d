/*
 * Captures a position, type and JSON string at creation and replays them, with the clicked view,
 * into the main fragment's onActionClick on every click. The arguments are final, so each item
 * needs its own instance from create.
 */
package com.obnefen.volafox.ui.home;

import android.view.View;

final class MainClickWithArgsListener implements View.OnClickListener {
  private final HomeMainFragment fragment;

  private final int position;

  private final int type;

  private final String json;

  private MainClickWithArgsListener(HomeMainFragment fragment, int position, int type,
      String json) {
    this.fragment = fragment;
    this.position = position;
    this.type = type;
    this.json = json;
  }

  @Override public void onClick(View view) {
    fragment.onActionClick(position, type, json, view);
  }

  public static View.OnClickListener create(HomeMainFragment fragment, int position,
      int type, String json) {
    return new MainClickWithArgsListener(fragment, position, type, json);
  }
}
