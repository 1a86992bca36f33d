package com.obnefen.volafox.ui.crm.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.text.TextChangeObservable;
import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The searchable record picker of a module: the records related to a customer (or all, without
 * one), page by page, searched by keyword as the user types. The subclass names the row layout
 * (itemLayoutRes, in initViews), makes the page request, fills a row and decides what a tap on a
 * record does (usually answering "RELATION_NAME_TAG" + businessId on the bus).
 *
 * Extras: customerId, BUSINESS_ID, RELATION_NAME (the title), isSelected (picking rather than
 * browsing, true when absent), FUN_BUSINESS_ID (the module of the form that picks, -1 for none).
 * The page request carries page, pageSize, keyword and funBusinessId; the answer is
 * {"total": pages, "list": [records]}.
 */
public abstract class JYRelationListBaseActivity extends JYActivity {

    private static final int PAGE_SIZE = 10;

    protected String customerId;
    protected int businessId;
    protected int funBusinessId;
    protected String relationName;
    protected boolean isSelectedMode;
    /** The row layout; the subclass sets it in initViews. */
    protected int itemLayoutRes;

    private EditText etSearch;
    private View searchCancel;
    private LRecyclerView recyclerView;
    private CommonLoadingDataPage emptyView;
    private final List<JSONObject> records = new ArrayList<>();
    private CommonAdapter<JSONObject> adapter;
    private String keyword = "";
    private int pageIndex = 1;
    private Subscription searchSubscription;

    /** Adds the module's own parameters to map and returns the request of one page. */
    protected abstract Observable<String> createListRequest(Map<String, String> map);

    protected abstract void convertItem(ViewHolder holder, JSONObject item, int position);

    protected abstract void onItemPicked(JSONObject item);

    /** The subclass's set-up before the list is built. */
    protected void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list);
        customerId = getIntent().getStringExtra("customerId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        funBusinessId = getIntent().getIntExtra("FUN_BUSINESS_ID", -1);
        relationName = getIntent().getStringExtra("RELATION_NAME");
        isSelectedMode = getIntent().getBooleanExtra("isSelected", true);
        setTitleText(TextUtils.isEmpty(relationName) ? "" : (isSelectedMode ? "选择" : "") + relationName);
        initViews();

        KeyboardRelativeLayout root = findView(R.id.rl_relation_root);
        root.setOnKeyboardStateChangedListener(JYRelationListKeyboardListener.create(this));
        findView(R.id.ll_relation_search).setOnClickListener(JYRelationListHeaderClickListener.create(this));
        etSearch = findView(R.id.et_relation_search);
        etSearch.setHint("搜索" + (relationName == null ? "" : relationName));
        searchCancel = findView(R.id.tv_relation_cancel);
        searchCancel.setOnClickListener(JYRelationListActionClickListener.create(this));
        searchSubscription = TextChangeObservable.textChanges(etSearch)
                .debounce(700L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(JYRelationListTextConsumer.create(this));

        emptyView = findView(R.id.ld_relation_empty);
        emptyView.setLayoutClickLoadData(JYRelationListItemClickListener.create(this));
        adapter = new CommonAdapter<JSONObject>(getContext(), itemLayoutRes, records) {
            @Override
            protected void convert(ViewHolder holder, JSONObject item, int position) {
                convertItem(holder, item, position);
            }
        };
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        wrapper.setOnItemClickListener(JYRelationListItemListener.create(this));
        recyclerView = findView(R.id.lrv_relation_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(wrapper);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setOnRefreshListener(() -> loadPage(1));
        recyclerView.setOnLoadMoreListener(() -> loadPage(pageIndex + 1));
        emptyView.showLoadingPage();
        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        searchSubscription.unsubscribe();
        super.onDestroy();
    }

    private void loadPage(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pageSize", PAGE_SIZE + "");
        map.put("keyword", keyword);
        map.put("funBusinessId", funBusinessId + "");
        final String requestKeyword = keyword;
        RetrofitHelper.execute(createListRequest(map), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                pageIndex = page;
                if (page == 1) {
                    records.clear();
                }
                int total = 0;
                try {
                    JSONObject json = new JSONObject(data);
                    total = json.optInt("total");
                    JSONArray list = json.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        records.add(list.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                emptyView.showEmptyPage();
                recyclerView.refreshComplete(PAGE_SIZE);
                recyclerView.setNoMore(page >= total);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                recyclerView.refreshComplete(PAGE_SIZE);
                if (records.isEmpty()) {
                    emptyView.showErrorPage();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** A tap on the search bar puts the cursor in it and brings up the keyboard. */
    void onSearchBarClick(View view) {
        etSearch.requestFocus();
        KeyboardUtils.showKeyboard(etSearch, getContext());
    }

    /** The text as it stands 0.7 s after the last key: the records are searched again. */
    void onSearchTextChanged(CharSequence text) {
        keyword = text.toString().trim();
        searchCancel.setVisibility(keyword.isEmpty() && !etSearch.hasFocus() ? View.GONE : View.VISIBLE);
        loadPage(1);
    }

    /** The cancel button shows while the user searches: with the keyboard up or a keyword set. */
    void onKeyboardStateChanged(boolean open) {
        if (!open && keyword.isEmpty()) {
            etSearch.clearFocus();
        }
        searchCancel.setVisibility(open || !keyword.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Cancel: the keyword goes, and with it the search. */
    void onCancelSearchClick(View view) {
        KeyboardUtils.hideKeyboard(etSearch, getContext());
        etSearch.clearFocus();
        etSearch.setText("");
        searchCancel.setVisibility(View.GONE);
    }

    /** A tap on the error page loads again. */
    void onReloadClick(View view) {
        emptyView.showLoadingPage();
        loadPage(1);
    }

    void onItemClick(View view, int position) {
        onItemPicked(records.get(position));
    }
}
