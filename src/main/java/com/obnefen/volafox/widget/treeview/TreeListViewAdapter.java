package com.obnefen.volafox.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tree in a ListView: the nodes are built from a flat list of beans, whose fields id, pId
 * (the parent's id), title and state are read; a bean whose pId names no bean of the list is a
 * root. The rows are the nodes whose ancestors are all expanded; a tap on a row expands or
 * collapses its node and goes to the OnTreeNodeClickListener. Nodes up to level
 * defaultExpandLevel (roots are level 1 here) start expanded.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /** Every node, each followed by the nodes under it. */
    protected List<Node> mAllNodes;
    /** The nodes shown. */
    protected List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        mNodes = filterVisibleNodes(mAllNodes);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Node node = mNodes.get(position);
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(node, position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /** Builds the tree again from datas. */
    public void refreshList(List<T> datas, int defaultExpandLevel) {
        try {
            mAllNodes = getSortedNodes(datas, defaultExpandLevel);
        } catch (IllegalAccessException e) {
            // the fields are made accessible first
            throw new IllegalStateException(e);
        }
        mNodes = filterVisibleNodes(mAllNodes);
        notifyDataSetChanged();
    }

    /** Unmarks every node. */
    public void clearNodesState() {
        for (Node node : mAllNodes) {
            node.setState(0);
        }
    }

    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            mNodes = filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(mNodes.get(position), position, convertView, parent);
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    private static List<Node> filterVisibleNodes(List<Node> nodes) {
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<>();
        for (T t : datas) {
            nodes.add(new Node(readInt(t, "id"), readInt(t, "pId"), (String) read(t, "title"), readInt(t, "state")));
        }
        for (Node node : nodes) {
            for (Node other : nodes) {
                if (other.getpId() == node.getId() && other != node) {
                    other.setParent(node);
                    node.getChildren().add(other);
                }
            }
        }
        List<Node> result = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel, 1);
            }
        }
        return result;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
        result.add(node);
        if (defaultExpandLevel >= currentLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel, currentLevel + 1);
        }
    }

    private static Object read(Object bean, String fieldName) throws IllegalAccessException {
        try {
            Field field = bean.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(bean);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(bean.getClass().getName() + " has no field " + fieldName, e);
        }
    }

    private static int readInt(Object bean, String fieldName) throws IllegalAccessException {
        return (Integer) read(bean, fieldName);
    }

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
