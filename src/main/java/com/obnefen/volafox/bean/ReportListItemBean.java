package com.obnefen.volafox.bean;

/**
 * 汇报列表: one row of the report list (/reportApi/list).
 */
public class ReportListItemBean {

    private String id;
    /** The report's type among the report module's model types (日报, 周报...). */
    private String reportType;
    private String reportTypeName;
    private String userName;
    private String addTime;
    /** The first lines of what the report says. */
    private String content;

    public String getId() {
        return id;
    }

    public String getReportType() {
        return reportType;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }
}
