/*
 * Click listener for a PersonSelectView add button. It opens the person picker by calling
 * startSelectActivity with the field's JYSelectPersonBean, which supplies the picker's select
 * type, field name and single-select flag.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;

final class PersonAddClickListener implements View.OnClickListener {
    private final PersonSelectView owner;
    private final JYSelectPersonBean bean;

    private PersonAddClickListener(PersonSelectView owner, JYSelectPersonBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(PersonSelectView owner, JYSelectPersonBean bean) {
        return new PersonAddClickListener(owner, bean);
    }

    @Override
    public void onClick(View v) {
        owner.startSelectActivity(bean, v);
    }
}
