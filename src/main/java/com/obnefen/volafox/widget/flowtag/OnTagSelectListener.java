package com.obnefen.volafox.widget.flowtag;

import java.util.List;

/**
 * Told the positions (Integer) of the selected tags after each tap on a tag.
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
