/*
 * Click listener for one contact row that forwards the click to ContactAdapter.onItemClick,
 * together with the item and the position captured when the row was bound. Because the position is
 * fixed at creation, it stays accurate only until the list changes and the row is rebound.
 */
package com.obnefen.volafox.ui.field.view;

import android.view.View;

import com.obnefen.volafox.bean.ShowContactBean;

final class ContactItemClickListener implements View.OnClickListener {
    private final ContactAdapter adapter;
    private final ShowContactBean bean;
    private final int position;

    private ContactItemClickListener(ContactAdapter adapter, ShowContactBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    public static View.OnClickListener create(ContactAdapter adapter, ShowContactBean bean, int position) {
        return new ContactItemClickListener(adapter, bean, position);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(bean, position, v);
    }
}
