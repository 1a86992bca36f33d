/*
 * Lays out a flat list of BusinessItems in which each item's state picks the row kind, so headers
 * and modules share one list and one holder class. Module rows get a coloured circle with the
 * name's first character, and a tap hands the item's type, id and name to BusinessNavigator.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.base.BusinessItem;
import com.obnefen.volafox.ui.base.BusinessNavigator;

import java.util.List;

/**
 * The function grid of the home page: section headers (state 222) over their modules (state 111).
 * A tap on a module opens its list, titled with the module's name.
 */
public class HomeFunctionAdapter extends RecyclerView.Adapter<HomeFunctionAdapter.Holder> {

    private static final int STATE_ITEM = 111;
    private static final String[] ICON_COLORS = {"#FA7979", "#FDB523", "#7ED81B", "#359CE9", "#9C7BE3", "#2EC4B6"};

    private final Context context;
    private final List<BusinessItem> items;

    public HomeFunctionAdapter(Context context, List<BusinessItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The state doubles as the view type, so RecyclerView only reuses a module holder for a
        // module row and a header holder for a header row.
        return items.get(position).getState();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 111 gets the module layout; 222 and any other state get the header layout.
        int layout = viewType == STATE_ITEM ? R.layout.item_home_function : R.layout.item_home_function_header;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final BusinessItem item = items.get(position);
        holder.name.setText(item.getBusinessName());
        if (item.getState() == STATE_ITEM) {
            String name = item.getBusinessName();
            // A null or empty name leaves the circle blank instead of failing in substring.
            holder.icon.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The colour follows the business type, so every module of one type shares it. Type 8
            // gives 8 % 6 = 2, "#7ED81B". Type -7 gives abs 7, and 7 % 6 = 1, "#FDB523".
            circle.setColor(android.graphics.Color.parseColor(ICON_COLORS[Math.abs(item.getBusinessType()) % ICON_COLORS.length]));
            holder.icon.setBackground(circle);
            // This is set on each bind and replaces the listener of the row the holder showed
            // before; header rows never get one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusinessNavigator.startAddWithId(context, item.getBusinessType(), item.getBusinessId(), item.getBusinessName());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (TextView) itemView.findViewById(R.id.tv_function_icon);
            name = (TextView) itemView.findViewById(R.id.tv_function_name);
        }
    }
}
