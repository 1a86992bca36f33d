/*
 * Renders a table value inside a titled row: the first entry is a header row and the remaining
 * entries are body rows of text cells. The constructor keeps fieldValue as a JSON array of arrays.
 * addToLayout inflates the table layout itself instead of calling inflateRow, adds one TableRow
 * per entry and then attaches the result at the given index.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obnefen.volafox.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A table value: rows of cell texts ([[...], [...]]), the first row being the header, shown under
 * the title in a grid that scrolls sideways.
 */
public class TableField extends FieldBase {

    private final JSONArray rows;

    public TableField(JSONObject json) {
        super(json);
        rows = json.optJSONArray("fieldValue");
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        // activity, view and nameView are set by hand here because this row uses its own table
        // layout.
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_table, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(displayName);
        TableLayout table = (TableLayout) view.findViewById(R.id.table);
        // A missing array gives a table with only the title. An entry that is not an array still
        // adds an empty TableRow.
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray cells = rows.optJSONArray(i);
            TableRow row = new TableRow(activity);
            for (int j = 0; cells != null && j < cells.length(); j++) {
                // Only the first entry gets the head layout: with rows [[a,b],[1,2]], a and b
                // become header cells and 1 and 2 become plain cells.
                TextView cell = (TextView) View.inflate(activity, i == 0 ? R.layout.item_detail_table_head : R.layout.item_detail_table_cell, null);
                cell.setText(cells.optString(j));
                row.addView(cell);
            }
            table.addView(row);
        }
        attach(layout, index);
    }
}
