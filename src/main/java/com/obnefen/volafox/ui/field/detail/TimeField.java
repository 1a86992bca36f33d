/*
 * Shows a start/end pair as one line, "start 至 end". When isCaculate is 1, a second line gives the
 * span between the two ends. The constructor reads startTime, endTime, dateType and isCaculate
 * from the field's JSON. addToLayout builds the text, parses both ends with a pattern chosen from
 * dateType and passes the parsed dates to JYSelectTimePairField.formatDuration.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.obnefen.volafox.ui.field.bean.JYSelectTimePairBean;
import com.obnefen.volafox.ui.field.view.JYSelectTimePairField;
import com.obnefen.volafox.utils.text.DateUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * A start/end pair (the JSON of the time-pair form field: startTime, endTime, dateType,
 * isCaculate) shown as "start 至 end", with its length on a second line when isCaculate is 1.
 */
public class TimeField extends FieldBase {

    private final String startTime;
    private final String endTime;
    private final int dateType;
    private final int isCaculate;

    public TimeField(JSONObject json) {
        super(json);
        startTime = json.optString("startTime");
        endTime = json.optString("endTime");
        // A missing dateType counts as TYPE_YMD, so the ends are then parsed as yyyy-MM-dd.
        dateType = json.optInt("dateType", JYSelectTimePairBean.TYPE_YMD);
        isCaculate = json.optInt("isCaculate");
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        inflateRow(activity);
        StringBuilder text = new StringBuilder();
        // With only one end set, the text still contains 至 and the missing side is empty. With
        // neither end set, the value stays blank.
        if (!TextUtils.isEmpty(startTime) || !TextUtils.isEmpty(endTime)) {
            text.append(startTime).append(" 至 ").append(endTime);
        }
        if (isCaculate == 1 && !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Only TYPE_YMD_HM parses with hours and minutes. Any other dateType uses the
            // date-only pattern.
            String pattern = dateType == JYSelectTimePairBean.TYPE_YMD_HM ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
            Date start = DateUtils.parse(startTime, pattern);
            Date end = DateUtils.parse(endTime, pattern);
            // When DateUtils.parse gives null for either end, the duration line is left out and
            // the row shows just the range.
            if (start != null && end != null) {
                text.append("\n").append(JYSelectTimePairField.formatDuration(start, end));
            }
        }
        valueView.setText(text);
        attach(layout, index);
    }
}
