/*
 * Builds a full-width popup holding a ListView whose rows show names copied from the given beans
 * in order, while getItem returns the bean at the same index; this is how a click listener reaches
 * the bean. The functions constructor marks no row, and the ranges constructor marks the row whose
 * name equals currentName. showPopupWindow opens and closes the window in turn, and an outside
 * touch also closes it.
 */
package com.obnefen.volafox.widget.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.DataRangeBean;
import com.obnefen.volafox.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of choices under a view: a menu of functions, or a list's data ranges with the
 * current one marked. The item-click listener gets the chosen bean from
 * parent.getItemAtPosition(position).
 */
public class JYMenuPopWindow extends PopupWindow {

    private ListView listView;
    /**
     * The beans as given; getItem reads from this list, so its indexes must line up with names.
     */
    private List<?> items;
    private final List<String> names = new ArrayList<>();
    /** The marked row, -1 for none. */
    private int checkedPosition = -1;

    public JYMenuPopWindow(Context context, List<FunctionBean> functions) {
        super(context);
        init(context, functions);
        for (FunctionBean function : functions) {
            names.add(function.getFunName());
        }
    }

    /** The ranges of a list; the one named currentName is marked. */
    public JYMenuPopWindow(Context context, List<DataRangeBean> ranges, String currentName) {
        super(context);
        init(context, ranges);
        for (int i = 0; i < ranges.size(); i++) {
            names.add(ranges.get(i).getRangeName());
            // When several ranges share currentName, the last one is marked; a currentName that
            // matches nothing leaves checkedPosition at -1.
            if (ranges.get(i).getRangeName().equals(currentName)) {
                checkedPosition = i;
            }
        }
    }

    private void init(final Context context, List<?> items) {
        this.items = items;
        // Inflated without a parent, so the layout's root size params are dropped; setWidth and
        // setHeight below size the window instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu_list, null);
        listView = (ListView) contentView.findViewById(R.id.lv_pop_menu);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return JYMenuPopWindow.this.items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // A recycled row arrives with the previous row's state, so both the text's
                    // selected state and the check icon are set on every call, not only for the
                    // marked row.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_menu, parent, false);
                }
                TextView name = (TextView) convertView.findViewById(R.id.tv_pop_menu_name);
                name.setText(names.get(position));
                name.setSelected(position == checkedPosition);
                convertView.findViewById(R.id.iv_pop_menu_check)
                        .setVisibility(position == checkedPosition ? View.VISIBLE : View.GONE);
                return convertView;
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // A focusable window takes the key events, so the back key dismisses it.
        setFocusable(true);
        // a background lets a touch outside dismiss the window
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The listener's parent.getItemAtPosition(position) goes through the adapter's getItem, giving
     * the FunctionBean or DataRangeBean of that row.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Shows the window under parent, or closes it when it is showing. */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }
}
