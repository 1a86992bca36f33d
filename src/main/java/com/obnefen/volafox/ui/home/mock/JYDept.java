package com.obnefen.volafox.ui.home.mock;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A department of the contact book, as the contact sync sends it and the local database keeps it.
 * path lists the department's ancestors and itself, so a department's path contains the path of
 * each department above it. state is 1 for the department chosen in a list, else 0.
 */
public class JYDept extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deptName;
    private int deptId;
    private int parentId;
    private String path;
    private int state;

    public JYDept() {
    }

    public JYDept(String deptName, int deptId, int parentId, String path, int state) {
        this.deptName = deptName;
        this.deptId = deptId;
        this.parentId = parentId;
        this.path = path;
        this.state = state;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
