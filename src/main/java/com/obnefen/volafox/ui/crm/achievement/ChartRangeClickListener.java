/*
 * Click listener that carries a TrendAdapter, a LineChart and the chart's labels. On each click it
 * forwards them with the clicked view to TrendAdapter.onRangeClick. All three are final, so one
 * listener serves exactly one chart.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

final class ChartRangeClickListener implements View.OnClickListener {
  private final AchievementActivity.TrendAdapter activity;

  private final LineChart chart;

  /**
   * The same array object is passed on every click, so later edits to its elements reach
   * onRangeClick.
   */
  private final String[] labels;

  private ChartRangeClickListener(AchievementActivity.TrendAdapter activity, LineChart chart, String[] labels) {
    this.activity = activity;
    this.chart = chart;
    this.labels = labels;
  }

  public static View.OnClickListener create(AchievementActivity.TrendAdapter activity, LineChart chart,
      String[] labels) {
    return new ChartRangeClickListener(activity, chart, labels);
  }

  @Override
  public void onClick(View view) {
    activity.onRangeClick(chart,labels,view);
  }
}
