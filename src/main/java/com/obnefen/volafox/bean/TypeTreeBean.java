package com.obnefen.volafox.bean;

/**
 * 分类树: one node of the product or customer type tree. The list comes flat; pId links a node to
 * its parent, and the tree adapter reads the fields to build its nodes.
 */
public class TypeTreeBean {
    private int id;
    private int pId;//父分类
    private String title;
    /**
     * Depth in the tree, 1 for a top-level type.
     */
    private int level;
    /**
     * 1 marks the selected type.
     */
    private int state;

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public void setState(int state) {
        this.state = state;
    }
}
