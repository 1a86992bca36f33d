/*
 * Captures one NodeItemAdapter and one HandleNodeBean at creation. On each click it passes both,
 * with the clicked view, to the adapter's static handleKeyNodeClick, so every bean bound to a view
 * gets its own listener instance.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.view.View;

import com.obnefen.volafox.bean.HandleNodeBean;

final class KeyNodeClickListener implements View.OnClickListener {

    private final AfterSalesKeyNodeAdapter.NodeItemAdapter adapter;

    private final HandleNodeBean bean;

    private KeyNodeClickListener(AfterSalesKeyNodeAdapter.NodeItemAdapter adapter, HandleNodeBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Factory method to create lambda for onClick.
     */
    public static View.OnClickListener create(AfterSalesKeyNodeAdapter.NodeItemAdapter adapter, HandleNodeBean bean) {
        return new KeyNodeClickListener(adapter, bean);
    }

    @Override
    public void onClick(View view) {
        AfterSalesKeyNodeAdapter.NodeItemAdapter.handleKeyNodeClick(adapter, bean, view);
    }
}
