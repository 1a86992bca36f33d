package com.obnefen.volafox.bean;

/**
 * One node of a record's business process strip. status: 0 not reached, 1 current, 2 done,
 * 3 ended there; type: 0 a middle node, 1 the first, 2 the last (which connector lines show).
 */
public class ProcessBean {

    private String name;
    private int status;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
