/*
 * Builds on CommonListActivity to show visit records filtered by the activity's businessId and
 * rangeId. The nested RefreshCallback gives the row layout, fills each row and requests pages
 * through RetrofitHelper; its PageCallback hands results to onDataLoaded or onLoadFailed. Events
 * registered in initViews pass through VisitRecordListAction, dispatchFilterChanged and
 * onFilterChanged to reloadData. Tapping a row opens the record through BusinessNavigator, the
 * owner of a record with status 0 can start a sign-out from its row, and the add action opens a
 * sign-in screen.
 */
package com.obnefen.volafox.ui.visit.record;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.VisitRecordBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * List of visit records for one business. Rows are bound and paged by RefreshCallback,
 * and any refresh broadcast reloads the list.
 */
public class VisitRecordListActivity extends CommonListActivity<VisitRecordBean> {

    /**
     * Implements the raw interface, so convert and onItemClick receive Object and cast it to
     * VisitRecordBean, while getRefreshCallback hands it out as the typed interface through an
     * unchecked conversion.
     */
    static final class RefreshCallback implements JYListRefreshManager.IJYListRefreshManager {
        final VisitRecordListActivity activity;

        RefreshCallback(VisitRecordListActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.item_visit_record_list;
        }

        /**
         * Called by VisitRecordItemClickListener; the sign-out screen gets the business id,
         * customer name, record id and the record's add time as its sign time, all as Intent
         * extras under the literal keys below.
         */
        final void startSignOut(VisitRecordBean visitRecordBean, View view) {
            Intent intent = new Intent(this.activity.getContext(), AddSignOutActivity.class);
            intent.putExtra("BUSINESS_ID", this.activity.businessId);
            intent.putExtra("KEY_ADD_CUSTOMER_NAME", visitRecordBean.getDataName());
            intent.putExtra("DATA_ID", visitRecordBean.getId());
            intent.putExtra("SIGN_TIME", visitRecordBean.getAddTime());
            this.activity.startActivity(intent);
        }

        public void openRecordDetail(View view, int position, VisitRecordBean visitRecordBean) {
            // Opens the record by business type VISIT_RECORD plus business id and record id,
            // leaving the choice of screen to BusinessNavigator.
            BusinessNavigator.startAddByTypeWithId(this.activity.getContext(), JYBusinessType.VISIT_RECORD, this.activity.businessId, visitRecordBean.getId());
        }

        public void bindItem(ViewHolder viewHolder, final VisitRecordBean visitRecordBean, int position) {
            // A null holder or bean returns before any view is touched, so the row keeps whatever
            // its previous binding set.
            if (viewHolder == null || visitRecordBean == null) {
                return;
            }
            ImageView ivUserIcon         = (ImageView)viewHolder.getView(R.id.iv_userIcon);
            TextView tvName              = (TextView)viewHolder.getView(R.id.tv_name);
            TextView tvTime              = (TextView)viewHolder.getView(R.id.tv_time);
            TextView tvStatus            = (TextView)viewHolder.getView(R.id.tv_status);
            TextView tvCustomerName      = (TextView)viewHolder.getView(R.id.tv_customer_name);
            TextView tvCustomerAddress   = (TextView)viewHolder.getView(R.id.tv_customer_address);
            TextView tvSignIn            = (TextView)viewHolder.getView(R.id.tv_sign_in);
            ImageLoader.loadAvatar(this.activity, ivUserIcon, visitRecordBean.getHeadImageUrl(), visitRecordBean.getOwnerUserName(), 1);
            tvName.setText(visitRecordBean.getOwnerUserName());
            tvTime.setText(visitRecordBean.getAddTime());
            tvCustomerName.setText(visitRecordBean.getDataName());
            tvCustomerAddress.setText(visitRecordBean.getCustomerAddress());
            // The prompt shows only while status is 0 and the signed-in user's id equals the
            // record's owner id.
            if (visitRecordBean.getStatus() == 0 && AppSettings.getUserInfo().getUserId().equals(visitRecordBean.getOwnerUserId())) {
                SpannableString spannableString = new SpannableString("\u62dc\u8bbf\u5c31\u8981\u5b8c\u6210\u4e86,\u62dc\u8bbf\u7b7e\u9000>");
                // Colours from index 8 to the end of the string; the index must move if the text
                // changes.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSignIn.setText(spannableString);
                tvSignIn.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so for every other record the row does not reserve
                // the prompt's space.
                tvSignIn.setVisibility(View.GONE);
            }
            /*
             *  0/计划拜访 1/临时拜访
             * */
            switch (visitRecordBean.getVisitType()) {
                // A visitType other than 0 or 1 skips all styling, so tvStatus keeps whatever
                // background, colour and text it already had.
                default: {
                    break;
                }
                case 0:
                    tvStatus.setBackgroundResource(R.drawable.shape_round_green_bg);
                    tvStatus.setTextColor(this.activity.getResources().getColor(R.color.white));
                    tvStatus.setText("\u8ba1\u5212\u62dc\u8bbf");
                    break;

                case 1:
                    tvStatus.setBackgroundResource(R.drawable.shape_round_blue_border);
                    tvStatus.setTextColor(this.activity.getResources().getColor(R.color.flow_default_bg));
                    tvStatus.setText("\u4e34\u65f6\u62dc\u8bbf");
                    break;
            }
            // Attached on every bind, even when the prompt is GONE; a GONE view receives no
            // clicks, so only visible prompts start a sign-out.
            tvSignIn.setOnClickListener(VisitRecordItemClickListener.create(this, visitRecordBean));
        }

        @Override
        public void convert(ViewHolder holder, Object data, int position) {
            // The cast assumes every list item is a VisitRecordBean; a null item reaches bindItem
            // and returns early there.
            bindItem(holder, (VisitRecordBean) data, position);
        }


        @Override
        public void loadData(int pageNum, int pageSize) {
            // Every value is stored as a String; for example businessId 7 and pageNum 2 become "7"
            // and "2".
            Map params = new HashMap<>();
            params.put("businessId", this.activity.businessId +"");
            params.put("dataRange", this.activity.rangeId + "");
            params.put("pageNum", pageNum + "");
            params.put("pageSize", pageSize + "");
            // Filter parameters are added after the four base keys, so the map it receives already
            // holds businessId, dataRange, pageNum and pageSize.
            this.activity.putFilterParams(params);
            RetrofitHelper.execute(ApiClient.getService().visitRecordList(params), new PageCallback(this));
        }

        @Override
        public void onItemClick(View view, int position, Object data) {
            openRecordDetail(view, position, (VisitRecordBean)data);
        }

        static final class PageCallback extends ResponseCallback<CommonListJsonBean<VisitRecordBean>> {
            final RefreshCallback manager;

            PageCallback(RefreshCallback manager) {
                super();
                this.manager = manager;
            }

            @Override
            public void onSuccess(CommonListJsonBean<VisitRecordBean> commonListJsonBean) {
                // A null body calls neither onDataLoaded nor onLoadFailed, so no list callback
                // runs for that page.
                if (commonListJsonBean != null) {
                    this.manager.activity.onDataLoaded(commonListJsonBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The activity learns of the failure before the base ResponseCallback handles the
                // error.
                this.manager.activity.onLoadFailed();
                super.onError(throwable);
            }

        }
    }

    // 供 VisitRecordListAction 调用
    static void dispatchFilterChanged(VisitRecordListActivity activity, Object x) {
        // onFilterChanged is private, so this package-level static method is the route by which
        // VisitRecordListAction reaches it.
        activity.onFilterChanged(x);
    }

    @Override
    public void initViews() {
        // 监听数据刷新
        eventBus.register("ACTION_REFRESH_VISIT_RECORD_LIST", VisitRecordListAction.create(this));

        // Locked closed, so a swipe from the screen edge cannot open the drawer on this list.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    // 监听数据刷新action
    private void onFilterChanged(Object x) {
        // The event payload is ignored; any value posted under the key runs reloadData.
        reloadData();
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<VisitRecordBean> getRefreshCallback() {
        return new RefreshCallback(this);
    }

    @Override
    public void onAddClicked() {
        // Only the business id is passed, unlike sign-out, which also sends customer and record
        // details.
        Intent intent = new Intent(getContext(), AddSignInActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    @Override
    public String getNoDataText() {
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
