package com.obnefen.volafox.bean;

/**
 * 可见范围: who may see a share (/shareApi/visibleRange): the departments it was shared with, by
 * name, and every colleague who may see it (comma-separated user ids).
 */
public class ShareVisibleRangeBean {

    private String deptNames;
    private String userIds;

    public String getDeptNames() {
        return deptNames;
    }

    public String getUserIds() {
        return userIds;
    }
}
