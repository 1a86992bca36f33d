/*
 * Relays the indices chosen in a BottomSheetFragment, with the option list the sheet was opened
 * on, to CheckBoxField.applySelection, which updates the selection flags and redraws the labels.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

final class SheetSelectListener implements BottomSheetFragment.OnSelectedListener {

    private final CheckBoxField owner;
    private final ArrayList options;

    private SheetSelectListener(CheckBoxField owner, ArrayList options) {
        this.owner = owner;
        this.options = options;
    }

    public static BottomSheetFragment.OnSelectedListener create(
            CheckBoxField owner, ArrayList options) {
        return new SheetSelectListener(owner, options);
    }

    @Override
    public void onSelected(List selectIndex) {
        owner.applySelection(options, selectIndex);
    }
}
