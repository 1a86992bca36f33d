package com.obnefen.volafox.ui.comment.label;

import java.io.Serializable;

/**
 * One choice of a list of choices: its id and the name shown. Screens pass lists of them in
 * Intents, hence Serializable.
 */
public class LabelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public LabelBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
