package com.obnefen.volafox.bean;

/**
 * A group or a choice of the list filter (ListFilterFragment): its id and its name.
 */
public class FilterBean {

    private String id;
    private String name;

    public FilterBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
