/*
 * Draws the row for each tree node that the TreeListViewAdapter base hands to getConvertView,
 * using the node's level, expansion, name and state. A row view handed back by the list is reused,
 * so every property is set again on each call.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.widget.treeview.Node;
import com.obnefen.volafox.widget.treeview.TreeListViewAdapter;

import java.util.List;

/**
 * The rows of a type tree (product or customer types, TypeTreeBean): indented by level, with an
 * arrow on a node that has types under it and a tick on the chosen one.
 */
public class TypeTreeListAdapter<T> extends TreeListViewAdapter<T> {

    private final int indent;

    public TypeTreeListAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        // One step of indentation in pixels, read once from the dimension resource.
        indent = context.getResources().getDimensionPixelSize(R.dimen.type_tree_indent);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_type_tree, parent, false);
        }
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_type_tree_arrow);
        TextView name = (TextView) convertView.findViewById(R.id.tv_type_tree_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_type_tree_check);
        if (node.isLeaf()) {
            // INVISIBLE keeps the arrow's space, so leaf names line up with those of siblings that
            // have an arrow.
            arrow.setVisibility(View.INVISIBLE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(node.isExpand() ? R.drawable.icon_tree_expanded : R.drawable.icon_tree_collapsed);
        }
        name.setText(node.getName());
        check.setVisibility(node.getState() == 1 ? View.VISIBLE : View.GONE);
        // The left padding grows by one step per level and the other sides are kept: level 0 gets
        // one indent, level 2 gets three.
        convertView.setPadding(indent * (node.getLevel() + 1), convertView.getPaddingTop(),
                convertView.getPaddingRight(), convertView.getPaddingBottom());
        return convertView;
    }
}
