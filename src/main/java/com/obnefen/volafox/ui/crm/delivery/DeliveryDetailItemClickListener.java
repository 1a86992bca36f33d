/*
 * Routes item clicks from a popup menu list to the delivery detail activity, so that
 * onMenuItemClick receives the JYMenuPopWindow this listener was built with alongside the usual
 * parent, view, position and id.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.view.View;
import android.widget.AdapterView;

import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

final class DeliveryDetailItemClickListener implements AdapterView.OnItemClickListener {
  private final DeliveryDetailActivity activity;
  /**
   * Fixed at creation and passed on unchanged with every click.
   */
  private final JYMenuPopWindow window;

  private DeliveryDetailItemClickListener(DeliveryDetailActivity activity,
      JYMenuPopWindow window) {
    this.activity = activity;
    this.window = window;
  }

  public static AdapterView.OnItemClickListener create(DeliveryDetailActivity activity,
      JYMenuPopWindow window) {
    return new DeliveryDetailItemClickListener(activity, window);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    activity.onMenuItemClick(window, parent, view, position, id);
  }
}
