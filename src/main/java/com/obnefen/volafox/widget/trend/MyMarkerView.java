/*
 * Chart marker that, when a point on a line chart is highlighted, shows a date line and up to four
 * "label + value" lines and sits just above the point. refreshContent reads the x-axis label
 * through the chart's IndexAxisValueFormatter and maps it to a full date with getRealDateStr. It
 * then reads each data set's entry at the same index, reports the x and formatted y to an optional
 * callback, and lets the base class re-measure the view. The label and date arrays can be replaced
 * through the setters, and the change shows from the next refresh.
 */
package com.obnefen.volafox.widget.trend;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.obnefen.volafox.R;

public class MyMarkerView extends MarkerView implements IMarker {
	private String[] strLabels = {"新录入客户：", "跟进客户次数：", "拜访客户次数：", "成交客户："};
	/**
	 * Full date strings searched by getRealDateStr; order matters because the first element
	 * containing the axis label wins.
	 */
	private String[] xRealValues = {"06.1", "06.2", "06.3", "06:4", "06:5", "06.6", "06.7", "06.8", "06.9"};
	private TextView tv_date;
	/**
	 * Filled by the constructor from the inflated layout, so the layout must contain all four ids;
	 * the fixed length also caps how many data sets refreshContent can show.
	 */
	private TextView[] tvLabels = new TextView[4];
	private CallBack mCallBack;
	
	public MyMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		tv_date = findViewById(R.id.tv_date);
		tvLabels[0] = findViewById(R.id.tv_new);
		tvLabels[1] = findViewById(R.id.tv_follow);
		tvLabels[2] = findViewById(R.id.tv_visit);
		tvLabels[3] = findViewById(R.id.tv_deal);
	}
	
	/**
	 * 根据传过来的截取后的日期获取全日期，找不到时返回空字符串
	 */
	private String getRealDateStr(String substring) {
		for (int i = 0; i < xRealValues.length; i++) {
			// The match uses contains, not equals: a label "06.1" matches "06.1", but a shorter
			// label such as "06" would match the first element.
			if (xRealValues[i].contains(substring)) {
				return xRealValues[i];
			}
		}
		return "";
	}
	
	@Override
	public MPPointF getOffset() {
		// Moves the marker up by its full height, so its bottom-left corner rests on the
		// highlighted point.
		return new MPPointF(0, -getHeight());
	}
	
	public String[] getStrLabels() {
		return strLabels;
	}
	
	public String[] getxRealValues() {
		return xRealValues;
	}
	
	// called every time the MarkerView is redrawn, updates the shown content
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// Both casts assume a LineChart whose x axis uses an IndexAxisValueFormatter; another
		// chart type or formatter throws ClassCastException.
		LineChart lineChart = (LineChart) getChartView();
		XAxis xAxis = lineChart.getXAxis();
		IndexAxisValueFormatter valueFormatter = (IndexAxisValueFormatter) xAxis.getValueFormatter();
		
		String xValues = valueFormatter.getFormattedValue(e.getX(), xAxis);
		tv_date.setText(getRealDateStr(xValues));
		
		final int dataSetCount = lineChart.getLineData().getDataSetCount();
		for (int i = 0; i < dataSetCount; i++) {
			LineDataSet dataSetByIndex = (LineDataSet) lineChart.getLineData().getDataSetByIndex(i);
			// The highlighted x is truncated and used as a list index, so it only lines up when
			// every data set's entries sit at x = 0, 1, 2 and so on in order; for example, x 3.0
			// reads the fourth entry of every set.
			Entry entryForXIndex = dataSetByIndex.getEntryForIndex((int) e.getX());
			float y = entryForXIndex.getY();
			String strY = String.valueOf((int) y);
			// The chart must have at most four data sets, and strLabels must have at least as many
			// entries as there are data sets.
			tvLabels[i].setText(strLabels[i] + strY);
		}
		String s = "";
		
		// Candle entries report their high and other entries their y, each formatted with no
		// decimal places and with thousands separated.
		if (e instanceof CandleEntry) {
			CandleEntry ce = (CandleEntry) e;
			s += Utils.formatNumber(ce.getHigh(), 0, true);
		} else {
			s += Utils.formatNumber(e.getY(), 0, true);
		}
		if (mCallBack != null)
			mCallBack.onCallBack(e.getX(), s);
		// Called last because the base MarkerView measures and lays itself out here, so the new
		// texts must already be set for the marker to size to them.
		super.refreshContent(e, highlight);
	}
	
	public void setCallBack(CallBack mCallBack) {
		this.mCallBack = mCallBack;
	}
	
	public void setStrLabels(String[] strLabels) {
		this.strLabels = strLabels;
	}
	
	public void setxRealValues(String[] xRealValues) {
		this.xRealValues = xRealValues;
	}
	
	public interface CallBack {
		void onCallBack(float x, String value);
	}
}
