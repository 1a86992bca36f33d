package com.obnefen.volafox.ui.field.bean;

/**
 * A handling stage of an after-sales work order, as SelectStageActivity lists it and answers it
 * on the bus "ACTION_SELECT_STAGE_TO_ACTIVITY".
 */
public class JYStageBean {

    private int id;
    private String name;
    private boolean isCheck;

    public JYStageBean(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
