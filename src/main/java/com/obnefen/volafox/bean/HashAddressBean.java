package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.HashSet;

/**
 * The answer of the person picker when it picks people and departments at once (select type
 * 345): the chosen colleagues and the chosen departments.
 */
public class HashAddressBean {

    private final HashSet<JYContact> contactSet;
    private final HashSet<JYDept> deptSet;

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
