/*
 * Action bus handler that PersonSelectView.render registers under a key built from the field name.
 * It passes each value posted there, together with the field's bean, to applySelectResult, which
 * casts the value according to the bean's select type.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.bean.JYSelectPersonBean;

import rx.functions.Action1;

final class PersonSelectCallback implements Action1<Object> {
    private final PersonSelectView owner;
    private final JYSelectPersonBean bean;

    private PersonSelectCallback(PersonSelectView owner, JYSelectPersonBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static Action1<Object> create(PersonSelectView owner, JYSelectPersonBean bean) {
        return new PersonSelectCallback(owner, bean);
    }

    @Override
    public void call(Object o) {
        owner.applySelectResult(bean, o);
    }
}
