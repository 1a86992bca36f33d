package com.obnefen.volafox.res;

import com.obnefen.volafox.R;

/**
 * The attribute sets of the app's own views, in the order their readers index them.
 */
public final class AttrStyleables {

    /** CommonDetailItem's title, content and content colour: indices 0, 1 and 2. */
    public static final int[] commonItem = R.styleable.CommonDetailItem;

    private AttrStyleables() {
    }
}
