/*
 * Describes a time-range field backed by JYSelectTimePairField, holding a precision type, a
 * calculation flag and optional start and end dates. bindData reads the type and flag, then parses
 * both dates with a pattern chosen by the type. newInstance sets the type and flag under
 * "fieldTime" and attaches this bean, leaving the dates to the setters.
 */
package com.obnefen.volafox.ui.field.bean;

import android.text.TextUtils;

import com.obnefen.volafox.ui.field.view.JYSelectTimePairField;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.utils.text.DateUtils;

import java.util.Date;

import org.json.JSONObject;

/**
 * 描述： 时间段快选
 */
public class JYSelectTimePairBean extends JYBaseFieldBean {

    public static final int TYPE_YMD_HM = 1; //年月日时分
    public static final int TYPE_YMD = 2;   //年月日

    /**
     * 日期类型
     */
    private int dateType;

    private int isCaculate;
    private Date startDate;  // 开始时间
    private Date endDate;    // 结束时间

    @Override
    public BaseFieldView bindData(JSONObject json) {
        super.bindData(json);

        // A missing dateType means TYPE_YMD (2), and a missing isCaculate means 0.
        dateType = json.optInt("dateType", TYPE_YMD);
        isCaculate = json.optInt("isCaculate");

        String startTime = json.optString("startTime");
        String endTime = json.optString("endTime");

        // Both times must be non-empty or neither is parsed, so a lone startTime leaves startDate
        // and endDate as they were, which is null on a fresh bean.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            String type = "yyyy-MM-dd";
            // Only TYPE_YMD_HM (1) adds hours and minutes to the pattern; 2 or any other value
            // parses with the date-only pattern.
            if (dateType == TYPE_YMD_HM) {
                type = "yyyy-MM-dd HH:mm";
            }

            startDate = DateUtils.parse(startTime, type);
            endDate = DateUtils.parse(endTime, type);
        }

        return new JYSelectTimePairField();
    }

    public int getDateType() {
        return dateType;
    }

    public Date getEndDate() {
        return endDate;
    }

    public int getIsCaculate() {
        return isCaculate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public BaseFieldView newInstance(String displayName, String key,
                                     boolean isRequired,
                                     int dateType, int isCaculate) {

        super.newBaseInstance(displayName, key, "fieldTime", isRequired);

        this.dateType = dateType;
        this.isCaculate = isCaculate;
        JYSelectTimePairField field = new JYSelectTimePairField();
        field.setField(this);

        return field;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setIsCaculate(int isCaculate) {
        this.isCaculate = isCaculate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
