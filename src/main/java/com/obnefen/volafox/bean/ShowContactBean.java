package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

/**
 * One chip of a person field: a chosen person (type 1, with an avatar) or a chosen department
 * (type 2, shown by its first character).
 */
public class ShowContactBean {

    public static final int TYPE_PERSON = 1;
    public static final int TYPE_DEPT = 2;

    private int type;
    private String id;
    private String name;
    private String imgUrl;

    public ShowContactBean(JYContact contact) {
        type = TYPE_PERSON;
        id = contact.getUserId();
        name = contact.getUserName();
        imgUrl = contact.getHeadImageUrl();
    }

    public ShowContactBean(JYDept dept) {
        type = TYPE_DEPT;
        id = String.valueOf(dept.getDeptId());
        name = dept.getDeptName();
        imgUrl = "";
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
