/*
 * Routes the chosen row of the person/department dialog to PersonDeptField.onDialogChoice; which
 * is the row index, 0 for persons and 1 for departments, in the order built in toggle.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.content.DialogInterface;

final class PersonDeptDialogListener implements DialogInterface.OnClickListener {
    private final PersonDeptField owner;

    private PersonDeptDialogListener(PersonDeptField owner) {
        this.owner = owner;
    }

    public static DialogInterface.OnClickListener create(PersonDeptField owner) {
        return new PersonDeptDialogListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.onDialogChoice(dialog, which);
    }
}
