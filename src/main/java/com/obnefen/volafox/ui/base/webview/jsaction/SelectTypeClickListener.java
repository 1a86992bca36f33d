/*
 * Click listener for the department-or-person dialog shown by SelectPersonAction. It captures the
 * request values when the dialog opens. On a click, it hands them with the clicked index to
 * onDialogChoice, which opens the matching picker with the same preselection and department limit.
 */
package com.obnefen.volafox.ui.base.webview.jsaction;

import android.content.DialogInterface;

final class SelectTypeClickListener implements DialogInterface.OnClickListener {

    private final SelectPersonAction action;
    private final boolean isMulti;
    private final String deptIds;
    private final String deptNames;
    private final int dataLevel;
    /**
     * Person ids and names, kept as comma-joined strings exactly as the request sent them.
     */
    private final String persionIds;
    private final String persionNames;

    private SelectTypeClickListener(SelectPersonAction action, boolean isMulti, String deptIds, String deptNames, int dataLevel, String persionIds, String persionNames) {
        this.action = action;
        this.isMulti = isMulti;
        this.deptIds = deptIds;
        this.deptNames = deptNames;
        this.dataLevel = dataLevel;
        this.persionIds = persionIds;
        this.persionNames = persionNames;
    }

    public static DialogInterface.OnClickListener create(SelectPersonAction action, boolean isMulti, String deptIds, String deptNames, int dataLevel, String persionIds, String persionNames) {
        return new SelectTypeClickListener(action, isMulti, deptIds, deptNames, dataLevel, persionIds, persionNames);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.onDialogChoice(isMulti, deptIds, deptNames, dataLevel, persionIds, persionNames, dialog, which);
    }


}
