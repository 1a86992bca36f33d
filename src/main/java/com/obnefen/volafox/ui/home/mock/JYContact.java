package com.obnefen.volafox.ui.home.mock;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A colleague of the contact book, as the contact sync (colleagueApi/userList) sends it and the
 * local database keeps it. DBManager queries the columns userid, deptid, username and initial,
 * which are these field names. Screens pass it in Intents, hence Serializable.
 */
public class JYContact extends DataSupport implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String userName;
    /**
     * The index letter of the name (A to Z, else #), by which the book is grouped.
     */
    private String initial;
    private String deptId;
    private String position;
    private String mobile;
    private String phone;
    private String headImageUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInitial() {
        return initial;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }
}
