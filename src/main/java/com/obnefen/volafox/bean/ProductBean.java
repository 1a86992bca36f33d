/*
 * Holds one product line as plain mutable state: each field has a getter and a setter that store
 * or return it unchanged, with no checks, so null and empty strings pass through as given. The
 * fields fall into groups: the customer, the product, the source order with its add time, and the
 * source delivery. Most order, delivery and product values have a sibling ...Module field with the
 * label to show before them. Nothing ties the groups together, so callers set whichever apply.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * A product line of a record (an order's or a delivery's product) as a product list field
 * keeps it: the product, the order and delivery it comes from, and the labels ("...Module") shown
 * before each value. Serializable so that the product screens can hand lists back in Intents.
 */
public class ProductBean implements Serializable {

    /**
     * Fixed explicitly so that Java serialization does not derive the id from the class's shape;
     * adding a field keeps older serialized instances readable, while changing a field's type does
     * not.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The customer fields have no ...Module label, unlike the product, order and delivery fields.
     */
    private String customerId;
    private String customerName;
    private String productId;
    private String productName;
    /**
     * The count is kept as text, as entered or sent; nothing here parses it, so nothing here makes
     * it numeric.
     */
    private String productNum;
    private String productModule;
    private String orderId;
    private String orderName;
    private String orderModule;
    /**
     * An int, so an id that was never set reads as 0 rather than null, and callers cannot tell it
     * from a real 0.
     */
    private int orderBusinessId;
    private String addTime;
    private String addTimeModule;
    private String deliveryId;
    private String deliveryNum;
    private String deliveryNumModule;
    private String deliveryTime;
    private String deliveryTimeModule;
    /**
     * Like orderBusinessId, this reads 0 when never set.
     */
    private int deliveryBusinessId;

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Setters store the value as given and derive no other field from it, so changing customerId
     * leaves customerName as it was.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductModule() {
        return productModule;
    }

    public void setProductModule(String productModule) {
        this.productModule = productModule;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderModule() {
        return orderModule;
    }

    public void setOrderModule(String orderModule) {
        this.orderModule = orderModule;
    }

    public int getOrderBusinessId() {
        return orderBusinessId;
    }

    public void setOrderBusinessId(int orderBusinessId) {
        this.orderBusinessId = orderBusinessId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTimeModule() {
        return addTimeModule;
    }

    public void setAddTimeModule(String addTimeModule) {
        this.addTimeModule = addTimeModule;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryNum() {
        return deliveryNum;
    }

    public void setDeliveryNum(String deliveryNum) {
        this.deliveryNum = deliveryNum;
    }

    public String getDeliveryNumModule() {
        return deliveryNumModule;
    }

    public void setDeliveryNumModule(String deliveryNumModule) {
        this.deliveryNumModule = deliveryNumModule;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryTimeModule() {
        return deliveryTimeModule;
    }

    public void setDeliveryTimeModule(String deliveryTimeModule) {
        this.deliveryTimeModule = deliveryTimeModule;
    }

    public int getDeliveryBusinessId() {
        return deliveryBusinessId;
    }

    public void setDeliveryBusinessId(int deliveryBusinessId) {
        this.deliveryBusinessId = deliveryBusinessId;
    }
}
