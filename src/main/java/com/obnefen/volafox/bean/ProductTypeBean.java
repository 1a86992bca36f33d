package com.obnefen.volafox.bean;

/**
 * 商品分类: one category of the drawer's category walk; pid is the parent category's id (-1 above
 * the top level).
 */
public class ProductTypeBean {
    private String title;
    private int id;
    private int pid;

    public ProductTypeBean(String title, int id, int pid) {
        this.title = title;
        this.id = id;
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
