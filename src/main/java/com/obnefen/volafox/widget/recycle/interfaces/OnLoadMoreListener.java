package com.obnefen.volafox.widget.recycle.interfaces;

/**
 * An LRecyclerView was scrolled to its end and wants the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
