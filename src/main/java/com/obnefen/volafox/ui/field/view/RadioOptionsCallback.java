/*
 * Bottom sheet listener for RadioSelectView. It keeps the option list that the sheet displays and,
 * when the user picks, passes that list and the chosen indexes to applySelection, so the indexes
 * are resolved against the same list the sheet showed.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;

import java.util.ArrayList;
import java.util.List;

final class RadioOptionsCallback implements BottomSheetFragment.OnSelectedListener {
    private final RadioSelectView owner;
    private final ArrayList options;

    private RadioOptionsCallback(RadioSelectView owner, ArrayList options) {
        this.owner = owner;
        this.options = options;
    }

    public static BottomSheetFragment.OnSelectedListener create(RadioSelectView owner, ArrayList options) {
        return new RadioOptionsCallback(owner, options);
    }

    @Override
    public void onSelected(List indexes) {
        owner.applySelection(options, indexes);
    }
}
