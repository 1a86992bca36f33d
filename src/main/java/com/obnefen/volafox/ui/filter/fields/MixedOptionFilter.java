/*
 * Combines child filters of two kinds, chosen by each option's "type", into one JSON array
 * parameter. attach stores the context and builds the children in option order inside the given
 * container. reset and fillParams go over the same children, so attach must come first. The
 * expand, collapse, toggle and summary hooks do nothing here.
 */
package com.obnefen.volafox.ui.filter.fields;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MixedOptionFilter extends FilterItem {
    private JSONArray options;
    private ArrayList<FilterItem> items;

    public MixedOptionFilter(JSONObject item){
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
        items = new ArrayList<>();
        items.clear();
        FilterItem f = null;
        for (int i =0;i<options.length();i++){
            JSONObject op = options.optJSONObject(i);
            int type = op.optInt("type");
            // Type 1 gives a CheckItemFilter and type 2 an ExtendInputField, both attached to the
            // same container with the stored context.
            if (type == 1){
               f = new CheckItemFilter(op, 1);
            }else if (type == 2){
                f = new ExtendInputField(op);
            }
            items.add(f);
            f.attach(container, context);
        }
    }

    @Override
    public void attach(LinearLayout root, Context context) {
        // The context must be stored before initLayout, because each child is attached with it.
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
        for (FilterItem i : items){
            i.reset();
        }
    }

        @Override
    public boolean fillParams(JSONObject data) {
        // Each input field fills a fresh object, which joins the array only if it has at least one
        // entry; check items put their values straight into the shared array. The array's JSON
        // text is stored under key only when the array is non-empty. The method returns false only
        // when a JSONException is caught.
        try {
            JSONArray array = new JSONArray();
            for (FilterItem i : items) {
                if (i instanceof ExtendInputField) {
                    JSONObject obj = new JSONObject();
                    i.fillParams(obj);
                    if (obj.length()>0){
                        array.put(obj);
                    }
                } else if (i instanceof CheckItemFilter) {
                    ((CheckItemFilter) i).fillExtendParams(array);
                }
            }
            if (array.length()>0){
                data.put(key, array.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
