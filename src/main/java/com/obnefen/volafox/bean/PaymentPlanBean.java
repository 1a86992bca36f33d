package com.obnefen.volafox.bean;

/**
 * One payment plan of a payment-plan list field. add marks the list's trailing "add" row;
 * a real plan carries its summary (name, money, type, time), the form fields it was edited with
 * (fieldsJSON, fieldArr) and the values to submit (planJson, a JSON object).
 */
public class PaymentPlanBean {

    private boolean add;
    private String planId;
    private String name;
    private String money;
    private String type;
    private String time;
    private String fieldArr;
    private String fieldsJSON;
    private String planJson;

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFieldArr() {
        return fieldArr;
    }

    public void setFieldArr(String fieldArr) {
        this.fieldArr = fieldArr;
    }

    public String getFieldsJSON() {
        return fieldsJSON;
    }

    public void setFieldsJSON(String fieldsJSON) {
        this.fieldsJSON = fieldsJSON;
    }

    public String getPlanJson() {
        return planJson;
    }

    public void setPlanJson(String planJson) {
        this.planJson = planJson;
    }
}
