package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.HashSet;

/**
 * The person picker's answer when people and departments are chosen together (select type 345):
 * the chosen contacts and the chosen departments.
 */
public class HashAddressBean {

    private HashSet<JYContact> contactSet;
    private HashSet<JYDept> deptSet;

    public HashAddressBean(HashSet<JYContact> contactSet, HashSet<JYDept> deptSet) {
        this.contactSet = contactSet;
        this.deptSet = deptSet;
    }

    public HashSet<JYContact> getContactSet() {
        return contactSet;
    }

    public HashSet<JYDept> getDeptSet() {
        return deptSet;
    }
}
