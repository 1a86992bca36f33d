/*
 * Binds an approval row into the money variant of the approval layout: avatar, approver name, an
 * amount, content and time. The activity picks it when the launch JSON has jumpType 1.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

// 统计数据列表：审批（jumpType 为 1，显示金额）
public class ApprovalMoneyItemRenderer implements ItemRenderer {

    @Override
    public int getLayoutId() {
        return R.layout.js_data_item_approval_money;
    }

    @Override
    public void bindData(ViewHolder vh, JSONObject json, int position) {
        ImageView imageView = (ImageView)vh.getView(R.id.iv_userIcon);
        ImageLoader.loadAvatar(null, imageView, json.optString("headImageUrl"),  json.optString("userName"), 0);

        vh.setText(R.id.tv_name, json.optString("approveName"));
        ((TextView)vh.getView(R.id.tv_money)).setText("\uffe5" + json.optString("money"));
        vh.setText(R.id.tv_app_content, json.optString("content"));
        // Time is read from "addTime", not the "addTimeStr" key that the plain approval renderer
        // uses.
        vh.setText(R.id.tv_approve_time, json.optString("addTime"));
    }

}
