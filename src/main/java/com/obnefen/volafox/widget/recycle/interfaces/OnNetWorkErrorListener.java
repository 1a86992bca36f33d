package com.obnefen.volafox.widget.recycle.interfaces;

/**
 * The user tapped the network-error footer of an LRecyclerView to load again.
 */
public interface OnNetWorkErrorListener {
    void reload();
}
