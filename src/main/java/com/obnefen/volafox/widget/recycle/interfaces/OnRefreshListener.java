package com.obnefen.volafox.widget.recycle.interfaces;

/**
 * An LRecyclerView was pulled down to refresh, or refresh() was called.
 */
public interface OnRefreshListener {
    void onRefresh();
}
