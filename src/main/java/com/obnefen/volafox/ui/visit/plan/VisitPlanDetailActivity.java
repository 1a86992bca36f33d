/*
 * Shows one visit plan occurrence. It reads the plan id, business id and date from the launching
 * Intent, fetches the plan detail from the server, and fills the header, field rows, comment block
 * and a bottom bar of sign-in and sign-out buttons from the returned JSON. The response also
 * supplies the toolbar menu functions and the repeat type, which decide whether Modify and Cancel
 * act at once or first ask whether to touch only this occurrence or later ones too. Modify, delete
 * and cancel send the dataId and currentDate kept from the last successful load, and delete and
 * cancel post list-refresh events and then close the screen. Handlers for two event-bus topics and
 * for app bar scrolling are built from this activity in onCreate and initToolbar.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.base.CrmDetailViewHelper;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.AddSignOutActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanDetailActivity extends JYActivity {

    /**
     * Left and right halves of the bottom bar, their labels and the divider between them;
     * loadDetail sets their text, color, visibility and enabled state from isUseSignOut and
     * status.
     */
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_right)
    FrameLayout flRight;

    /**
     * Taken from the Intent extra BUSINESS_ID, -1 when absent, and sent as the businessId request
     * parameter.
     */
    private int businessId;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;
    @BindView(R.id.toolbar_iv_more)
    ImageView mToolbarIvMore;
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvStatus;
    @BindView(R.id.top_tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    /**
     * Found with findView in onCreate rather than bound; they start in the layout's visibility and
     * loadDetail only ever makes them visible, when the matching sign time is non-empty.
     */
    LinearLayout signLayout;
    LinearLayout signOutLayout;
    View signLine;
    View signOutLine;
    @BindView(R.id.tv_sign_out_time)
    TextView tvSignOutTime;
    @BindView(R.id.tv_plan_date)
    TextView tvPlanDate;
    @BindView(R.id.tv_visit_target)
    TextView tvVisitTarget;
    @BindView(R.id.tv_visit_lastdate)
    TextView tvVisitLastdate;
    @BindView(R.id.tv_add_date)
    TextView tvAddDate;
    @BindView(R.id.tv_visit_record)
    TextView tvVisitRecord;
    /**
     * dataId and currentDate start from the Intent and are overwritten by each successful load
     * with the server's dataId and currPlanDate; later requests and the edit and sign-out screens
     * use those refreshed values.
     */
    String dataId = "";
    String currentDate;
    /**
     * Server status code copied in loadDetail; only the values 1 to 5 change the bottom bar.
     */
    int status = 1;
    String customerName = "";
    /**
     * Menu entries from the response's functions array; showMoreMenu lists them, and an empty list
     * hides the more icon.
     */
    ArrayList<FunctionBean> functions = new ArrayList<>();
    /**
     * Zero makes Modify and Cancel run directly with option index 0; any other value makes them
     * ask first through a list dialog.
     */
    int repeatType = 0;
    /**
     * isUseSignOut from the response; 1 shows both bottom halves, and the value is forwarded to
     * the edit screen as HAS_SIGN_OUT.
     */
    int hasSignOut;

    @Override protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_plan_detail);

        // The four sign-row views are looked up before the load starts, because the load callback
        // writes to them.
        signLayout = (LinearLayout) findView(R.id.lin_sign);
        signOutLayout = (LinearLayout) findView(R.id.lin_sign_out);
        signLine = findView(R.id.line_sign);
        signOutLine = findView(R.id.line_sign_out);
        // getStringExtra returns null when an extra is missing; such a value is only sent as a
        // request parameter until the reply replaces it.
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        currentDate = getIntent().getStringExtra("currentDate");
        initToolbar();
        loadDetail();
        // Subscriptions are registered after the first load has been started, using handler
        // objects built from this activity.
        eventBus.register("ACTION_REFRESH_DETIAL_PLAN", VisitPlanDetailUpdateCallback.create(this));
        eventBus.register("CLOSE_VISIT_PLAN_DETAIL", VisitPlanDetailRxCallback.create(this));
    }

    private void initToolbar() {
        // Clears the default title so that only toolbar_tv_title, filled while scrolling, shows a
        // title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(VisitPlanDetailViewClickListener.create(this));
        // Every app bar offset change goes to a listener built from this activity;
        // updateToolbarByScroll takes the same two arguments.
        mAppbarLayout.addOnOffsetChangedListener(VisitPlanDetailOffsetListener.create(this));
    }

    /**
     * Posts businessId, currentDate and dataId and rebuilds the screen from the JSON reply; it is
     * also called from onRefreshDetail, so it runs again on views already filled by an earlier
     * reply.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("currentDate", currentDate);
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().visitPlanDetail(params), new ResponseCallback<String>() {
            @Override public void onSuccess(String result) {
                Logger.log(result);
                try {
                    // A null body leaves the screen unchanged; malformed JSON makes the
                    // constructor throw JSONException, which is only printed, so nothing is filled
                    // either.
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(result);
                        dataId = jsonObject.optString("dataId");
                        currentDate = jsonObject.optString("currPlanDate");
                        functions = JsonUtils.parseList(jsonObject.optString("functions"), FunctionBean.class);
                        // Hides the more icon when the server grants no functions, so the menu
                        // only opens with at least one entry.
                        if (functions.size() < 1) {
                            mToolbarIvMore.setVisibility(View.GONE);
                        } else {
                            mToolbarIvMore.setVisibility(View.VISIBLE);
                        }
                        customerName = jsonObject.optString("customerName");
                        mTvName.setText(customerName);
                        // The status label is only ever turned visible here; an empty statusName
                        // on a refresh leaves the earlier text showing.
                        if (!StringUtils.isEmpty(jsonObject.optString("statusName"))) {
                            mTvStatus.setVisibility(View.VISIBLE);
                            mTvStatus.setText(jsonObject.optString("statusName"));
                        }
                        String address = jsonObject.optString("customerAddress");
                        // Missing coordinates default to 0 and are still handed to the location
                        // handler together with the address.
                        double latitude = jsonObject.optDouble("customerAddressLat", 0);
                        double longitude = jsonObject.optDouble("customerAddressLng", 0);
                        repeatType = jsonObject.optInt("repeatType");
                        mTvAddress.setText(address);
                        // An empty address hides the row but keeps its space (INVISIBLE), and no
                        // click handler is attached.
                        if (StringUtils.isEmpty(address)) {
                            mTvAddress.setVisibility(View.INVISIBLE);
                        } else {
                            mTvAddress.setOnClickListener(VisitPlanDetailLocationClickListener.create(VisitPlanDetailActivity.this, address, latitude, longitude));
                        }
                        tvOwner.setText(jsonObject.optString("ownerUserName"));
                        tvPlanDate.setText(jsonObject.optString("planVisitDate"));
                        tvVisitTarget.setText(jsonObject.optString("visitTargetName"));
                        tvVisitLastdate.setText(jsonObject.optString("lastVisitDate"));
                        tvAddDate.setText(jsonObject.optString("addTime"));
                        String recordInfo = jsonObject.optString("visitRecordInfo");
                        // Without record info the row shows the placeholder 查看详情; openVisitRecord
                        // compares the row text against exactly this string.
                        if (StringUtils.isEmpty(recordInfo)) {
                            recordInfo = "查看详情";
                        }
                        tvVisitRecord.setText(recordInfo);
                        tvVisitRecord.setOnClickListener(VisitPlanDetailItemClickListener.create(VisitPlanDetailActivity.this, jsonObject));
                        CommonDetailItem crmComment = (CommonDetailItem) findViewById(R.id.layout_crm_comment);
                        crmComment.setLineViewVisibility(View.GONE);
                        // Joins dataId and the plan date with its hyphens removed, e.g. dataId 42
                        // and a currentDate in yyyy-MM-dd form gives 42_yyyyMMdd.
                        String objectIDS = dataId + "_" + currentDate.replaceAll("-", "");
                        CrmDetailViewHelper.bindCommentInfo(getActivity(), jsonObject, JYBusinessType.VISIT_PLAN.getBusinessType(), objectIDS, crmComment);

                        //是否启用签退
                        hasSignOut = jsonObject.optInt("isUseSignOut");
                        // First pass on the bottom bar: with sign-out enabled both halves and the
                        // divider show, otherwise only the left half. The status switch below
                        // overrides this, and the owner check can hide the whole bar.
                        if (hasSignOut == 1) {
                            flRight.setVisibility(View.VISIBLE);
                            flLeft.setVisibility(View.VISIBLE);
                            line.setVisibility(View.VISIBLE);
                            tvSignOutTime.setText(jsonObject.optString("signOutTime"));
                        } else {
                            flLeft.setVisibility(View.VISIBLE);
                            flRight.setVisibility(View.GONE);
                            line.setVisibility(View.GONE);
                        }
                        String signTime = jsonObject.optString("signInTime");
                        if (!StringUtils.isEmpty(signTime)) {
                            signLayout.setVisibility(View.VISIBLE);
                            signLine.setVisibility(View.VISIBLE);
                            tvSignTime.setText(signTime);
                        }
                        // signOutTime is read a second time; a non-empty value also reveals its
                        // row and line, whatever isUseSignOut says.
                        String singOutTime = jsonObject.optString("signOutTime");
                        if (!StringUtils.isEmpty(singOutTime)) {
                            signOutLayout.setVisibility(View.VISIBLE);
                            signOutLine.setVisibility(View.VISIBLE);
                            tvSignOutTime.setText(singOutTime);
                        }
                        // One drawable, bounded to its minimum size so setCompoundDrawables can
                        // draw it, serves as the done icon on both halves.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_detail_sign);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        status = jsonObject.optInt("status");
                        // Status values outside 1 to 5 leave the bar as the isUseSignOut step set
                        // it.
                        switch (status) {
                            // Status 1: sign-in shows only when the plan date equals today's
                            // device date formatted yyyy-MM-dd in the default locale; the right
                            // half and divider are hidden even when sign-out is enabled.
                            case 1:
                                Date date = new Date();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                String time = sdf.format(date);
                                if (currentDate.equals(time)) {
                                    flLeft.setVisibility(View.VISIBLE);
                                } else {
                                    flLeft.setVisibility(View.GONE);
                                }
                                tvLeft.setText("立即签到");
                                flLeft.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                flRight.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                                flLeft.setEnabled(true);
                                flRight.setEnabled(false);
                                break;
                            // Status 2: both halves show done labels with the icon and neither
                            // accepts clicks; visibility stays as the isUseSignOut step set it.
                            case 2:
                                tvLeft.setText("已签到");
                                flLeft.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
                                tvLeft.setCompoundDrawables(drawable, null, null, null);
                                tvRight.setText("已签退");
                                flRight.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
                                tvRight.setCompoundDrawables(drawable, null, null, null);
                                flLeft.setEnabled(false);
                                flRight.setEnabled(false);
                                break;
                            // Statuses 3 and 4 hide and disable both halves and the divider.
                            case 3:
                            case 4:
                                flRight.setVisibility(View.GONE);
                                flLeft.setVisibility(View.GONE);
                                line.setVisibility(View.GONE);
                                flLeft.setEnabled(false);
                                flRight.setEnabled(false);
                                break;
                            // Status 5: sign-in is shown as done and disabled, while sign-out is
                            // enabled with the accent color.
                            case 5:
                                tvLeft.setText("已签到");
                                flLeft.setBackgroundColor(getResources().getColor(R.color.bg_sing_already_bg));
                                tvLeft.setCompoundDrawables(drawable, null, null, null);
                                tvRight.setText("拜访签退");
                                flRight.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                                flLeft.setEnabled(false);
                                flRight.setEnabled(true);
                                break;
                        }
                        // only the plan's owner sees the sign buttons
                        boolean isOwner = AppSettings.getUserInfo().getUserId().equals(jsonObject.optString("ownerUserId", ""));
                        // A response without ownerUserId compares the user's id against an empty
                        // string, which hides the bar.
                        findView(R.id.layout_bottom_sign).setVisibility(isOwner ? View.VISIBLE : View.GONE);
                        // The listeners capture this reply's jsonObject, so the sign screens get
                        // ids from the latest load; a half disabled above does not fire its click
                        // listener.
                        flLeft.setOnClickListener(view -> openSignIn(jsonObject));
                        flRight.setOnClickListener(view -> openSignOut(jsonObject));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override public void onError(Throwable e) {
                super.onError(e);
            }

        });
    }

    /**
     * Opens the location dialog for the given address and coordinates.
     */
    void showAddress(String address, double latitude, double longitude) {
        DialogUtils.showLocation(getContext(), address, latitude, longitude);
    }

    /**
     * Starts the sign-out screen for the visit record business with customer name, customer id,
     * plan id and current plan date, then closes this screen.
     */
    private void openSignOut(JSONObject jsonObject) {
        Intent intent = new Intent(getContext(), AddSignOutActivity.class);
        intent.putExtra("BUSINESS_ID", BusinessTables.findByType(JYBusinessType.VISIT_RECORD).getBusinessId());
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", jsonObject.optString("customerName"));
        intent.putExtra("KEY_ADD_CUSTOMER_ID", jsonObject.optString("customerId"));
        intent.putExtra("PLAN_ID", jsonObject.optString("id"));
        intent.putExtra("CURRENT_DATE", currentDate);
        startActivity(intent);
        finish();
    }

    /**
     * Differs from openSignOut by sending the planned visit date as PLAN_SIGN_TIME instead of
     * CURRENT_DATE.
     */
    private void openSignIn(JSONObject jsonObject) {
        Intent intent = new Intent(getContext(), AddSignInActivity.class);
        intent.putExtra("BUSINESS_ID", BusinessTables.findByType(JYBusinessType.VISIT_RECORD).getBusinessId());
        intent.putExtra("KEY_ADD_CUSTOMER_NAME", jsonObject.optString("customerName"));
        intent.putExtra("KEY_ADD_CUSTOMER_ID", jsonObject.optString("customerId"));
        intent.putExtra("PLAN_ID", jsonObject.optString("id"));
        intent.putExtra("PLAN_SIGN_TIME", jsonObject.optString("planVisitDate"));
        startActivity(intent);
        finish();
    }

    /**
     * The choice rests on the row's current text: only the placeholder label opens the record
     * detail for visitRecordId with an empty last argument, and any server-supplied record info
     * shows a toast instead.
     */
    void openVisitRecord(JSONObject jsonObject) {
        if ("查看详情".equals(tvVisitRecord.getText().toString())) {
            BusinessNavigator.startDetailsWithDateOnly(getContext(), JYBusinessType.VISIT_RECORD.getBusinessType(),
                    BusinessTables.getBusinessId(JYBusinessType.VISIT_RECORD), jsonObject.optString("visitRecordId"), "");
        } else {
            ToastUtils.showToastString(getContext(), "暂无拜访记录");
        }
    }

    /**
     * Builds a new popup on each tap from the current functions list and anchors it at the more
     * icon.
     */
    private void showMoreMenu() {
        JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), functions);
        popWindow.setOnItemClick(VisitPlanDetailMenuItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(mToolbarIvMore);
    }

    /**
     * Dismisses the popup before acting; funKey values come from the server, and keys other than
     * Modify, Delete and Cancel do nothing.
     */
    void onMenuItemClick(JYMenuPopWindow popWindow, AdapterView<?> adapterView, View view, int position, long id) {
        FunctionBean functionBean = (FunctionBean) adapterView.getItemAtPosition(position);
        popWindow.dismiss();
        // A switch on a String throws NullPointerException if getFunKey returns null.
        switch (functionBean.getFunKey()) {
            case "Modify":
                if (repeatType == 0) {
                    openEditPlan(0);
                } else {
                    String[] items = new String[]{"仅编辑当前计划", "编辑当前及其以后计划"};
                    // Item order matters: index 0 edits only this occurrence, index 1 this and
                    // later ones; onModifyChoice forwards such an index to openEditPlan, which
                    // adds one.
                    DialogUtils.showListDialog(getContext(), "", items, VisitPlanDetailDialogClickListener.create(this));
                }
                break;
            case "Delete":
                // Both branches pass option 0, so delete always sends optType 1 whatever the
                // repeat type.
                if (repeatType == 0) {
                    deletePlan(0);
                } else {
                    deletePlan(0);
                }
                break;
            case "Cancel":
                if (repeatType == 0) {
                    cancelPlan(0);
                } else {
                    String[] items = new String[]{"取消当前计划", "取消以后计划"};
                    DialogUtils.showListDialog(getContext(), "", items, VisitPlanDetailConfirmListener.create(this));
                }
                break;
        }
    }

    /**
     * optType is the option index plus one, e.g. index 0 sends 1; on success it posts list-refresh
     * and plan-add events and closes, and there is no onError override here.
     */
    private void deletePlan(int whichItem) {
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId);
        params.put("currDate", currentDate);
        params.put("optType", String.valueOf(whichItem + 1));
        RetrofitHelper.execute(ApiClient.getService().visitPlanDelete(params), new ResponseCallback<String>() {
            @Override public void onSuccess(String result) {
                ToastUtils.showToastString(getContext(), "删除成功");
                eventBus.post("ACTION_REFRESH_LIST_PLAN", "");
                eventBus.post("ACTION_PLAN_ADD_SUCCESS", null);
                finish();
            }
        });
    }

    /**
     * Unlike delete and cancel, editing leaves this screen open; TYPE_OPT is the option index plus
     * one, so a non-repeating plan sends 1.
     */
    private void openEditPlan(int whichItem) {
        Intent intent = new Intent(getContext(), EditVisitPlanActivity.class);
        intent.putExtra("HAS_SIGN_OUT", hasSignOut);
        intent.putExtra("DATA_ID", dataId);
        intent.putExtra("CURRENT_DATE", currentDate);
        intent.putExtra("TYPE_OPT", whichItem + 1);
        startActivity(intent);
    }

    /**
     * Starts editing with the picked list-dialog index; the dialog interface is not used.
     */
    void onModifyChoice(DialogInterface dialogInterface, int whichItem) {
        openEditPlan(whichItem);
    }

    /**
     * Cancels with the picked index: 0 for the current plan only, 1 for the later plans, matching
     * the dialog labels.
     */
    void onCancelChoice(DialogInterface dialogInterface, int whichItem) {
        cancelPlan(whichItem);
    }

    /**
     * Same request shape as deletePlan (dataId, currDate, optType) against the cancel endpoint,
     * with the same events and close on success.
     */
    private void cancelPlan(int whichItem) {
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId);
        params.put("currDate", currentDate);
        params.put("optType", String.valueOf(whichItem + 1));
        RetrofitHelper.execute(ApiClient.getService().visitPlanCancel(params), new ResponseCallback<String>() {
            @Override public void onSuccess(String result) {
                ToastUtils.showToastString(getContext(), "取消成功");
                eventBus.post("ACTION_REFRESH_LIST_PLAN", "");
                eventBus.post("ACTION_PLAN_ADD_SUCCESS", null);
                finish();
            }
        });
    }

    /**
     * 根据滚动位置更新标题栏
     */
    void updateToolbarByScroll(AppBarLayout appBarLayout, int verticalOffset) {
        // The threshold is half the total scroll range: a range of 400 gives v 200, so offsets 0
        // to 199 keep the expanded look and 200 or more switch to the collapsed look.
        int scrollViewHigh = appBarLayout.getTotalScrollRange();
        int v = scrollViewHigh / 2;
        // verticalOffset is zero or negative while the bar collapses, so its absolute value
        // measures how far it has scrolled.
        int offset = Math.abs(verticalOffset);

        // Expanded look: no title, white back and more icons.
        if (offset < v) {
            mToolbarTvTitle.setText("");
            mToolbar.setNavigationIcon(R.drawable.icon_back_white);
            mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
            float i = 1.0f - (float) offset / v;
        } else {
            // Collapsed look: customer name plus 详情 in dark text with orange icons; customerName
            // stays empty until a load succeeds.
            mToolbarTvTitle.setText(customerName + "详情");
            mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
            mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
            mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
            float i = (float) (offset - v) / v;
        }
    }

    /**
     * ButterKnife binds this to the more icon only; the switch just confirms that id.
     */
    @OnClick(R.id.toolbar_iv_more)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
        }
    }

    /**
     * Reloads with the dataId and currentDate kept from the last reply; the argument is ignored.
     */
    void onRefreshDetail(Object action) {
        loadDetail();
    }

    /**
     * finish only schedules the close, so the list-refresh event is still posted after it.
     */
    void onPlanChanged(Object update) {
        finish();
        eventBus.post("ACTION_REFRESH_LIST_PLAN", "");
    }

    /**
     * Toolbar navigation closes the screen without posting any event.
     */
    void onBackClick(View view) {
        finish();
    }
}
