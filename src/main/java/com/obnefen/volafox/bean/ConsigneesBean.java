package com.obnefen.volafox.bean;

import org.json.JSONObject;

/**
 * 收货信息: one consignee of a customer. Gson fills it from the consignee list, and the form
 * fields build it from the JSON of a field value.
 */
public class ConsigneesBean {
    private int id;
    private String receiver;//收货人
    private String phone;//电话
    private String address;//收货地址
    /**
     * The server's int flag, 1 for the default consignee.
     */
    private int isDefault;

    public ConsigneesBean() {
    }

    /**
     * Reads with opt*, so a missing key never throws: missing strings become "" and missing
     * numbers 0.
     */
    public ConsigneesBean(JSONObject object) {
        id = object.optInt("id");
        receiver = object.optString("receiver");
        phone = object.optString("phone");
        address = object.optString("address");
        isDefault = object.optInt("isDefault");
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceiver() {
        return receiver;
    }
}
