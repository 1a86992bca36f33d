package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * One option of a choice field (radio, checkbox, customer group, invoice type): its id, its text,
 * the colour of its chip ("#RRGGBB") and whether it is chosen. BottomSheetFragment shows a list
 * of them as tags.
 */
public class FlowOptionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String content;
    private String color;
    private boolean select;

    public FlowOptionBean() {
    }

    public FlowOptionBean(int id, String content, String color, boolean select) {
        this.id = id;
        this.content = content;
        this.color = color;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
