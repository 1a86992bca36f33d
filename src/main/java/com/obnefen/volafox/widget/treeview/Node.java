package com.obnefen.volafox.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of a tree shown by a TreeListViewAdapter: id and pId (its parent's id) place it, name
 * is shown, state 1 marks it as chosen. level counts from 0 at the roots.
 */
public class Node {

    private int id;
    private int pId;
    private String name;
    private int state;
    private boolean expand;
    private Node parent;
    private final List<Node> children = new ArrayList<>();

    public Node() {
    }

    Node(int id, int pId, String name, int state) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isExpand() {
        return expand;
    }

    /** Collapsing a node collapses the nodes under it too. */
    void setExpand(boolean expand) {
        this.expand = expand;
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    boolean isRoot() {
        return parent == null;
    }

    /** A node shows when every node above it is expanded. */
    boolean isVisible() {
        return isRoot() || (parent.isExpand() && parent.isVisible());
    }

    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    Node getParent() {
        return parent;
    }

    void setParent(Node parent) {
        this.parent = parent;
    }

    List<Node> getChildren() {
        return children;
    }
}
