package com.obnefen.volafox.ui.crm.scanner;

import java.io.Serializable;

/**
 * What a scanned business card reads: the company, its address, the person and the phone. The card
 * scanner answers it under "businessCard"; the add-customer form fills its fields from it.
 */
public class BusinessCard implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String companyName;
    private final String address;
    private final String name;
    private final String phone;

    public BusinessCard(String companyName, String address, String name, String phone) {
        this.companyName = companyName;
        this.address = address;
        this.name = name;
        this.phone = phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
