/*
 * Renders a titled row holding a horizontal list of process nodes. Tapping a node or the
 * right-hand label opens BusinessProcessActivity for businessId and dataId. The constructor only
 * stores data; addToLayout inflates the view, stores the context, wires an adapter over the
 * processes list and inserts the row. Each node's connector lines, icon and text colour come from
 * its type and status.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.ProcessBean;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

public class ProcessField extends FieldBase {

    protected String title;
    List<ProcessBean> processes;
    protected TextView nameView;
    private TextView rightView;
    private RecyclerView processRecyclerView;
    int businessId;
    String dataId;

    private CommonAdapter<ProcessBean> adapter;

    public ProcessField(String title, List<ProcessBean> processes, int businessId, String dataId) {
        this.title = title;
        this.processes = processes;
        this.businessId = businessId;
        this.dataId = dataId;
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        // Stored first because node binding reads colours through it and both click handlers start
        // the activity with it.
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_show_process, null);
        nameView = view.findViewById(R.id.tv_name);
        rightView = view.findViewById(R.id.tv_right);
        nameView.setText(title);
        processRecyclerView = view.findViewById(R.id.process_recycle);
        // Horizontal and not reversed, so position 0 is the leftmost node.
        processRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        adapter = new CommonAdapter<ProcessBean>(activity, R.layout.item_process_layout, processes) {

            @Override
            protected void convert(ViewHolder holder, ProcessBean processBean, int position) {
                bindItem(holder, processBean, position);
            }

            /**
             * 节点布局
             */
            protected void bindItem(ViewHolder holder, ProcessBean bean, int position) {
                String name = bean.getName();
                int status = bean.getStatus();
                int type = bean.getType();
                ImageView ivNode = holder.getView(R.id.iv_node);
                View lineLeft = holder.getView(R.id.line_left);
                View lineRight = holder.getView(R.id.line_right);
                TextView nodeName = holder.getView(R.id.node_name);
                nodeName.setText(name);
                // The type sets which connector lines show: 0 shows both, 1 only the right, 2 only
                // the left. Any other value changes nothing, so a reused holder keeps its previous
                // visibility.
                switch (type) {
                    case 0:
                        lineLeft.setVisibility(View.VISIBLE);
                        lineRight.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        lineLeft.setVisibility(View.INVISIBLE);
                        lineRight.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        lineLeft.setVisibility(View.VISIBLE);
                        lineRight.setVisibility(View.INVISIBLE);
                        break;
                }
                // Sets the icon, line colours and text colour. Status 0 is gray throughout and 2
                // is orange throughout. Status 1 has an orange left line and a gray right line,
                // and 3 is laid out like 1 but with red text and the end icon. Other values keep
                // the holder's previous look.
                switch (status) {
                    case 2:
                        ivNode.setImageResource(R.drawable.icon_process_done);
                        lineLeft.setBackgroundResource(R.color.process_line_org);
                        lineRight.setBackgroundResource(R.color.process_line_org);
                        nodeName.setTextColor(activity.getResources().getColor(R.color.font_color_org));
                        break;
                    case 0:
                        ivNode.setImageResource(R.drawable.icon_process_undo);
                        lineLeft.setBackgroundResource(R.color.process_line_gray);
                        lineRight.setBackgroundResource(R.color.process_line_gray);
                        nodeName.setTextColor(activity.getResources().getColor(R.color.font_color_gray));
                        break;
                    case 1:
                        ivNode.setImageResource(R.drawable.icon_process_doing);
                        lineLeft.setBackgroundResource(R.color.process_line_org);
                        lineRight.setBackgroundResource(R.color.process_line_gray);
                        nodeName.setTextColor(activity.getResources().getColor(R.color.font_color_org));
                        break;
                    case 3:
                        ivNode.setImageResource(R.drawable.icon_process_end);
                        lineLeft.setBackgroundResource(R.color.process_line_org);
                        lineRight.setBackgroundResource(R.color.process_line_gray);
                        nodeName.setTextColor(activity.getResources().getColor(R.color.process_line_red));
                        break;
                }
                // Runs after the colour step so these drawables replace the colour just set. With
                // three nodes, the node at position 2 with type 1 gets the begin drawable on its
                // right line, and position 0 with type 2 gets the end drawable on its left. In a
                // one-node list position 0 is also the last one, and the first branch is tested
                // first.
                if (position==0&&type==2) {
                    lineLeft.setBackgroundResource(R.drawable.icon_process_line_end);
                } else if(position == processes.size()-1&&type==1){
                     lineRight.setBackgroundResource(R.drawable.icon_process_line_begin);
                }

                // Inside the anonymous adapter, this is the adapter, so the reference resolves to
                // the adapter's own startProcessActivity rather than the field's private one.
                holder.getConvertView().setOnClickListener(this::startProcessActivity);

            }

            /**
             * 跳转
             */
            final void startProcessActivity(View view) {
                // Same extras as the field's own handler, so a node tap and a label tap open the
                // same screen.
                Intent intent = new Intent(activity, BusinessProcessActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                intent.putExtra("dataId", dataId);
                activity.startActivity(intent);
            }
        };
        processRecyclerView.setAdapter(adapter);
        // Here this is the ProcessField, so its private startProcessActivity is used.
        rightView.setOnClickListener(this::startProcessActivity);
        // A negative index appends the row; otherwise the row is inserted at that position, which
        // must not exceed the layout's child count.
        if (index < 0) {
            layout.addView(view);
        } else {
            layout.addView(view, index);
        }
    }

    private void startProcessActivity(View view) {
        Intent intent = new Intent(activity, BusinessProcessActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId", dataId);
        activity.startActivity(intent);
    }

}
