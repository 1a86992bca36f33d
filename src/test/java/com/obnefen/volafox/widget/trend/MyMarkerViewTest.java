/*
 * Checks what MyMarkerView shows when a point of a two-line chart is touched. It feeds the marker
 * the chart, the full dates and a callback, refreshes it for the point at x = 1, and then reads
 * its text views, the callback's string, its size and its offset.
 */
package com.obnefen.volafox.widget.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.obnefen.volafox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Touching a point of the trend chart: the marker shows the full date of the axis label, one
 * value per line, and hands the touched value to its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMarkerViewTest {

    @Test
    public void touchedPointShowsDateAndEachLinesValue() {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        // The axis shows short labels, while setxRealValues below gives the full dates at the same
        // indexes.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(new String[]{"05.1", "05.2"}));
        chart.setData(new LineData(
                new LineDataSet(Arrays.asList(new Entry(0, 3), new Entry(1, 1234.6f)), "new"),
                new LineDataSet(Arrays.asList(new Entry(0, 5), new Entry(1, 12.7f)), "follow")));
        MyMarkerView marker = new MyMarkerView(RuntimeEnvironment.getApplication(), R.layout.view_trend_marker);
        marker.setChartView(chart);
        marker.setxRealValues(new String[]{"2024.05.1", "2024.05.2"});
        String[] called = new String[1];
        marker.setCallBack((x, value) -> called[0] = x + " " + value);

        // With x = 1, the date is taken from index 1, "2024.05.2", and each data set's value at
        // that x goes on its own line.
        marker.refreshContent(new Entry(1, 1234.6f), null);

        assertEquals("2024.05.2", text(marker, R.id.tv_date));
        // 1234.6 shows as 1234, and 12.7 shows as 12 on the next line, so these lines drop the
        // fraction rather than round.
        assertEquals("新录入客户：1234", text(marker, R.id.tv_new));
        assertEquals("跟进客户次数：12", text(marker, R.id.tv_follow));
        // Only two data sets are given, so the third line stays empty.
        assertEquals("", text(marker, R.id.tv_visit));
        // The callback gets x as the float 1.0, and the value 1234.6 rounded and grouped as
        // "1,235", unlike the lines above.
        assertEquals("1.0 1,235", called[0]);
        assertTrue(marker.getWidth() > 0);
        // A y offset of minus the height places the marker above the touched point.
        assertEquals(-marker.getHeight(), marker.getOffset().y, 0f);
    }

    private static String text(MyMarkerView marker, int id) {
        return ((TextView) marker.findViewById(id)).getText().toString();
    }
}
