/*
 * Fills the shared rows of a CRM detail screen: the business-process layout, the approval status
 * row and the comment row, each found by view id unless one is passed in. Taps start
 * ApproveKeyNodeActivity, BusinessProcessActivity or CrmCommentListActivity, with the business id
 * or type and dataId as extras. bindCommentInfo also registers a CommentCountConsumer on the
 * activity's eventBus under AppConfig.getCommentCountKey, so counts posted there later reach
 * updateCommentCount and refresh the same row.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProcessBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.ui.crm.comment.CrmCommentListActivity;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.ui.field.detail.ProcessField;
import com.obnefen.volafox.ui.oa.approve.ApproveKeyNodeActivity;

import java.util.List;

import org.json.JSONObject;

public class CrmDetailViewHelper {


    /**
     * Clears process_layout first so repeated binds do not stack ProcessField views; deleted 0
     * hides it and any other value shows it with a new ProcessField. The click listener is set in
     * both cases.
     */
    public static void bindProcessLayout(Activity activity, int deleted, List<ProcessBean> processList, int businessId, String dataId) {
        LinearLayout processLayout = (LinearLayout) activity.findViewById(R.id.process_layout);
        processLayout.removeAllViews();
        if (deleted == 0) {
            //隐藏业务流程
            processLayout.setVisibility(View.GONE);
        } else if (deleted != 0) {
            //显示业务流程
            processLayout.setVisibility(View.VISIBLE);
            new ProcessField("业务流程", processList, businessId, dataId).bindView(processLayout, activity);
        }
        processLayout.setOnClickListener(com.obnefen.volafox.ui.crm.base.OpenBusinessProcessListener.create(activity, businessId, dataId));
    }


    public static void bindApproveInfo(final Activity activity, JSONObject detailData, int businessType, String dataId) {
        bindApproveInfo(activity, detailData, businessType, dataId, null, null);
    }

    public static void bindApproveInfo(final Activity activity, JSONObject detailData, int businessType, String dataId, View header) {
        bindApproveInfo(activity, detailData, businessType, dataId, header, null);
    }

    /**
     * With no header, approveInfo is read from detailData.dataInfo, so dataInfo must be present,
     * and the row comes from the activity; with a header, approveInfo is top-level and the row is
     * looked up inside header. A passed-in row skips the lookup.
     */
    public static void bindApproveInfo(final Activity activity, JSONObject detailData, int businessType, String dataId, View header, CommonDetailItem bindedApproveInfo) {
        if (detailData != null) {
            JSONObject approveInfo;
            if (header == null) {
                approveInfo = detailData.optJSONObject("dataInfo").optJSONObject("approveInfo");
            } else {
                approveInfo = detailData.optJSONObject("approveInfo");
            }
            if (bindedApproveInfo == null) {
                if (header == null) {
                    bindedApproveInfo = (CommonDetailItem) activity.findViewById(R.id.review_record_layout);
                } else {
                    bindedApproveInfo = (CommonDetailItem) header.findViewById(R.id.review_record_layout);
                }
            }
            // Hidden first so a row bound earlier does not stay visible when approveInfo is now
            // absent.
            bindedApproveInfo.setVisibility(View.GONE);
            if (null != approveInfo) {
                bindedApproveInfo.setVisibility(View.VISIBLE);
                bindedApproveInfo.setContentText(approveInfo.optString("approveTip"));
                bindedApproveInfo.setTitleText(approveInfo.optString("name"));
                // Status 0, any unlisted value and a missing status (optInt gives 0) keep this
                // default colour; 1 to 4 each pick their own.
                String approveInfoColorStr = "#ffb74d";
                int status = approveInfo.optInt("status");
                switch (status) {
                    case 0:
                        approveInfoColorStr = "#ffb74d";
                        break;
                    case 1:
                        approveInfoColorStr = "#8bc34a";
                        break;
                    case 2:
                        approveInfoColorStr = "#F6695E";
                        break;
                    case 3:
                        approveInfoColorStr = "#81d4fa";
                        break;
                    case 4:
                        approveInfoColorStr = "#B4B2F6";
                        break;
                }
                bindedApproveInfo.setContentTextColor(Color.parseColor(approveInfoColorStr));
                bindedApproveInfo.setOnClickListener(com.obnefen.volafox.ui.crm.base.OpenApproveKeyNodeListener.create(activity, businessType, dataId));
            }
        }
    }

    /**
     * Called from OpenApproveKeyNodeListener; businessType travels under the BUSINESS_ID key
     * alongside dataId.
     */
    static void openApproveKeyNode(Activity activity, int businessType, String dataId, android.view.View view) {
        Intent intent = new Intent(activity, ApproveKeyNodeActivity.class);
        intent.putExtra("BUSINESS_ID", businessType);
        intent.putExtra("dataId", dataId);
        activity.startActivity(intent);
    }

    /**
     * Called from OpenBusinessProcessListener, which bindProcessLayout builds with its businessId
     * as businessType.
     */
    static void openBusinessProcess(Activity activity, int businessType, String dataId, View view) {
        Intent businessProcessIntent = new Intent(activity, BusinessProcessActivity.class);
        businessProcessIntent.putExtra("BUSINESS_ID", businessType);
        businessProcessIntent.putExtra("dataId", dataId);
        activity.startActivity(businessProcessIntent);
    }

    /**
     * salesOpportunity must be non-null and is read only for commentCount, default 0: 3 shows
     * "3条记录" and 0 shows "暂无记录".
     */
    public static void bindCommentInfo(final Activity activity, JSONObject salesOpportunity, final int businessType, final String dataId, CommonDetailItem comment2) {
        if (null == comment2) {
            comment2 = (CommonDetailItem) activity.findViewById(R.id.layout_crm_comment);
        }
        comment2.setVisibility(View.VISIBLE);
        final int commentCount = salesOpportunity.optInt("commentCount", 0);
        String contentText = commentCount + "条记录";
        if (0 == commentCount) {
            contentText = "暂无记录";
        }
        comment2.setContentText(contentText);
        // Sends businessType under BUSINESS_TYPE, not the BUSINESS_ID key the other two screens
        // receive.
        comment2.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                Intent commentListIntent = new Intent(activity, CrmCommentListActivity.class);
                commentListIntent.putExtra("BUSINESS_TYPE", businessType);
                commentListIntent.putExtra("dataId", dataId);
                activity.startActivity(commentListIntent);

            }
        });
        // keep the shown comment count up to date
        JYActivity jyActivity = (JYActivity) activity;
        // The activity must be a JYActivity or the cast above throws ClassCastException; each call
        // passes a new consumer bound to this row.
        jyActivity.eventBus.register(AppConfig.getCommentCountKey(businessType, dataId), com.obnefen.volafox.ui.crm.base.CommentCountConsumer.create(comment2));

    }

    public static void bindCommentInfo(final Activity activity, JSONObject detailData, int businessType, String dataId) {
        bindCommentInfo(activity, detailData, businessType, dataId, null);
    }

    /**
     * Posted values must be Integer, or the cast throws; the wording matches bindCommentInfo, so 5
     * gives "5条记录".
     */
    static void updateCommentCount(CommonDetailItem bindedItem, Object obj) {
        int commentCount = ((Integer) obj).intValue();
        String contentText = commentCount + "条记录";
        if (0 == commentCount) {
            contentText = "暂无记录";
        }
        bindedItem.setContentText(contentText);
    }
}
