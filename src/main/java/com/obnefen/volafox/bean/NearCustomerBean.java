package com.obnefen.volafox.bean;

/**
 * A customer near the user's position, as the nearby-customer list shows it and hands back to a
 * customer field (bus ACTION_NEAR_CUSTOMER_NAME).
 */
public class NearCustomerBean {

    private String id;
    private String customerName;
    private String address;
    /** Metres from the user's position. */
    private int distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }
}
