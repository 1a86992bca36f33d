/*
 * Abstract base screen for a paged list of one business type. onCreate reads the business id, type
 * name and select mode from the intent, then refreshUi builds the toolbar, the optional search bar
 * and a JYListRefreshManager driven by the subclass's refresh callback, and fetches saved common
 * queries. Subclasses supply views, the refresh callback, the add action and the empty-page text,
 * and report results through onDataLoaded or onLoadFailed. Range picks, filter changes, search
 * text and registered event-bus keys all lead to refreshManager.loadFirstPageData. Keyboard,
 * search and add-button changes go through one Handler keyed by four message codes.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.DataRangeBean;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessItem;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.customer.search.CommonSearchActivity;
import com.obnefen.volafox.ui.filter.SlideFilterFragment;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.input.InputHelper;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.text.TextChangeObservable;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 列表
 */
public abstract class CommonListActivity<T> extends JYActivity {
    /**
     * Message codes for the handler: HIDE_KEYBOARD collapses and unfocuses the search box,
     * SEARCHINTPUT reloads the first page, and SHOWFAB and HIDEFAB change the add button only when
     * it is in the opposite state.
     */
    private final static int HIDE_KEYBOARD = 0;
    private final static int SEARCHINTPUT = 1;
    private final static int SHOWFAB = 2;
    private final static int HIDEFAB = 3;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.no_data_llayout)
    protected CommonLoadingDataPage mLayoutNoData;
    @BindView(R.id.recycler_view)
    protected LRecyclerView mRecyclerView;
    @BindView(R.id.fab)
    protected FloatingActionButton mFab;
    @BindView(R.id.toolbar_iv_filter)
    protected ImageButton filterBtn;
    @BindView(R.id.ll_search)
    protected LinearLayout ll_search;
    @BindView(R.id.toolbar_iv_search)
    protected ImageButton searchBtn;
    @BindView(R.id.et_search)
    protected EditText etSearch;

    protected Activity activity;

    /**
     * Read from the BUSINESS_ID extra, where -1 means absent and makes onCreate finish. It also
     * keys BusinessTables lookups, both event-bus registrations, and the common-query request.
     */
    public int businessId;

    /**
     * 选择模式
     */
    protected boolean selectMode;
    /**
     * 筛选
     */
    protected SlideFilterFragment filterFragment;
    private InputHelper searchHelper;
    /**
     * Starts true and turns false with the first non-empty search text. Nothing in this class sets
     * it back to true, so after the first input every later change, clearing included, triggers a
     * reload.
     */
    private boolean searchCleared = true;
    protected String searchText;//搜索输入文字
    protected boolean autoLoad = true;

    public int rangeId = 1;//当前内容显示范围id
    /**
     * Filled at most once, by the first successful load whose response carries ranges. Index 0 is
     * treated as the default range when choosing the empty-page text.
     */
    protected List<DataRangeBean> dataRanges = new ArrayList<>();
    protected FragmentManager fragmentManager;

    protected String businessTypeName = "";

    // 刷新
    JYListRefreshManager<T> refreshManager;
    // 推荐
    private String filtersJson = "";
    /**
     * Both this and filtersJson are set by loadCommonQueries and handed to the filter fragment
     * when it is first created. If the drawer opens before that request returns, the fragment gets
     * the empty JSON string and a null list.
     */
    private ArrayList<OftenFilterBean> commonQueries = null;

    /**
     * Runs once from onCreate, after selectMode is known. The add button is shown only outside
     * select mode and when BusinessTables has a model type for businessId. Common queries are
     * fetched only while no filter fragment exists. The refresh manager is built last, so the
     * first page request starts after the toolbar and search setup.
     */
    private void refreshUi() {
        // 添加按钮
        if (selectMode || BusinessTables.getModelTypes().get(businessId) == null) {
            mFab.setVisibility(View.GONE);
        } else {
            mFab.setVisibility(View.VISIBLE);
        }
        // ToolBar
        initToolbar();
        // 搜索栏
        if (isSearchEnabled()) {
            showSearchBar();
        }
        // 推荐过滤条件
        if (filterFragment == null) {
            loadCommonQueries(businessId);
        }
        // 刷新
        initRefreshManager();
    }

    /**
     * Calls the subclass hook initViews before the action bar is set up. The empty toolbar title
     * leaves mTvTitle as the only visible title.
     */
    private void initToolbar() {
        // 控件初始化
        initViews();

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 左上角按钮
        mToolbar.setNavigationIcon(R.drawable.customer_back_arrow);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 下拉刷新上拉加载实现
     */
    private void initRefreshManager() {
        // The subclass callback supplies the actual page loading. The empty page shows
        // getNoDataText until a filter or range changes it.
        refreshManager = new JYListRefreshManager<>(getContext(), mRecyclerView, getRefreshCallback());

        refreshManager.setNoDataLayout(mLayoutNoData, getNoDataText());
        refreshManager.loadFirstPageData();
    }

    /**
     * 范围
     */
    private void showRangePopup() {
        // The popup receives the current title text, which names the picked range, or the first
        // range after a load.
        JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), dataRanges, mTvTitle.getText().toString());
        popWindow.setOnItemClick(MenuItemClickListener.create(this, popWindow));
        popWindow.setOnDismissListener(PopupDismissListener.create(this));
        popWindow.showPopupWindow(mTvTitle);
    }

    private void showSearchBar() {
        ll_search.setVisibility(View.VISIBLE);
        initSearchHelper();
        bindSearchListeners();
    }

    private void initSearchHelper() {
        // 搜索区域键盘监听
        searchHelper = new InputHelper(etSearch, getContext(), false);
        searchHelper.setOnKeyboardStateChangedListener(KeyboardStateListener.create(this));
    }

    /**
     * Text changes are debounced by 700 ms, so only the last edit in a pause reaches
     * onSearchTextChanged, and it arrives on the main thread where the views can be changed.
     */
    private void bindSearchListeners() {
        ll_search.setOnClickListener(CommonListOnClickListener.create(this));
        etSearch.setOnFocusChangeListener(CommonListFocusChangeListener.create(this));
        // 搜索栏输入文字监听
        TextChangeObservable.textChanges(etSearch).debounce(700L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(CommonListTextConsumer.create(this));
    }

    final void setTitleArrowDrawable() {
        Drawable drawerDrawer = getResources().getDrawable(R.drawable.customer_popup_close);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawerDrawer.setBounds(0, 0, drawerDrawer.getMinimumWidth(), drawerDrawer.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawerDrawer, null);
    }

    private void focusSearchAndShowKeyboard(View view) {
        // Does nothing when the box already has focus, so repeated taps on the bar do not reopen
        // the keyboard.
        if (!etSearch.hasFocus()) {
            // 只有编辑的时候键盘才弹起
            etSearch.requestFocus();
            KeyboardUtils.showKeyboard(etSearch, getContext());
        }
    }

    private void setSearchExpanded(View v, boolean expanded) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etSearch.getLayoutParams();
        // The box fills the row while it has focus and shrinks back to the width of its text when
        // focus leaves.
        layoutParams.width = expanded ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT;
        etSearch.setLayoutParams(layoutParams);
    }

    // 供监听类调用的入口
    static void handleReloadClick(CommonListActivity activity, View view) {
        activity.refreshList(view);
    }

    static void handleSearchFocusChange(CommonListActivity activity, View view, boolean hasFocus) {
        activity.setSearchExpanded(view, hasFocus);
    }

    static void handleSearchTextChange(CommonListActivity activity, CharSequence text) {
        activity.onSearchTextChanged(text);
    }

    static void handleFilterChange(CommonListActivity activity, Object bean) {
        activity.onFilterChanged(bean);
    }

    static void handleKeyboardStateChange(CommonListActivity activity, boolean isUp) {
        activity.updateFabVisibility(isUp);
    }

    static void handleSearchBarClick(CommonListActivity activity, View view) {
        activity.focusSearchAndShowKeyboard(view);
    }

    /**
     * Called for a pick in the range popup. After storing the new rangeId it chooses the
     * empty-page text: the filter message when a filter is active, or when more than one range
     * exists and the pick is not index 0. For example, with ranges 1 and 2, picking 2 gives size 2
     * > 1 and 2 != 1, so the filter message shows. The list is hidden before reloadData runs.
     */
    final void onRangeSelected(JYMenuPopWindow popWindow, AdapterView<?> parent, View view, int position, long id) {
        popWindow.dismiss();
        final DataRangeBean item = ((DataRangeBean) parent.getItemAtPosition(position));
        mTvTitle.setText(item.getRangeName());
        // Puts the closed-arrow icon back on the title now that the popup is gone.
        Drawable drawerDrawer = getResources().getDrawable(R.drawable.customer_popup_close);
        drawerDrawer.setBounds(0, 0, drawerDrawer.getMinimumWidth(), drawerDrawer.getMinimumHeight());
        mTvTitle.setCompoundDrawables(null, null, drawerDrawer, null);
        //更新范围id
        rangeId = item.getRangeId();
        if ((filterFragment != null && filterFragment.hasFilter()) || (dataRanges.size() > 1 && rangeId != dataRanges.get(0).getRangeId())) {
            refreshManager.setNoDataLayoutText(mLayoutNoData, getString(R.string.string_search_filter_nothing));
        } else {
            refreshManager.setNoDataLayoutText(mLayoutNoData, getNoDataText());
        }
        mRecyclerView.setVisibility(View.GONE);
        //更新数据
        reloadData();
    }
    
    @Override
    public void onBackPressed() {
        // Back first closes an open end-side filter drawer, and only leaves the screen when the
        // drawer is closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({
            R.id.toolbar_tv_title,
            R.id.fab,
            R.id.toolbar_iv_filter,
            R.id.toolbar_iv_search})
    public void onClickToolBar(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv_title:
                // With no ranges, either not loaded yet or none returned, the arrow is removed and
                // nothing opens.
                if (dataRanges.isEmpty()) {
                    mTvTitle.setCompoundDrawables(null, null, null, null);
                    return;
                }
                Drawable drawerDrawer = getResources().getDrawable(R.drawable.customer_popup_open);
                drawerDrawer.setBounds(0, 0, drawerDrawer.getMinimumWidth(), drawerDrawer.getMinimumHeight());
                mTvTitle.setCompoundDrawables(null, null, drawerDrawer, null);
                // The open-arrow icon is set even for a single range, but the popup opens only for
                // two or more.
                if (dataRanges.size() > 1) {
                    showRangePopup();
                }
                break;
            case R.id.fab:
                onAddClicked();
                break;
            case R.id.toolbar_iv_filter:
                // The fragment is created only when hasFilter allows it, but the drawer opens
                // either way.
                if (hasFilter()) {
                    // 筛选
                    showFilterFragment();
                }
                mDrawerLayout.openDrawer(Gravity.END);
                break;

            case R.id.toolbar_iv_search:
                // Opens the separate search screen for the same business, passing the id under the
                // same BUSINESS_ID key.
                Intent intent = new Intent(this, CommonSearchActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list_main);
        activity = this;
        fragmentManager = getSupportFragmentManager();
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        businessTypeName = getIntent().getStringExtra("BUSINESS_TYPE_NAME");
        if (StringUtils.isEmpty(businessTypeName)) {
            businessTypeName = BusinessTables.findById(businessId).getBusinessName();
        }
        // A missing BUSINESS_ID extra leaves -1, and the screen shows a toast and closes before
        // any list setup or event registration.
        if (businessId == -1) {
            Logger.log("-----------businessId错误");
            ToastUtils.showToastString(getContext(), "无权限");
            finish();
            return;
        }

        mTvTitle.setText(businessTypeName);
        // 选择模式
        selectMode = getIntent().getBooleanExtra("BUSINESS_LIST_SELECT_MODE", false);
        if (selectMode) {
            mFab.setVisibility(View.GONE);
        }

        // refreshUi depends on businessId and selectMode, which are set above.
        refreshUi();

        // Both event keys are derived from businessId, each registered with its own
        // CommonListCallAction for this activity.
        eventBus.register(AppConfig.getRefreshEventKey(businessId), CommonListCallAction.create(this));
        // the filter drawer applies its conditions through the same reload
        eventBus.register(AppConfig.getFilterEventKey(businessId), CommonListCallAction.create(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // searchHelper exists only when isSearchEnabled returned true, hence the null check.
        if (searchHelper != null) {
            searchHelper.release();
        }

    }

    /**
     * 初始化VIew
     */
    public abstract void initViews();

    /**
     * 获取刷新回调
     */
    public abstract JYListRefreshManager.IJYListRefreshManager<T> getRefreshCallback();

    /**
     * 添加click
     */
    public abstract void onAddClicked();

    /**
     * NoDataText
     */
    public abstract String getNoDataText();


    /**
     * Returns the picked record to the caller with RESULT_OK. businessId, dataId and dataName are
     * always put; businessName is added only when BusinessTables knows the id. The businessId
     * parameter shadows the field.
     */
    protected void finishWithResult(int businessId, String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra("businessId", businessId);
        BusinessItem businessItem = BusinessTables.getTablesById().get(businessId);
        if (businessItem != null) {
            intent.putExtra("businessName", businessItem.getBusinessName());
        }
        intent.putExtra("dataId", userId);
        intent.putExtra("dataName", userName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the box itself rather than s. Empty text collapses the box, hides the keyboard and
     * clears searchText; non-empty text is stored. A reload is posted only once something has been
     * typed. For example, a first "ab" reloads, clearing to "" later reloads again with an empty
     * searchText, and an empty event before any typing does not reload.
     */
    private void onSearchTextChanged(CharSequence s) {
        if (StringUtils.isEmpty(etSearch.getText().toString())) {
            handler.sendEmptyMessage(HIDE_KEYBOARD);
            searchText = "";
        } else {
            searchCleared = false;
            searchText = etSearch.getText().toString();
        }
        if (!searchCleared) {
            handler.sendEmptyMessage(SEARCHINTPUT);
        }
    }

    /**
     * 筛选回调
     */
    private void onFilterChanged(Object bean) {
        // A Boolean payload reloads without touching the drawer. Any other payload goes through
        // reloadData, which also closes an open drawer.
        if (bean instanceof Boolean) {
            reloadAfterFilter();
        } else {
            reloadData();
        }
    }

    private void refreshList(View view) {
        reloadData();
    }

    private void updateFabVisibility(boolean isUp) {
        // In select mode, or without a model type, the button stays hidden and keyboard changes
        // are ignored.
        if (selectMode || BusinessTables.getModelTypes().get(businessId) == null) {
            // 选择&&无权限
        } else {
            // Hiding is immediate while the keyboard is up; showing waits 100 ms after the
            // keyboard goes down.
            if (isUp) {
                handler.sendEmptyMessage(HIDEFAB);
            } else {
                handler.sendEmptyMessageDelayed(SHOWFAB, 100);
            }
        }
    }

    /***
     * 统计
     */
    private View buildStatsHeader(String stats) {
        // Reuses the adapter's existing header and only updates its text, returning null so the
        // caller adds nothing. Otherwise it inflates a new header and returns it for adding. The
        // text after the first full-width colon turns orange; for "Total：12" only "12" is colored.
        // Without a colon, indexOf gives -1, so the span starts at 0 and covers the whole string.
        View header = refreshManager.getLAdapter().getHeaderView();
        boolean existed = true;
        if (header == null) {
            header = getLayoutInflater().inflate(R.layout.top_header_stats_layout, null);
            existed = false;
        }
        TextView title = (TextView) findView(header, R.id.tv_stats);
        SpannableStringBuilder style = new SpannableStringBuilder(stats);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8000")), stats.indexOf("：") + 1, stats.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(style);
        return existed ? null : header;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the
     * activity's main thread, so every message runs on the UI thread.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_KEYBOARD:
                    // Same collapse as losing focus, plus clearing focus and hiding the keyboard.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etSearch.getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    etSearch.setLayoutParams(layoutParams);
                    etSearch.clearFocus();
                    KeyboardUtils.hideKeyboard(etSearch, getContext());
                    break;

                case SEARCHINTPUT:
                    // 输入搜索
                    refreshManager.loadFirstPageData();
                    break;

                case SHOWFAB:
                    if (mFab.getVisibility() == View.GONE)
                        mFab.setVisibility(View.VISIBLE);
                    break;
                case HIDEFAB:
                    if (mFab.getVisibility() == View.VISIBLE)
                        mFab.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    // 刷新列表
    public void reloadData() {
        refreshManager.loadFirstPageData();
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        if (filterFragment != null) {
            if (filterFragment.hasFilter()) {
                filterBtn.setImageResource(R.drawable.icon_filter);
                refreshManager.setNoDataLayoutText(mLayoutNoData, getString(R.string.string_search_filter_nothing));
            } else {
                filterBtn.setImageResource(R.drawable.icon_filter_un);
                refreshManager.setNoDataLayoutText(mLayoutNoData, getNoDataText());
            }
        }
    }

    /**
     * Same as reloadData, except that the drawer is left as it is.
     */
    public void reloadAfterFilter() {
        refreshManager.loadFirstPageData();
        if (filterFragment != null) {
            if (filterFragment.hasFilter()) {
                filterBtn.setImageResource(R.drawable.icon_filter);
                refreshManager.setNoDataLayoutText(mLayoutNoData, getString(R.string.string_search_filter_nothing));
            } else {
                filterBtn.setImageResource(R.drawable.icon_filter_un);
                refreshManager.setNoDataLayoutText(mLayoutNoData, getNoDataText());
            }
        }
    }

    public boolean hasFilter() {
        return true;
    }

    // 是否有搜索栏
    public boolean isSearchEnabled() {
        return false;
    }

    // 赋值请求参数
    public void putFilterParams(Map<String, String> params) {
        if (filterFragment != null) {
            Logger.log(filterFragment.getFilterJson());
            //传递过滤条件
            params.put("filters", filterFragment.getFilterJson());
            params.put("defaultQuerySwitch", (filterFragment.isFilterChanged() ? "1" : "0"));
        } else {
            params.put("defaultQuerySwitch", "1");
        }
    }

    // 显示筛选栏
    protected void showFilterFragment() {
        // Created lazily on the first filter tap, with whatever filters JSON and common queries
        // have loaded so far; later taps reuse it.
        if (filterFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            filterFragment = SlideFilterFragment.newInstance(businessId, filtersJson, commonQueries);
            transaction.replace(R.id.customer_right_filter, filterFragment);
            transaction.commit();
        }
    }

    /**
     * Marks the load as failed and makes the empty page clickable; onDataLoaded removes that click
     * listener again.
     */
    public void onLoadFailed() {
        refreshManager.loadDataFailure();
        mLayoutNoData.setOnClickListener(SearchCancelClickListener.create(this));
    }

    // 成功后的回调
    public void onDataLoaded(CommonListJsonBean item) {
        // 无网络-无数据时：点击重新加载数据，如果有数据直接设置为空闲状态
        mLayoutNoData.setOnClickListener(null);
        //判断范围集合是否存在
        if (dataRanges.isEmpty()) {
            // This branch runs only while the list is empty, so ranges from later responses are
            // ignored. The title takes the first range's name, and the arrow appears only with
            // more than one range.
            dataRanges.clear();
            List<DataRangeBean> rangeData = item.getDataRange();
            if (rangeData != null && !rangeData.isEmpty()) {
                dataRanges.addAll(rangeData);
                mTvTitle.setText(dataRanges.get(0).getRangeName());
                if (dataRanges.size() > 1) {
                    Drawable drawerDrawer = getResources().getDrawable(R.drawable.customer_popup_close);
                    drawerDrawer.setBounds(0, 0, drawerDrawer.getMinimumWidth(), drawerDrawer.getMinimumHeight());
                    mTvTitle.setCompoundDrawables(null, null, drawerDrawer, null);
                }
            }
        }
        // 统计
        if (!StringUtils.isEmpty(item.getStats())) {
            View statsHeader = buildStatsHeader(item.getStats());
            if (statsHeader != null) {
                refreshManager.addHeader(statsHeader);
            }
        }
        // Passes the total and the page rows to the refresh manager after any stats header is set
        // up.
        refreshManager.loadDataSucess(item.getTotal(), item.getList());
    }

    // 根据业务id获取常用过滤条件
    private void loadCommonQueries(final int businessId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));

        RetrofitHelper.execute(ApiClient.getService().userCommonQueryList(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray array = obj.optJSONArray("commonQuerys");
                    if (array != null) {
                        // 常用筛选
                        commonQueries = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            OftenFilterBean bean = OftenFilterBean.JsonToBean(array.optJSONObject(i));
                            bean.setSelect(bean.isDefault());
                            commonQueries.add(bean);
                            if (bean.isDefault()) {
                                filterBtn.setImageResource(R.drawable.icon_filter);
                            }
                        }
                    }
                    filtersJson = obj.optString("filters");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
