/*
 * Binds one approval row from a JSON object into the approval item layout. It shows the avatar,
 * the approver name, a status tag, the content and the time. The tag's text comes from
 * "statusValue" and its background from the numeric "status". Fields are read with optString and
 * optInt, so an absent key gives empty text or 0 instead of an exception.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

// 统计数据列表：审批（显示审批状态）
public class ApprovalItemRenderer implements ItemRenderer {

    @Override
    public int getLayoutId() {
        return R.layout.js_data_item_approval;
    }

    /**
     * Picks the tag background by status: 0 gives blue, 1 green and 2 gray. Any other value falls
     * back to the blue default set before the switch, for example status 5.
     */
    private int getStatusBackground (int status) {
        int res = R.drawable.shape_round_blue_bg;
        switch (status) {
            case 0:
                res = R.drawable.shape_round_blue_bg;
                break;
            case 1:
                res = R.drawable.shape_round_green_bg;
                break;
            case 2:
                res = R.drawable.shape_round_gray_bg;
                break;
        }
        return res;
    }

    @Override
    public void bindData(ViewHolder vh, JSONObject json, int position) {
        ImageView imageView = (ImageView)vh.getView(R.id.iv_userIcon);
        ImageLoader.loadAvatar(null, imageView, json.optString("headImageUrl"),  json.optString("userName"), 0);

        vh.setText(R.id.tv_name, json.optString("approveName"));


        TextView textView = (TextView)  vh.getView(R.id.tv_approve_label);
        textView.setText(json.optString("statusValue"));
        // A row with no "status" key reads as 0 through optInt, so it gets the blue background.
        textView.setBackgroundResource(getStatusBackground(json.optInt("status")));

        vh.setText(R.id.tv_app_content, json.optString("content"));
        vh.setText(R.id.tv_approve_time, json.optString("addTimeStr"));
    }



}
