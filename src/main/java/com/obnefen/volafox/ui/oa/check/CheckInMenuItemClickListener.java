/*
 * Routes item clicks from an AdapterView to CheckInActivity.onMenuItemClick. The JYMenuPopWindow
 * fixed at creation is added ahead of the parent, view, position and id, which pass through
 * unchanged. Build instances through create.
 */
package com.obnefen.volafox.ui.oa.check;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class CheckInMenuItemClickListener implements AdapterView.OnItemClickListener {
  private final CheckInActivity activity;

  private final JYMenuPopWindow window;

  private CheckInMenuItemClickListener(CheckInActivity activity, JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(CheckInActivity activity, JYMenuPopWindow window) {
    return new CheckInMenuItemClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.onMenuItemClick(window, parent, view, position, id);
  }
}
