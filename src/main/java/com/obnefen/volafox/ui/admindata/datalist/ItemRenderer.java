/*
 * One row style for the report list: the layout to inflate and how a JSON row fills it.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

public interface ItemRenderer {
    int getLayoutId();
    void bindData(ViewHolder vh, JSONObject json, int position);
}
