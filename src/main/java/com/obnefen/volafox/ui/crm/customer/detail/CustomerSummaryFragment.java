/*
 * Shows a customer's summary as two lists, relation rows and up to three linkman name-and-phone
 * rows, and each show method rebuilds its list from scratch on every call. The owner must call
 * setCustomerInfo before any click is handled, because the contact-details label and every
 * relation row use the stored id and name to open other screens. showRelations tags each row with
 * its bean, and the shared inner click listener reads that tag back and picks a destination by
 * business type.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.customer.bill.BillListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.ConsigneeListOptionActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkmanListActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.List;

/**
 * 功能描述 : 客户--概要Fragment
 */
public class CustomerSummaryFragment extends JYFragment {

    @BindView(R.id.customer_summary_tv_contact_details)
    TextView mTvContactDetails;      // “联系详情”标签
    @BindView(R.id.relation_layout)
    LinearLayout mLayout;            // 关联层
    @BindView(R.id.customer_detail_linkman_layout)
    LinearLayout mLinkmanLayout;    // 联系人标签层
    @BindView(R.id.customer_detail_phone_layout)
    LinearLayout mPhoneLayout;       // 联系人的名字、电话层
    @BindView(R.id.line_linkman)
    View line_linkman;
    /**
     * Set only through setCustomerInfo; both fields stay null until then and are passed as they
     * are in intents and navigation calls.
     */
    private String customerId;
    private String customerName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_summary;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    public void setCustomerInfo(String id, String name) {
        this.customerId = id;
        this.customerName = name;
    }

    /**
     * 显示关联
     *
     * @param relationBeanList 当前关联集合
     */
    public void showRelations(List<CustomerDetailBean.ProfilesBean.RelationsBean> relationBeanList) {
        // Clearing first makes a repeated call replace the rows instead of appending; an empty
        // list leaves the layout empty.
        mLayout.removeAllViews();
        if (relationBeanList.isEmpty()) return;
        for (CustomerDetailBean.ProfilesBean.RelationsBean bean : relationBeanList) {
            CommonDetailItem commonDetailItem = new CommonDetailItem(getActivity());
            commonDetailItem.setTitleText(bean.getBusinessName());
            // Bill relations that have a tax number get two lines, the value and then the tax
            // number; every other row shows only the value.
            if (bean.getBusinessType() == JYBusinessType.CRM_CUSTOMER_BILL.getBusinessType() && !StringUtils.isEmpty(bean.getTaxNumber())) {
                String allTitle = bean.getValue() + "\n" + bean.getTaxNumber();
                SpannableString spannableString = new SpannableString(allTitle);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true);
                // The span starts at the value's length. For value "ABC" and tax "T1", the text
                // "ABC\nT1" has 6 characters and the range 3..6 covers the newline and tax number;
                // the true flag makes the size 12 density-independent pixels.
                spannableString.setSpan(absoluteSizeSpan, bean.getValue().length(), allTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commonDetailItem.setContentText(spannableString);
            } else {
                // Other rows keep the value on a single line.
                commonDetailItem.setContentSingleLine();
                commonDetailItem.setContentText(bean.getValue());
            }
            // SummaryItemClickListener casts this tag back, so it must stay a RelationsBean.
            commonDetailItem.setTag(bean);
            commonDetailItem.setOnClickListener(new SummaryItemClickListener());
            commonDetailItem.setBackgroundResource(R.drawable.list_item_bg_selector);
            mLayout.addView(commonDetailItem);
        }
    }

    /**
     * 显示联系人
     *
     * @param linkmanBeanList 当前联系人集合
     */
    public void showLinkmen(List<CustomerDetailBean.ProfilesBean.LinkmanBean> linkmanBeanList) {
        // The linkman header and divider are shown only when the list has entries; an empty list
        // hides both and adds no phone rows.
        mPhoneLayout.removeAllViews();
        if (!linkmanBeanList.isEmpty()) {
            line_linkman.setVisibility(View.VISIBLE);
            mLinkmanLayout.setVisibility(View.VISIBLE);
        } else {
            mLinkmanLayout.setVisibility(View.GONE);
            line_linkman.setVisibility(View.GONE);
            return;
        }
        int count = linkmanBeanList.size();
        CustomerDetailPhoneItem phoneItem;
        for (int i = 0; i < count; i++) {
            // At most three rows are built: for five linkmen, i runs 0..2 and the loop stops when
            // i reaches 3.
            if (i >= 3) {   /* 只显示前三个 */
                break;
            }
            phoneItem = new CustomerDetailPhoneItem(getActivity());
            CustomerDetailBean.ProfilesBean.LinkmanBean linkmanBean = linkmanBeanList.get(i);
            phoneItem.setName(linkmanBean.getLinkmanName());
            // setMobile receives the phone as stored, before the null-to-empty replacement below
            // runs.
            phoneItem.setMobile(linkmanBean.getLinkmanPhone());

            // Replacing null with an empty string lets split run, and it writes back into the
            // bean, so later readers of it see the empty string.
            if (linkmanBean.getLinkmanPhone() == null) {
                linkmanBean.setLinkmanPhone("");
            }
            // Only the first comma-separated number is shown: a name "N" with "111,222" becomes
            // "N(111)"; an empty phone splits into one empty element, so no parentheses are added.
            String[] numberArray = linkmanBean.getLinkmanPhone().split(",");
            StringBuilder sb = new StringBuilder(linkmanBean.getLinkmanName());
            if (numberArray != null && numberArray.length > 0
                    && !StringUtils.isEmpty(numberArray[0])) {
                sb.append("(").append(numberArray[0]).append(")");
            }

            phoneItem.setTvPhone(sb.toString());

            // The last row built, at index min(count, 3) - 1, hides its divider: for 2 linkmen
            // that is index 1, for 7 it is index 2.
            if (i == Math.min(count, 3) - 1) {
                phoneItem.setLineVisible(View.GONE);
            }
            mPhoneLayout.addView(phoneItem);
        }
    }

    /**
     * Opens the search page in the in-app web view, with search encoded and appended to the URL path.
     */
    private void openWebPage(String title, String search) {
        Intent intent = new Intent(getActivity(), JYWebViewActivity.class);
        intent.putExtra("title", title);
        // Uri.encode percent-encodes the search text, including spaces, non-ASCII characters and
        // slashes, so it forms one path segment.
        intent.putExtra("url", "http://www.tianyancha.com/search/" + Uri.encode(search));
        startActivity(intent);
    }


    /**
     * Butter Knife binds this to the contact-details label; the linkman list gets the id and name
     * from setCustomerInfo, or null for each if it was never called.
     */
    @OnClick(R.id.customer_summary_tv_contact_details)
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), LinkmanListActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("customerName", customerName);
        startActivity(intent);
    }

    /**
     * 功能描述: 概要详情点击监听器
     */
    private class SummaryItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The cast depends on showRelations having set each row's tag to its RelationsBean.
            CustomerDetailBean.ProfilesBean.RelationsBean relationsBean = (CustomerDetailBean.ProfilesBean.RelationsBean)
                    v.getTag();
            Logger.log("SummaryDetailOnclickListener type = " + relationsBean.getBusinessType()
                    + " id = " + relationsBean.getBusinessId());
            // Consignee and bill types open their option lists with only the customer id; the
            // relation bean's own id is not used for them.
            if (relationsBean.getBusinessType() == JYBusinessType.CRM_CUSTOMER_CONSIGNEE.getBusinessType()) {    /* 查看收货人 */
                ConsigneeListOptionActivity.start(getActivity(), customerId);
            } else if (relationsBean.getBusinessType() == JYBusinessType.CRM_CUSTOMER_BILL.getBusinessType()) {  /* 查看开票 */
                BillListOptionActivity.start(getActivity(), customerId);
            } else if (relationsBean.getBusinessType() == JYBusinessType.CRM_BUSINESS_SEARCH.getBusinessType()) { /* 开启网页 */
                // The search type does nothing when no customer name is set, since the name is the
                // search text.
                if (!TextUtils.isEmpty(customerName)) {
                    openWebPage(relationsBean.getBusinessName(), customerName);
                }
            } else {    /* 其他类型 */
                // Every other type goes to the generic relation list: the business id fills two
                // parameters, the customer id fills another, and the fixed 1 and false values are
                // the same for every type.
                BusinessNavigator.startRelationListWithResult(getActivity(),
                        relationsBean.getBusinessType(), relationsBean.getBusinessId(), customerId,
                        relationsBean.getBusinessId(), 1, false, relationsBean.getBusinessName(), false);
            }
        }
    }
}
