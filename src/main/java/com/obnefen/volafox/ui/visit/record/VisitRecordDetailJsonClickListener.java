/*
 * Binds two JSONObject values to a click, calling onJsonClick on the given DetailCallback with the
 * data object, the extra object and the clicked view, in that order.
 */
package com.obnefen.volafox.ui.visit.record;

import android.view.View;

import org.json.JSONObject;

final class VisitRecordDetailJsonClickListener implements View.OnClickListener {
    private final VisitRecordDetailActivity.DetailCallback owner;

    /**
     * Both objects are kept by reference, so changes made to them after create show up in later
     * clicks.
     */
    private final JSONObject dataJson;
    private final JSONObject extraJson;

    private VisitRecordDetailJsonClickListener(VisitRecordDetailActivity.DetailCallback owner, JSONObject dataJson, JSONObject extraJson) {
        this.owner = owner;
        this.dataJson = dataJson;
        this.extraJson = extraJson;
    }

    public static View.OnClickListener create(VisitRecordDetailActivity.DetailCallback owner, JSONObject dataJson, JSONObject extraJson) {
        return new VisitRecordDetailJsonClickListener(owner, dataJson, extraJson);
    }

    @Override
    public void onClick(View v) {
        owner.onJsonClick(dataJson, extraJson, v);
    }

}
