/*
 * Drives the home dashboard. `initViews` wraps a `JSONObject` list adapter in an
 * `LRecyclerViewAdapter` (which adds header and footer support), registers for the force-refresh
 * event and starts a refresh. `requestHomeData` sends the push id and, on success, caches parts of
 * the response, reloads `BusinessTables`, sets the title, tells `MainActivity` to refresh its
 * functions and refills `dataList` with statistic cards. It then updates the message bar, app
 * badge, header and empty state. `refreshIfNeeded` runs when the fragment is shown again or a
 * force-refresh arrives; it refreshes on a flag or after 60 seconds.
 */
package com.obnefen.volafox.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.activity.CaptureActivity;
import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.base.badge.BadgeManager;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.ui.home.msg.HomeMsgTypeListActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanListActivity;
import com.obnefen.volafox.ui.mine.MineCenterActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.LoginChecker;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.device.DeviceUtils;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.prefs.CacheStore;
import com.obnefen.volafox.utils.text.DateUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the top bar views and for the header sections registered in `updateHeader`.
 */
public class HomeIndexFragment extends JYFragment implements View.OnClickListener {
    @BindView(R.id.icon_scanner)
    ImageView ivScanner;
    @BindView(R.id.icon_head)
    ImageView ivHead;
    @BindView(R.id.rl_top_msg)
    RelativeLayout rlTopMsg;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.toolbar_tv_title)
    TextView toolbarTvTitle;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLayout;

    @BindView(R.id.iv_notice_type)
    ImageView ivNoticeType;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.tv_notice_type)
    TextView tvNoticeType;
    @BindView(R.id.tv_notice_time)
    TextView tvNoticeTime;
    @BindView(R.id.tv_notice_count)
    TextView tvNoticeCount;

    /**
     * The header and footer views start null and are inflated and added to `wrapperAdapter` at
     * most once, on first use. The fields below them point into `headerView`.
     */
    private View headerView;
    private View footerView;
    private TextView todoCountView;
    private RelativeLayout todoLayout;
    private ImageView planCountView;
    private RelativeLayout planLayout;
    private TextView checkHintView;
    private LinearLayout checkLayout;

    /**
     * Backing list for `adapter`; created in `initViews` before `setupRecyclerView` so the adapter
     * receives a non-null list.
     */
    private ArrayList<JSONObject> dataList;
    private CommonAdapter<JSONObject> adapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Row accent colors, picked by position modulo 4 in `convert`.
     */
    private String[] tagColors = new String[]{"#FA7979", "#FDB523", "#7ed81b", "#359ce9"};
    //上次刷新数据的时间
    private long lastRefreshTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_index_layout;
    }

    /**
     * Starts the list's pull-to-refresh, which invokes the refresh listener set in `initViews`.
     */
    void refreshList(View view) {
        recyclerView.refresh();
    }

    /**
     * The count comes from `requestHomeData` as messages plus to-dos. On devices whose
     * manufacturer matches "Xiaomi" (case ignored), the badge is not set.
     */
    public void updateBadge(int count) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {//过滤小米手机了
            BadgeManager.create(getActivity()).setCount(count);
        }
    }

    /**
     * The first call inflates the header, adds it to `wrapperAdapter` and caches its child views;
     * later calls only update them. `attenceCardTip` must be non-null, because `optInt` is called
     * on it directly.
     */
    public void updateHeader(int todoCount, int planCount, JSONObject attenceCardTip) {
        if (headerView == null) {
            headerView = getActivity().getLayoutInflater().inflate(R.layout.view_home_index_header, null);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerView.setLayoutParams(layoutParams);
            wrapperAdapter.addHeaderView(headerView);
            todoCountView = (TextView) headerView.findViewById(R.id.tv_todo_count);
            todoLayout = (RelativeLayout) headerView.findViewById(R.id.lin_todo);
            planCountView = (ImageView) headerView.findViewById(R.id.tv_plan_count);
            checkHintView = (TextView) headerView.findViewById(R.id.tv_check_hint);
            planLayout = (RelativeLayout) headerView.findViewById(R.id.lin_plan);
            checkLayout = (LinearLayout) headerView.findViewById(R.id.lin_check);
            planLayout.setOnClickListener(this);
            checkLayout.setOnClickListener(this);
        }
        // A count of 0 or below hides the bubble; for example, 5 shows the text produced by
        // `NumberUtils.intToString(5)`.
        if (todoCount < 1) {
            todoCountView.setVisibility(View.GONE);
        } else {
            todoCountView.setVisibility(View.VISIBLE);
            todoCountView.setText(NumberUtils.intToString(todoCount));
        }
        todoLayout.setOnClickListener(this);

        String nowDate = DateUtils.getNowDate();
        // The plan dot is hidden when there are no plans, or when the stored plan date equals
        // today's date string from `DateUtils`.
        if (planCount < 1 || AppSettings.getPlanDate().equals(nowDate)) {
            planCountView.setVisibility(View.GONE);
        } else {
            planCountView.setVisibility(View.VISIBLE);
        }
        // A missing `isShow` key also reads as 0 through `optInt`, so it hides the attendance row.
        if (attenceCardTip.optInt("isShow") == 0) {
            checkLayout.setVisibility(View.GONE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
            checkHintView.setText(attenceCardTip.optString("msg"));
        }
    }

    /**
     * With data present, the empty page is hidden and the footer is shown, being created and added
     * on first use. With no data, the footer is hidden and the page shows either a retry-able
     * error (state 1) or an empty message (any other state).
     */
    public void updateEmptyState(int state) {
        if (dataList.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            if (footerView == null) {
                footerView = getActivity().getLayoutInflater().inflate(R.layout.veiw_home_footer_more, null);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(layoutParams);
                wrapperAdapter.addFooterView(footerView);
                footerView.setOnClickListener(IndexStatisticsClickListener.create(this));
            }
            footerView.setVisibility(View.VISIBLE);
        } else {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
            noDataLayout.setVisibility(View.VISIBLE);
            if (state == 1) {//网络错误
                noDataLayout.showErrorPage();
                noDataLayout.setLayoutClickLoadData(IndexClickListener.create(this));
            } else {
                noDataLayout.showEmptyPage();
                noDataLayout.setNoDataReason("暂无数据分析权限");
            }
        }

    }

    /**
     * Switches styles at half the total scroll range (integer division). For example, with a range
     * of 301, half is 150: an offset of -149 keeps the transparent bar with white text, while -150
     * switches to the primary-colored bar.
     */
    void updateToolbarStyle(AppBarLayout appBarLayout, int verticalOffset) {
        int totalRange = appBarLayout.getTotalScrollRange();
        int halfRange = totalRange / 2;

        if (Math.abs(verticalOffset) < halfRange) {
            toolbarTvTitle.setTextColor(getResources().getColor(R.color.white));
            ivScanner.setImageResource(R.drawable.home_icon_scan_login);
            mToolbar.setBackgroundColor(getResources().getColor(R.color.trans));
        } else {
            ivScanner.setImageResource(R.drawable.home_icon_scan_login_org);
            toolbarTvTitle.setTextColor(getResources().getColor(R.color.font_color_org));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    private void setTitleFromData(JSONObject json) {
        String eprName = json.optString("eprName");
        toolbarTvTitle.setText(eprName);
    }

    void openStatistics(View view) {
        BusinessNavigator.startAddWithId(getActivity(), JYBusinessType.OA_ADMINDATA.getBusinessType(), BusinessTables.getBusinessId(JYBusinessType.OA_ADMINDATA), "数据统计");
    }

    /*刷新数据*/
    final void reload() {
        requestHomeData();
    }

    /*接收到通知刷新首页*/
    void onForceRefresh(Object data) {
        AppConfig.forceRefreshHome();
        refreshIfNeeded();
    }

    /**
     * `position` indexes `dataList` directly. The key "statisticAttence" opens the native
     * attendance statistics with the admin flag; any other item opens a web view using its
     * `title`, `succURL` and `isShowFilter` fields.
     */
    final void onItemClick(View view, int position) {
        JSONObject jData = dataList.get(position);
        if (jData.optString("funkey").equals("statisticAttence")) {//考勤统计
            Intent intent = new Intent(getActivity(), CheckStatisticsActivity.class);
            intent.putExtra("admin", true);
            startActivity(intent);
        } else {
            JYWebViewActivity.start(getActivity(), jData.optString("title"), jData.optString("succURL"), jData.optInt("isShowFilter"));
        }
    }

    /**
     * Loads the avatar and builds the row adapter over `dataList`. It wraps that adapter in
     * `wrapperAdapter`, which must exist before `updateHeader` or `updateEmptyState` add views to
     * it. Load-more is disabled, since the whole list comes from one request.
     */
    private void setupRecyclerView() {
        UserInfo userInfo = AppSettings.getUserInfo();
        ImageLoader.loadAvatar(getActivity(), ivHead, userInfo.getHeadUrl(), userInfo.getName(), 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonAdapter<JSONObject>(getActivity(), R.layout.item_home_data_list_layout, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, JSONObject o, int position) {
                View sTagView = viewHolder.getView(R.id.tag_view);
                TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
                TextView tvRange = (TextView) viewHolder.getView(R.id.tv_range);
                TextView tvNameTop = (TextView) viewHolder.getView(R.id.tv_name_top);
                TextView tvRightTop = (TextView) viewHolder.getView(R.id.tv_right_top);
                TextView tvNameBottom = (TextView) viewHolder.getView(R.id.tv_name_bottom);
                TextView tvRightBottom = (TextView) viewHolder.getView(R.id.tv_right_bottom);
                tvTitle.setText(o.optString("title"));
                tvRange.setText(o.optString("dataLevelText"));
                tvNameTop.setText(o.optString("text1"));
                tvRightTop.setText(o.optString("text2"));
                tvNameBottom.setText(o.optString("text3"));
                tvRightBottom.setText(o.optString("text4"));

                // Colors repeat every four rows; for example, position 5 uses index 1, the same as
                // position 1.
                int tagType = position % 4;
                int tagColor = Color.parseColor(tagColors[tagType]);
                sTagView.setBackgroundColor(tagColor);
                tvRightTop.setTextColor(tagColor);
                viewHolder.setVisible(R.id.view_divider, (position - 2) != dataList.size() - 1);
            }
        };
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setLoadMoreEnabled(false);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mAppbarLayout.addOnOffsetChangedListener(IndexOffsetChangedListener.create(this));
        wrapperAdapter.setOnItemClickListener(IndexItemClickListener.create(this));
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Must precede `setupRecyclerView`, which passes this list to the adapter.
        dataList = new ArrayList<>();
        setupRecyclerView();
        ((JYActivity) getActivity()).eventBus.register("KEY_FORCE_REFRESH_HOME_DATA", IndexDataCallback.create(this));
        ivHead.setOnClickListener(this);
        ivScanner.setOnClickListener(this);
        rlTopMsg.setOnClickListener(this);
        recyclerView.setOnRefreshListener(IndexRefreshListener.create(this));
        // Starts the first load as soon as the views are wired.
        recyclerView.refresh();
    }

    /**
     * A pending force flag is consumed and triggers a refresh. Otherwise a refresh happens only if
     * a previous call was recorded and more than 60000 ms have passed. `lastRefreshTime` is
     * updated on every call, so the gap is measured from the last check, not from the last
     * refresh.
     */
    public void refreshIfNeeded() {
        Logger.log("-HomeMainFragment--refreshData--", 3);
        if (AppConfig.needRefreshHome) {
            Logger.debug("---HomeMainFragment---refreshData--根据刷新标识刷新数据---");
            // The flag is reset before refreshing, so the next call does not refresh again on the
            // same flag.
            AppConfig.needRefreshHome = false;
            recyclerView.refresh();
            lastRefreshTime = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            // On the first call `lastRefreshTime` is 0, so nothing refreshes and only the time is
            // recorded. For example, a call made 90000 ms after the previous one refreshes, while
            // one made at 30000 ms does not.
            if (lastRefreshTime != 0 && currentTime - lastRefreshTime > 1000 * 60) {//1分钟自动刷新
                Logger.debug("---HomeMainFragment---refreshData--超过60秒自动刷新数据---");
                recyclerView.refresh();
            }
            lastRefreshTime = currentTime;
        }
    }

    /**
     * 请求首页基础数据
     */
    public void requestHomeData() {
        Map<String, String> map = new HashMap<>();
        // When no push id is stored, `LoginChecker.check` runs first; the map then receives
        // whatever `getPushId` returns afterwards.
        if (TextUtils.isEmpty(AppSettings.getPushId())) {
            LoginChecker.check();
        }
        map.put("pushId", AppSettings.getPushId());
        RetrofitHelper.execute(ApiClient.getService().indexIndex(map), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    Logger.info("----------getNetData 前-----" + System.currentTimeMillis());
                    // Ends the refresh indicator before parsing, so it stops even if parsing later
                    // throws.
                    recyclerView.refreshComplete(0);
                    JSONObject json = new JSONObject(data);
                    AppSettings.saveCardJson(json.optString("cardArray", ""));
                    CacheStore.saveFunctionList(json.optString("tableList"));
                    CacheStore.saveAddFunctionList(json.optString("tableAdd"));
                    BusinessTables.loadTables();
                    BusinessTables.loadModules();

                    // `getInt` throws when either data-level key is missing; control then jumps to
                    // the catch, skipping the title, list and header updates below.
                    BusinessTables.setCurrentId(json.getInt("atdStatDataLevel"));
                    BusinessTables.setCurrentType(json.getInt("visitPlanDataLevel"));
                    //获取拜访签到目标列表
                    CacheStore.saveVisitTargetList(json.optString("visitTarget"));
                    //刷新首页顶部title为企业名称
                    setTitleFromData(json);
                    //刷新功能列表
                    ((MainActivity) getActivity()).refreshFunctions();

                    // Cleared before refilling, so a reload replaces the cards rather than
                    // appending to them.
                    dataList.clear();
                    //刷新统计列表
                    JSONArray array = json.optJSONArray("statisticDataLsit");
                    // If "statisticDataLsit" is absent, `optJSONArray` returns null and this call
                    // throws into the catch below.
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        dataList.add(array.optJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                    //刷新消息列表头部
                    JSONObject titleJson = json.optJSONObject("msgInfo");
                    // `titleJson` is used without a null check, so a missing "msgInfo" object also
                    // ends the update in the catch.
                    ivNoticeType.setImageResource(HomeMsgTypeBean.getMsgTypeIcon(titleJson.optInt("msgType")));

                    int msgCount = json.optInt("msgCount");
                    if (msgCount < 1) {
                        tvNoticeCount.setVisibility(View.GONE);
                    } else {
                        tvNoticeCount.setVisibility(View.VISIBLE);
                        tvNoticeCount.setText(NumberUtils.intToString(json.optInt("msgCount")));
                    }
                    tvNoticeType.setText(titleJson.optString("typeName"));
                    tvNoticeContent.setText(titleJson.optString("content"));
                    tvNoticeTime.setText(titleJson.optString("addTime"));

                    //刷新提醒列表头部
                    int todoTotal = json.optInt("todoCount");

                    // For example, 3 unread messages and 2 to-dos set the badge to 5.
                    updateBadge(msgCount + todoTotal);
                    updateHeader(todoTotal, json.optInt("planCount"), json.optJSONObject("attenceCardTip"));

                    // State 0 selects the empty-data message rather than the network-error page
                    // when the list is empty.
                    updateEmptyState(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On request failure, the refresh indicator is stopped and the error page with a retry
            // click is shown if `dataList` is empty.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                recyclerView.refreshComplete(0);
                updateEmptyState(1);
            }
        });
    }

    /**
     * Dispatches by view id. The `lin_*` cases come from header views that receive this listener
     * in `updateHeader`.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_top_msg:
                Intent intent = new Intent(getActivity(), HomeMsgTypeListActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.icon_head:
                startActivity(new Intent(getActivity(), MineCenterActivity.class));
                break;
            case R.id.icon_scanner:
                // The scanner opens only when camera permission is granted; otherwise a toast asks
                // the user to enable it.
                if (DeviceUtils.isCameraPermitted()) {
                    Intent openCameraIntent = new Intent(getActivity(),
                            CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 99);
                } else {
                    ToastUtils.showToast(getActivity(), "请打开此应用的摄像头权限！");
                }
                break;
            case R.id.lin_todo:
                BusinessNavigator.startAdd(getActivity(), JYBusinessType.OA_TODO.getBusinessType(), BusinessTables.getBusinessId(JYBusinessType.OA_TODO));
                break;
            case R.id.lin_plan:
                Intent intent1 = new Intent(getActivity(), HomePlanListActivity.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.lin_check:
                BusinessNavigator.startAddWithId(getActivity(), JYBusinessType.OA_ATTENDANCE.getBusinessType(), BusinessTables.getBusinessId(JYBusinessType.OA_ATTENDANCE), "考勤");
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info("----index--------onHiddenChanged---" + hidden);
        // Only the transition to visible checks whether a refresh is due.
        if (!hidden) {
            refreshIfNeeded();
        }
    }
}
