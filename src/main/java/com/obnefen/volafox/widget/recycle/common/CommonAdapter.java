/*
 * Fixes one layout id for every view type, so a subclass only writes convert; getLayoutId ignores
 * viewType and returns the id passed to the constructor.
 */
package com.obnefen.volafox.widget.recycle.common;

import android.content.Context;

import java.util.List;

/**
 * A MultiItemTypeAdapter whose rows all have one layout.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }
}
