/*
 * A single stateless MyMarkerView callback that forwards each marker's x value and text to the
 * static AchievementActivity.onMarkerCallBack.
 */
package com.obnefen.volafox.ui.crm.achievement;

import com.obnefen.volafox.widget.trend.MyMarkerView;

final class TrendMarkerCallback implements MyMarkerView.CallBack {
  private static final TrendMarkerCallback INSTANCE = new TrendMarkerCallback();

  private TrendMarkerCallback() {
  }

  public static MyMarkerView.CallBack getInstance() {
    return INSTANCE;
  }

  @Override
  public void onCallBack(float x, String marker) {
    AchievementActivity.onMarkerCallBack(x,marker);
  }
}
