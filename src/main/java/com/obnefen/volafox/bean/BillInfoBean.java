/*
 * Holds one invoice-details record: title, tax number, bank and account, address, phone, a default
 * flag and a type. The JSON constructor copies each key with optString or optInt, so an absent key
 * leaves an empty string or 0 instead of throwing. The no-argument constructor plus setters lets
 * callers build the same record by hand.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 发票信息回显
 */
public class BillInfoBean implements Serializable {
    /**
     * The two values meant for type: 1 for an organization and 2 for a person. Nothing in this
     * class checks that type holds one of them, and a record built from JSON without a "type" key
     * has 0.
     */
    public static final int COMPANY_TYPE = 1;//单位
    public static final int OWNER_TYPE = 2;//个人
    private String address;//地址
    private String accountNumber;//账号
    private String bankName;//银行
    private int id;
    private String invoiceTitle;
    private String taxNumber;
    /**
     * Kept as the raw int from the "isDefault" key rather than a boolean, so callers decide which
     * value means default.
     */
    private int isDefault;
    private int type;
    private String phone;//电话
    private String ticketCode;
    /**
     * Never read by the JSON constructor; it stays null until setCustomerId is called.
     */
    private String customerId;

    public BillInfoBean() {
    }

    /**
     * Copies ten keys, one for each field except customerId. id, type and isDefault fall back to 0
     * when absent, so a missing id cannot be told apart from an id of 0.
     */
    public BillInfoBean(JSONObject object) {
        address = object.optString("address");
        accountNumber = object.optString("accountNumber");
        bankName = object.optString("bankName");
        id = object.optInt("id");
        invoiceTitle = object.optString("invoiceTitle");
        taxNumber = object.optString("taxNumber");
        type = object.optInt("type");
        phone = object.optString("phone");
        isDefault = object.optInt("isDefault");
        ticketCode = object.optString("ticketCode");
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getId() {
        return id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getPhone() {
        return phone;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public int getType() {
        return type;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
