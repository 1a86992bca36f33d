package com.obnefen.volafox.widget.recycle.interfaces;

import android.view.View;

/**
 * A tap on a row of an LRecyclerViewAdapter; position is the row's index in the wrapped adapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
