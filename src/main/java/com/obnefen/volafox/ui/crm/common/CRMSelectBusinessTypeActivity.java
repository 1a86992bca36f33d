/*
 * Lists the CRM business tables, minus four excluded types, as rows that open a related-item list
 * for one of them. A tap starts that list for a result. When it returns with request code 533 and
 * RESULT_OK, its intent is passed on as this activity's result and the activity closes. An empty
 * table list shows a toast and closes at once.
 */
package com.obnefen.volafox.ui.crm.common;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessItem;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DensityUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

/**
 * Description: CRM关联其他事项
 */

public class CRMSelectBusinessTypeActivity extends JYActivity{

    private ArrayList<BusinessItem> businessTypes;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * Eight row outline colours, chosen by position modulo 8; for example position 9 uses index 1,
     * "#90CAF9".
     */
    private String[] strokeColors = {"#EF9A9A","#90CAF9","#80DEEA","#A5D6A7","#E6EE9C","#FFCC80","#FF8A65","#BCAAA4"} ;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_activity);
        this.setTitleText("关联事项");

        // 初始化数据
        businessTypes = new ArrayList<>();
        businessTypes.clear();
        // Keeps every CRM table except product, achievement, follow-up and business search,
        // compared by business type code.
        for (BusinessItem item : BusinessTables.getCrmTables())
        {
            // 过滤掉产品、销售员跟进、业绩、商机查询
            if (item.getBusinessType() != JYBusinessType.CRM_PRODUCT.getBusinessType()
                    && item.getBusinessType() != JYBusinessType.CRM_ACHIEVEMENT.getBusinessType()
                    && item.getBusinessType() != JYBusinessType.CRM_FOLLOWUP.getBusinessType()
                    && item.getBusinessType() != JYBusinessType.CRM_BUSINESS_SEARCH.getBusinessType())
            {
                businessTypes.add(item);
            }
        }

        // 设置界面
        if (null == businessTypes || businessTypes.size() == 0)
        {
            ToastUtils.showToastString(getContext(), "暂无功能模块");
            finish();
        }
        else
        {
            initAdapter();
        }
    }

    private void initAdapter()
    {
        // 设置适配器
        CommonAdapter<BusinessItem> commonAdapter = new CommonAdapter<BusinessItem>(getContext(), R.layout.simple_list_item,
                businessTypes)
        {
            @Override protected void convert(ViewHolder holder, BusinessItem item, int position)
            {
                TextView nameTextView = (TextView)holder.getView(R.id.text1);
                // Reads from businessTypes by position, which is the same list given to the
                // adapter, so it matches item.
                nameTextView.setText(businessTypes.get(position).getBusinessName());
                // mutate gives this row its own drawable state, so setting the stroke colour here
                // does not change the shared drawable used by other rows.
                GradientDrawable myGrad = (GradientDrawable)getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                myGrad.setStroke(DensityUtils.dp2px(CRMSelectBusinessTypeActivity.this.getContext(),1.0F), Color.parseColor(strokeColors[position % 8]));
                myGrad.setColor(Color.parseColor("#ffffff"));

                nameTextView.setCompoundDrawablesWithIntrinsicBounds(myGrad,
                        null,
                        getResources().getDrawable(R.drawable.icon_select_item_right),
                        null);
            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position)
            {
                onBusinessTypeItemClick(view, holder, (BusinessItem)o, position);
            }
        });
        recyclerView.setAdapter(commonAdapter);

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onBusinessTypeItemClick(View view, RecyclerView.ViewHolder holder, BusinessItem item, int position)
    {
        //加载关联数据
        BusinessNavigator.startRelationListWithResult(getContext(), item.getBusinessType(), item.getBusinessId(), null,
                BusinessTables.getBusinessId(JYBusinessType.OA_PLAN), 0,
                true, item.getBusinessName(),true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or a cancel, are ignored and this list stays open.
        if (requestCode == 533 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
