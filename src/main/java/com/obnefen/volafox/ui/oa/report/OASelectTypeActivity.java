/*
 * Shows a list of type labels passed in through the intent and, when one is chosen, opens the add
 * screen for that type and closes itself. onCreate needs a business type and a non-empty label
 * list; if either is missing it shows a toast and finishes. Then setupList builds the rows, each
 * with a round marker whose outline color cycles by position. handleLabelClick sends customer
 * types to AddCustomerActivity and every other type to BusinessNavigator.startCustomerAdd.
 */
package com.obnefen.volafox.ui.oa.report;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

public class OASelectTypeActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * These are the labels from the intent. The adapter and handleLabelClick both index this list
     * by position, so it must stay in adapter order.
     */
    private ArrayList<LabelBean> labelList;

    /**
     * These are the outline colors for the row markers, picked by position modulo 8. For example,
     * position 9 uses index 1, "#90CAF9".
     */
    private String[] colors = { "#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7", "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_activity);
        // -888 marks a missing extra. In that case the screen finishes with a toast before the
        // title or the list is set up.
        int businessType = getIntent().getIntExtra("BUSINESS_TYPE", -888);
        if (businessType == -888) {
            ToastUtils.showToastString(getContext(), "未知模块类型");
            finish();
            return;
        }
        setTitleText("选择类型");
        // A type other than these four keeps only the title and gets no subtitle.
        if (businessType == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
            setSubtitleText("选择客户类型");
        } else if (businessType == JYBusinessType.OA_REPORT.getBusinessType()) {
            setSubtitleText("选择报告类型");
        } else if (businessType == JYBusinessType.OA_APPROVE.getBusinessType()) {
            setSubtitleText("选择审批类型");
        } else if (businessType == JYBusinessType.CRM_PAYMENT.getBusinessType()) {
            setSubtitleText("选择回款类型");
        }
        // This is an unchecked cast, so the sender must have put an ArrayList of LabelBean under
        // "labelList".
        labelList = (ArrayList<LabelBean>) getIntent().getSerializableExtra("labelList");
        // A null or empty list closes the screen, because there would be nothing to choose.
        if(labelList == null || labelList.size() == 0) {
            ToastUtils.showToastString(getContext(), "暂无类型");
            finish();
            return;
        }
        setupList();
    }

    private void setupList() {
        CommonAdapter<LabelBean> adapter = new CommonAdapter<LabelBean>(getContext(), R.layout.simple_list_item, labelList) {
            @Override
            protected void convert(ViewHolder holder, LabelBean object, int position) {
                TextView text1 = holder.getView(R.id.text1);
                text1.setText(labelList.get(position).getName());
                // mutate gives this row its own drawable state, so the stroke set below does not
                // leak into the shared drawable that other rows load.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // The stroke is 1dp converted to pixels. The color index is position % 8, which
                // matches the eight entries in colors.
                drawable.setStroke(DensityUtils.dp2px(OASelectTypeActivity.this.getContext(), 1.0F),Color.parseColor(colors[position % 8]));
                drawable.setColor(Color.parseColor("#ffffff"));
                text1.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        getResources().getDrawable(R.drawable.icon_select_item_right),
                        null
                );
            }
        };

        adapter.setOnItemClickListener(ReportTypeClickListener.create(this));

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layout = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layout);
    }

    void handleLabelClick(View v, RecyclerView.ViewHolder holder, LabelBean labelBean, int position) {
        // Here a missing type or id defaults to 0 and a missing relation to -1, unlike the -888
        // check in onCreate.
        int businessType = getIntent().getIntExtra("BUSINESS_TYPE", 0);
        int businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        int relation = getIntent().getIntExtra("CUSTOMER_FROM_RELATION", -1);
        // The id is read from labelList at the clicked position, not from the labelBean argument,
        // and is turned into a string.
        String businessType_id =  labelList.get(position).getId() + "";
        // Only customer types open AddCustomerActivity directly, carrying the relation extra
        // along.
        if (businessType == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
            Intent intent = new Intent(getContext(), AddCustomerActivity.class);
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("CUSTOMER_FROM_RELATION", relation);
            if (!TextUtils.isEmpty(businessType_id)) {
                intent.putExtra("BUSINESS_TYPE_ID", businessType_id);
            }
            startActivity(intent);
        } else {
            // Every other type, reports included, goes through BusinessNavigator.startCustomerAdd
            // with the chosen type id but without the relation.
            BusinessNavigator.startCustomerAdd(getContext(), businessType, businessId, businessType_id);
        }
        // The screen finishes in either branch, so Back from the add screen skips this type list.
        finish();
    }

}
