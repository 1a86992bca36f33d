/*
 * Lists a work order's key nodes: each row shows its stage name, a status label and a summary of
 * its records, and a tap opens that node's screen with the stored business and record ids.
 * setNodes copies the given list into nodes, which is the inner adapter's data, and then notifies
 * it. nodeStatus maps a node's status number to its label and is also used by the node screen.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.HandleNodeBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The key nodes of a work order in a list: each handling stage with whether it is done, current
 * or to come, and its records so far. A tap on a node opens it (AfterSalesHandleNodeActivity).
 */
public class AfterSalesKeyNodeAdapter {

    private final int businessId;
    private final String dataId;
    /**
     * The inner adapter's data: setNodes refills it in place, so the adapter always sees the
     * current nodes.
     */
    private final List<HandleNodeBean> nodes = new ArrayList<>();
    private final NodeItemAdapter adapter;

    /**
     * Sets up the list here, with nested scrolling turned off and a vertical linear layout.
     */
    public AfterSalesKeyNodeAdapter(Context context, RecyclerView list, int businessId, String dataId) {
        this.businessId = businessId;
        this.dataId = dataId;
        adapter = new NodeItemAdapter(context, this);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    /**
     * Copies the element references into nodes, so later changes to the caller's list do not reach
     * the rows.
     */
    public void setNodes(List<HandleNodeBean> nodes) {
        this.nodes.clear();
        this.nodes.addAll(nodes);
        adapter.notifyDataSetChanged();
    }

    /** One row per node; a tap opens the node. */
    static final class NodeItemAdapter extends CommonAdapter<HandleNodeBean> {

        private final AfterSalesKeyNodeAdapter keyNodes;

        NodeItemAdapter(Context context, AfterSalesKeyNodeAdapter keyNodes) {
            super(context, R.layout.item_after_sales_node, keyNodes.nodes);
            this.keyNodes = keyNodes;
        }

        @Override
        protected void convert(ViewHolder holder, HandleNodeBean node, int position) {
            holder.setText(R.id.tv_node_name, node.getStageName());
            holder.setText(R.id.tv_node_status, nodeStatus(mContext, node));
            // A count of 0 shows the no-record text; otherwise the count, the user and the time
            // fill the records line.
            holder.setText(R.id.tv_node_records, node.getRecordCount() == 0 ? mContext.getString(R.string.after_sales_no_record)
                    : mContext.getString(R.string.after_sales_node_records, node.getRecordCount(), node.getUserName(), node.getTime()));
            holder.getConvertView().setOnClickListener(KeyNodeClickListener.create(this, node));
        }

        static void handleKeyNodeClick(NodeItemAdapter adapter, HandleNodeBean node, View view) {
            AfterSalesKeyNodeAdapter keyNodes = adapter.keyNodes;
            // Opens the node with this list's business and record ids and the tapped node's
            // stageId.
            AfterSalesHandleNodeActivity.start(view.getContext(), keyNodes.businessId, keyNodes.dataId, node.getStageId());
        }
    }

    /** 已完成, 当前阶段 or 未开始. */
    static String nodeStatus(Context context, HandleNodeBean node) {
        // Uses status directly as an index into the label array, so it must lie within that
        // array's bounds.
        return context.getResources().getStringArray(R.array.after_sales_node_status)[node.getStatus()];
    }
}
