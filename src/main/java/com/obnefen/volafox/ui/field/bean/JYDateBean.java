/*
 * Plain holder for one date option in a list. It keeps an id and a label, whether the option is
 * chosen, whether it is a custom range, and that range's begin and end text.
 */
package com.obnefen.volafox.ui.field.bean;

public class JYDateBean {


    private int id;
    /***
     * 是否已经选择此时间
     */
    private boolean isCheck=false;

    private String name;
    /***
     * 是否是自定义时间
     */
    private  boolean isInput=false;

    /**
     * Stored as text; nothing here checks the format or that begin comes before end.
     */
    private String beginDate;
    private String endDate;
    /**
     * A flag separate from isInput. It starts false and only its setter changes it.
     */
    private boolean showInput=false;

    /**
     * Leaves isInput false; beginDate and endDate stay null until their setters run.
     */
    public JYDateBean(int id, String name, boolean isCheck) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
    }


    /**
     * Same as the three-argument form, but also sets isInput.
     */
    public JYDateBean( int id,String name, boolean isCheck,boolean isInput) {
        this.id = id;
        this.name = name;
        this.isCheck = isCheck;
        this.isInput = isInput;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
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

    public boolean isInput() {
        return isInput;
    }

    public boolean isShowInput() {
        return showInput;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInput(boolean input) {
        isInput = input;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowInput(boolean showInput) {
        this.showInput = showInput;
    }
}
