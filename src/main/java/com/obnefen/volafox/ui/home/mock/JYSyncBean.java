package com.obnefen.volafox.ui.home.mock;

import java.util.List;

/**
 * The data of the contact sync (colleagueApi/userList): the colleagues in list and the
 * departments in deptList.
 */
public class JYSyncBean {

    private List<JYContact> list;
    private List<JYDept> deptList;

    public List<JYContact> getList() {
        return list;
    }

    public List<JYDept> getDeptList() {
        return deptList;
    }
}
