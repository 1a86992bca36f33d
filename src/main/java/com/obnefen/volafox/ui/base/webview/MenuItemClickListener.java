/*
 * Forwards an item click from the web activity's pop-up menu to onMenuItemSelected. It also passes
 * along the menu window this listener was created for, so the activity can dismiss that window.
 */
package com.obnefen.volafox.ui.base.webview;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
  private final JYWebViewActivity activity;
  private final JYMenuPopWindow menuWindow;

  static AdapterView.OnItemClickListener create(JYWebViewActivity activity, JYMenuPopWindow menuWindow) {
    return new MenuItemClickListener(activity, menuWindow);
  }

  private MenuItemClickListener(JYWebViewActivity activity, JYMenuPopWindow menuWindow) {
    this.activity = activity;
    this.menuWindow = menuWindow;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Passes every click argument on unchanged, so the activity reads the item from parent by
    // position.
    this.activity.onMenuItemSelected(menuWindow, parent, view, position, id);
  }
}
