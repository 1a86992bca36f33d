/*
 * Shows one day's visit plans as a RecyclerView list, reading them from a JSON array string
 * argument and showing an empty-state page when the array is empty. Each row's look depends on the
 * plan's visitStatus and on whether the signed-in user owns the plan. Owners get a start-visit
 * prompt on status-1 plans dated today, and a sign-out action where the status allows it. The date
 * argument, kept in clickDate, is shared by row binding, the sign-in and sign-out intents and the
 * detail intent. Tapping a row opens the plan detail screen.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.AddSignOutActivity;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拜访计划列表
 */
public class VisitPlanListFragment extends JYFragment {
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Row data, one entry per array element, backing the adapter.
     */
    private ArrayList<JSONObject> items;
    private CommonAdapter<JSONObject> adapter;
    /**
     * Date string from CLICK_DATE_STR. Status-1 rows compare it with today's date in yyyy-MM-dd
     * form, and it is passed on to sign-out and to the detail screen.
     */
    String clickDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_plan_list;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        String list = getArguments().getString("JSON_DATA");
        clickDate = getArguments().getString("CLICK_DATE_STR");
        // Malformed JSON in JSON_DATA throws JSONException, which is caught at the end, so no
        // adapter is installed and nothing is listed.
        try {
            JSONArray dataArray = new JSONArray(list);
            if (dataArray == null) {
                dataArray = new JSONArray();
            }
            items = new ArrayList<>();
            items.clear();
            // An empty array shows the no-data page with its reason text; otherwise the page is
            // hidden and the list shows.
            if (dataArray.length() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setNoDataReason("暂无数据");
            } else {
                emptyView.setVisibility(View.GONE);
            }
            for (int i = 0; i < dataArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is added as a row.
                items.add(dataArray.optJSONObject(i));
            }
            adapter = new CommonAdapter<JSONObject>(getActivity(), R.layout.item_visit_plan, items) {

                // Starts the sign-in screen for this plan's customer. It passes the visit-record
                // business id, the plan id and, as PLAN_SIGN_TIME, the time text built in convert.
                private void signIn(JSONObject object, StringBuilder timeBuilder, View view) {
                    Intent mIntent = new Intent(getActivity(), AddSignInActivity.class);
                    mIntent.putExtra("BUSINESS_ID", BusinessTables.findByType(JYBusinessType.VISIT_RECORD).getBusinessId());
                    mIntent.putExtra("KEY_ADD_CUSTOMER_NAME", object.optString("customerName"));
                    mIntent.putExtra("KEY_ADD_CUSTOMER_ID", object.optString("customerId"));
                    mIntent.putExtra("PLAN_SIGN_TIME", timeBuilder.toString());
                    mIntent.putExtra("PLAN_ID", object.optString("id"));
                    startActivity(mIntent);
                }

                // Like signIn, but opens the sign-out screen and passes clickDate as CURRENT_DATE
                // instead of a sign time.
                final void signOut(JSONObject object, View view) {
                    Intent mIntent = new Intent(getActivity(), AddSignOutActivity.class);
                    mIntent.putExtra("BUSINESS_ID", BusinessTables.findByType(JYBusinessType.VISIT_RECORD).getBusinessId());
                    mIntent.putExtra("KEY_ADD_CUSTOMER_NAME", object.optString("customerName"));
                    mIntent.putExtra("KEY_ADD_CUSTOMER_ID", object.optString("customerId"));
                    mIntent.putExtra("PLAN_ID", object.optString("id"));
                    mIntent.putExtra("CURRENT_DATE", clickDate);
                    startActivity(mIntent);
                }

                @Override
                protected void convert(ViewHolder holder, JSONObject object, int position) {
                    holder.setText(R.id.tv_customer, object.optString("customerName"));
                    holder.setText(R.id.tv_status, object.optString("visitStatustName"));
                    holder.setText(R.id.tv_address, "地址:" + object.optString("customerAddress"));

                    TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                    TextView tv_begin_visit = (TextView) holder.getView(R.id.tv_begin_visit);
                    View lin_bottom = holder.getView(R.id.lin_bottom);
                    View ver_line = holder.getView(R.id.ver_line);
                    TextView tv_sign_out = (TextView) holder.getView(R.id.tv_sign_out);

                    int statusType = object.optInt("visitStatus");
                    // An isUseSignOut of 0 hides the sign-out action and its divider. A missing
                    // value counts as 0, because optInt defaults to 0.
                    if (object.optInt("isUseSignOut") == 0) {
                        tv_sign_out.setVisibility(View.GONE);
                        ver_line.setVisibility(View.GONE);
                    } else {
                        tv_sign_out.setVisibility(View.VISIBLE);
                        ver_line.setVisibility(View.VISIBLE);
                    }

                    // The plan's userId must equal the signed-in user's id; a missing userId
                    // becomes an empty string for the comparison.
                    boolean isBelongUser = AppSettings.getUserInfo().getUserId().equals(object.optString("userId", ""));

                    // A visitStatus outside 1 to 5 matches no case, so the badge, bottom bar and
                    // prompt keep their state from the last plan bound to this row.
                    switch (statusType) {
                        // Status 1 shows the prompt only when clickDate equals today's date in
                        // yyyy-MM-dd form and the user owns the plan; the bottom bar stays hidden.
                        case 1:
                            tv_status.setBackgroundResource(R.drawable.shape_round_blue_border);
                            tv_status.setTextColor(getResources().getColor(R.color.flow_default_bg));
                            lin_bottom.setVisibility(View.GONE);
                            Date nowDate = new Date();
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                            String returnStr = sf.format(nowDate);
                            if (clickDate.equals(returnStr) && isBelongUser) {
                                tv_begin_visit.setVisibility(View.VISIBLE);
                                SpannableString spannableString = new SpannableString("还没有开始拜访? 现在开始拜访>");
                                // Colours from index 11 to the end of the 16-character text, which
                                // is the last five characters.
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), 11, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_begin_visit.setText(spannableString);
                            } else {
                                tv_begin_visit.setVisibility(View.GONE);
                            }
                            break;
                        // Status 2 shows the bottom bar to the owner only, with the label 已签退,
                        // which the check below leaves unclickable.
                        case 2:
                            tv_status.setBackgroundResource(R.drawable.shape_round_green_bg);
                            tv_status.setTextColor(getResources().getColor(R.color.white));
                            lin_bottom.setVisibility(isBelongUser ? View.VISIBLE : View.GONE);
                            tv_begin_visit.setVisibility(View.GONE);
                            tv_sign_out.setText("已签退");
                            break;
                        // Statuses 3 and 4 look the same: grey badge, no bottom bar, no prompt.
                        case 3:
                            tv_status.setBackgroundResource(R.drawable.shape_round_gray_bg);
                            tv_status.setTextColor(getResources().getColor(R.color.white));
                            lin_bottom.setVisibility(View.GONE);
                            tv_begin_visit.setVisibility(View.GONE);
                            break;
                        case 4:
                            tv_status.setBackgroundResource(R.drawable.shape_round_gray_bg);
                            tv_status.setTextColor(getResources().getColor(R.color.white));
                            lin_bottom.setVisibility(View.GONE);
                            tv_begin_visit.setVisibility(View.GONE);
                            break;
                        // Status 5 is the only case that sets the label text which enables the
                        // sign-out handler below. It also removes the label's compound drawables.
                        case 5:
                            tv_status.setBackgroundResource(R.drawable.shape_round_pink_bg);
                            tv_status.setTextColor(getResources().getColor(R.color.white));
                            lin_bottom.setVisibility(isBelongUser ? View.VISIBLE : View.GONE);
                            tv_begin_visit.setVisibility(View.GONE);
                            tv_sign_out.setText("拜访签退");
                            tv_sign_out.setTextColor(getResources().getColor(R.color.font_color_org));
                            tv_sign_out.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                    //签到时间签退时间
                    String signInTime = object.optString("signInTime");
                    String signOutTime = object.optString("signOutTime");
                    StringBuilder timeBuilder = new StringBuilder();
                    // Example: signInTime 09:00 and signOutTime 10:30 give clickDate + " 09:00 -
                    // 10:30". With only signInTime the text is clickDate + " 09:00", and with
                    // neither it is clickDate alone.
                    if (!StringUtils.isEmpty(signInTime) && !StringUtils.isEmpty(signOutTime)) {
                        timeBuilder.append(clickDate + " " + signInTime).append(" - ").append(signOutTime);
                    } else if (!StringUtils.isEmpty(signInTime)) {
                        timeBuilder.append(clickDate + " " + signInTime);
                    } else {
                        timeBuilder.append(clickDate);
                    }

                    // Set on every bind, so the handler always carries this row's plan and time
                    // text and replaces the handler of whatever plan used the row before.
                    tv_begin_visit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signIn(object, timeBuilder, view);
                        }
                    });

                    // The handler depends on the label text rather than on the status, so it
                    // relies on case 5 setting exactly 拜访签退. Any other text clears the listener.
                    if (tv_sign_out.getText().toString().equals("拜访签退")) {
                        tv_sign_out.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signOut(object, view);
                            }
                        });
                    } else {
                        // setOnClickListener, even with null, makes the view clickable again, so
                        // clickability is turned off explicitly afterwards.
                        tv_sign_out.setOnClickListener(null);
                        tv_sign_out.setClickable(false);
                    }
                }
            };
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // The row click delivers the item as Object, and it is cast back to the JSONObject
            // stored in items.
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object object, int position) {
                    openPlanDetail(view, holder, (JSONObject) object, position);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail screen with the plan id, clickDate and the BUSINESS_ID argument; getInt
     * yields 0 if that argument was never set.
     */
    final void openPlanDetail(View view, RecyclerView.ViewHolder holder, JSONObject o, int position) {
        Intent intent = new Intent(getActivity(), VisitPlanDetailActivity.class);
        intent.putExtra("dataId", o.optString("id"));
        intent.putExtra("currentDate", clickDate);
        intent.putExtra("BUSINESS_ID", getArguments().getInt("BUSINESS_ID"));
        startActivity(intent);
    }
}
