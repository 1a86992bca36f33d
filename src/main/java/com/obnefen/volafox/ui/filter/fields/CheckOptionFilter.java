/*
 * Builds one child filter per entry of the "options" JSON array and merges their output into a
 * single parameter. attach stores the context, then lays the children out in option order in the
 * given container. reset and fillParams walk the same child list, so attach must run before either
 * of them. The expand, collapse, toggle and summary hooks do nothing here.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOptionFilter extends FilterItem {
    private JSONArray options;
    private ArrayList<CheckItemFilter> items;

    public CheckOptionFilter(JSONObject item){
        super(item);
        options = item.optJSONArray("options");
    }

    @Override
    protected void refreshSummary(String selection) {

    }

    @Override
    protected void collapse() {

    }

    @Override
    protected void initLayout(LinearLayout container) {
        // The list is rebuilt on every layout pass, so reset and fillParams only see the children
        // from the latest attach.
        items = new ArrayList<>();
        items.clear();
        for (int i =0;i<options.length();i++){
            JSONObject op = options.optJSONObject(i);
            CheckItemFilter f = new CheckItemFilter(op, 1);
            items.add(f);
            f.attach(container, context);
        }
    }

    @Override
    public void attach(LinearLayout root, Context context) {
        // The context is set first because initLayout attaches each item with it.
        this.context = context;
        initLayout(root);
    }

    @Override
    protected void toggle() {

    }

    @Override
    protected void expand() {

    }

    @Override
    public void reset() {
        for (CheckItemFilter i:items){
            i.reset();
        }
    }

    @Override
    public boolean fillParams(JSONObject data) {
        // Every child gets the same array. If none of them puts anything into it, key is left out
        // of data; otherwise data gets the array as JSON text under key. The method returns false
        // only when a JSONException is caught.
        try {
            JSONArray array = new JSONArray();
            for (CheckItemFilter item:items){
                item.fillSpecParams(array);
            }
            if (array.length()>0){
                data.put(key, array.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();;
            return false;
        }
        return true;
    }
}
