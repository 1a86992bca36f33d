/*
 * Runs a search screen over either one business module's records or message-center messages,
 * picked by intent extras. Text typed into the search box is debounced and handed to search():
 * empty text loads the history cached for the businessId, any other text queries the server
 * through searchRemote(). Both paths refill the shared resultList, which the adapter draws through
 * convertItem, and searchType records which path filled it so icons, the clear button and the
 * keyboard margin follow along. Tapping a row goes to openItem, which for remote results also
 * appends the row to the cached history before opening it.
 */
package com.obnefen.volafox.ui.crm.customer.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.home.msg.HomeMsgTextActivity;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.input.InputHelper;
import com.obnefen.volafox.utils.prefs.CacheStore;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.text.TextChangeObservable;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 全文搜索
 */
public class CommonSearchActivity extends JYActivity {

    private EditText searchEditText;

    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private LinearLayout listLayout;
    private TextView clearView;

    private InputHelper searchHelper;

    private CommonAdapter<JSONObject> adapter;
    private int businessId;
    /**
     * Set to 0 when search() loads history and to 1 only when a remote response for the current
     * text arrives; convertItem, openItem, adjustBottomMargin and the handler all read it.
     */
    private int searchType = 0;    // 0 历史记录, 1 远程搜索
    /**
     * Handed to the adapter and never reassigned: every refill clears and fills this same list in
     * place, then notifies the adapter.
     */
    private List<JSONObject> resultList = new ArrayList<>();  // 数据集
    private boolean isMsgCenter = false;  // 是否为消息中心搜索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_search);

        // A missing BUSINESS_ID gives -1; if isMsgCenter is also false nothing is set up, so the
        // views, adapter and searchHelper stay null and the screen shows only its layout.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        isMsgCenter = getIntent().getBooleanExtra("isMsgCenter", false);
        if (businessId == -1 && !isMsgCenter) {
            Logger.log("------------------搜索找不到关联类型");
        } else {
            initViews();
            searchHelper = new InputHelper(searchEditText, getContext(), false);
            // Keyboard open and close events reported by searchHelper reach adjustBottomMargin
            // through KeyboardStateListener.
            searchHelper.setOnKeyboardStateChangedListener(KeyboardStateListener.create(this));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // searchHelper stays null when onCreate skipped setup, hence the guard.
        if (searchHelper != null) {
            searchHelper.release();
        }
    }

    @OnClick(R.id.search_cancel)
    public void searchCancel() {
        KeyboardUtils.hideKeyboard(searchEditText, this);
        finish();
    }

    /**
     * 清空历史记录
     */
    void clearHistory(View v) {
        // Overwrites this businessId's stored history with an empty string, then empties
        // resultList and refreshes the adapter so the rows disappear at once.
        CacheStore.saveHistory("", businessId);
        resultList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击事件
     */
    void onItemClick(View view, RecyclerView.ViewHolder holder, JSONObject jsonObject, int position) {
        // view and holder are unused; only the row's JSON and position reach openItem.
        openItem(jsonObject, position);
    }

    /**
     * 填充数据
     */
    private void convertItem(ViewHolder holder, JSONObject item, int position) {
        // The branch must match the row layout picked in initViews: message-center rows use the
        // ids of home_msg_list_item_layout, the others those of item_customer_search.
        if (isMsgCenter) {   // 消息中心搜索
            ImageView iconView = holder.getView(R.id.iv_userIcon);
            TextView titleView = holder.getView(R.id.tv_title);
            TextView contentView = holder.getView(R.id.tv_content);
            TextView timeView = holder.getView(R.id.tv_time);
            View unreadView = holder.getView(R.id.view_unread_point);

            // readStatus defaults to 1 when absent, so a message without the field shows the
            // unread dot; openItem sets it to 2 once the row is tapped.
            if (item.optInt("readStatus", 1) == 1) {
                unreadView.setVisibility(View.VISIBLE);
            } else {
                unreadView.setVisibility(View.GONE);
            }

            titleView.setText(item.optString("content"));
            contentView.setText(item.optString("remark"));
            ImageLoader.loadAvatar(CommonSearchActivity.this, iconView, item.optString("headUrl"), item.optString("userName"), 1);
            timeView.setText(item.optString("timeStr"));
        } else {
            RelativeLayout contentLayout = holder.getView(R.id.rl_content);
            RelativeLayout itemLayout = holder.getView(R.id.rl_item_search);
            TextView tipsView = holder.getView(R.id.tv_tips);

            // A row with isFoot true is the footer that searchRemote appends; it swaps the content
            // for the search_more_tips text on a white background, and openItem does nothing for
            // it.
            if (!item.optBoolean("isFoot", false)) {
                itemLayout.setBackgroundResource(R.drawable.list_item_bg_selector);
                contentLayout.setVisibility(View.VISIBLE);
                tipsView.setVisibility(View.GONE);

                ImageView iconView = holder.getView(R.id.iv_type);
                TextView nameView = holder.getView(R.id.tv_name);

                // The icon is chosen from searchType at bind time, not from how the row was added,
                // so history rows get customer_search_time and remote rows customer_search_btn.
                if (searchType == 0) {   // 历史搜索
                    iconView.setImageResource(R.drawable.customer_search_time);
                } else {
                    iconView.setImageResource(R.drawable.customer_search_btn);
                }
                nameView.setText(item.optString("name"));

            } else {
                itemLayout.setBackgroundResource(R.color.white);
                tipsView.setText(R.string.search_more_tips);
                contentLayout.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 搜索
     */
    void search(CharSequence charSequence) {
        // The charSequence argument is not used; the choice rests on the EditText's current text.
        // Example: after the box is emptied, the debounced empty value leads here and the history
        // is shown again.
        if (StringUtils.isEmpty(searchEditText.getText().toString())) {  // 历史搜索
            String history = CacheStore.getHistory(businessId);
            try {
                searchType = 0;
                resultList.clear();
                // An empty history leaves resultList empty, which the handler then shows with the
                // clear button hidden.
                if (!StringUtils.isEmpty(history)) {
                    JSONArray jsonArray = new JSONArray(history);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        resultList.add(jsonArray.optJSONObject(i));
                    }
                }
                // The view update (list visibility, clear button, adapter refresh) is posted to
                // handler instead of being done inline.
                handler.sendEmptyMessage(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            searchRemote();
        }
    }

    /**
     * 打开新页面
     */
    private void openItem(JSONObject object, int position) {
        try {
            if ( isMsgCenter) {
                // Fields are read with opt* calls, so missing keys give defaults (1 for
                // readStatus, 0 for the other ints) instead of throwing.
                int readStatus = object.optInt("readStatus", 1);
                int optType = object.optInt("optType");
                final int relatedId = object.optInt("businessId");
                final int businessType = object.optInt("businessType");
                final int msgId = object.optInt("msgId");
                String businessDataId = object.optString("businessDataId");
                String content = object.optString("content");

                // The message is marked read locally first so the dot disappears at once; for
                // optType 3 only the unread count is refreshed, for any other type messageMarkRead
                // is sent and the count is refreshed after it succeeds.
                if (readStatus == 1) {  // 未读状态
                    object.put("readStatus", 2);
                    adapter.notifyDataSetChanged();
                    if ( optType != 3) { // 不为业务详情
                        RetrofitHelper.execute(ApiClient.getService().messageMarkRead(msgId), new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                AppConfig.refreshMessageCount();
                            }
                        });
                    } else {
                        AppConfig.refreshMessageCount();
                    }
                }

                // optType picks the destination: 1 shows the text in HomeMsgTextActivity, 2 opens
                // an add form with keys, 3 opens business details, 4 opens a plain add form, 6
                // opens the stop-type list for this msgId; any other value opens nothing.
                switch (optType) {
                    case 2:
                        BusinessNavigator.startAddWithKeys(getContext(), businessType, relatedId, 0,msgId);
                        break;
                    case 3:
                        BusinessNavigator.startDetailsWithKeys(getContext(), businessType, relatedId, businessDataId, 0, msgId);
                        break;
                    case 6:
                        StopTypeListActivity.start(getContext(), msgId + "");
                        break;
                    case 1:
                        Intent msgIntent = new Intent(getContext(), HomeMsgTextActivity.class);
                        msgIntent.putExtra("content", content);
                        startActivity(msgIntent);
                        break;
                    case 4:
                        BusinessNavigator.startAdd(getContext(), businessType, relatedId);
                        break;
                }
            } else if (!object.optBoolean("isFoot", false)) {
                // Only rows from a remote search are cached, so tapping a history row opens it
                // without touching the cache. No duplicate check is made, so tapping the same
                // result twice stores it twice.
                if (searchType == 1) {  // 远程搜索 缓存历史记录
                    String history = CacheStore.getHistory(businessId);
                    try {
                        JSONArray saveArray;
                        // With existing history the row is appended to the end of the parsed
                        // array; with none, a new one-element array is built.
                        if (!StringUtils.isEmpty(history)) {
                            saveArray = new JSONArray(history);
                            saveArray.put(object);
                        } else {
                            saveArray = new JSONArray();
                            saveArray.put(0, object);
                        }
                        Logger.log("----------" + saveArray.toString());
                        CacheStore.saveHistory(saveArray.toString(), businessId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (object != null) {
                    // The business type comes from BusinessTables for this businessId, and the
                    // record is opened by the row's id field.
                    BusinessNavigator.startCustomerAddWithDate(getContext(), BusinessTables.findById(businessId).getBusinessType(), businessId, object.optString("id"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断键盘隐藏或者显示的时候调用该方法
     */
    void adjustBottomMargin(boolean isOpen) {
        // Only when the keyboard is open and remote results are showing is the bottom margin set
        // to the xunfei_layout_height dimension; every other case resets it to 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        int originBottomMargin = params.bottomMargin;
        int newBottomMargin = 0;
        if (isOpen && searchType == 1) {  // kb is open
            newBottomMargin = (int) getResources().getDimension(R.dimen.xunfei_layout_height);
        }
        // setLayoutParams is called only when the margin really changes, which avoids a needless
        // relayout on each keyboard event.
        if (originBottomMargin != newBottomMargin) {
            params.bottomMargin = newBottomMargin;
            recyclerView.setLayoutParams(params);
        }
    }

    /**
     * Must run after the intent extras are read, because isMsgCenter picks the row layout; it also
     * subscribes search() to the search box, debounced by 700 ms and delivered on the main thread,
     * so a search starts only once typing pauses.
     */
    private void initViews() {

        searchEditText = (EditText) findView(R.id.et_search);
        recyclerView = (RecyclerView) findView(R.id.recycler);
        noDataLayout = (LinearLayout) findView(R.id.no_data_layout);
        listLayout = (LinearLayout) findView(R.id.lin_list);
        clearView = (TextView) findView(R.id.tv_clear);

        clearView.setOnClickListener(ClearClickListener.create(this));

        // The layout is fixed here for the activity's lifetime, which keeps it in step with the
        // isMsgCenter branch in convertItem.
        int layoutId = isMsgCenter ? R.layout.home_msg_list_item_layout : R.layout.item_customer_search;
        // convert delegates to the inner convertItem, which forwards to the activity's
        // convertItem, so all binding logic lives in the activity.
        adapter = new CommonAdapter<JSONObject>(this, layoutId, resultList) {
            protected void convertItem(ViewHolder holder, JSONObject item, int position) {
                CommonSearchActivity.this.convertItem(holder, item, position);
            }

            @Override
            protected void convert(ViewHolder holder, JSONObject item, int position) {
                convertItem(holder, item, position);
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row taps reach onItemClick through ItemClickListener.
        adapter.setOnItemClickListener(ItemClickListener.create(this));

        // 输入框
        TextChangeObservable.textChanges(searchEditText).debounce(700L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(SearchInputAction.create(this));

    }

    /**
     * 远程搜索
     */
    private void searchRemote() {
        Map<String, String> params = new HashMap<>();
        // The keyword is captured so onSuccess can tell whether the box still holds the text this
        // request was sent for.
        final String keyword = searchEditText.getText().toString();
        params.put("keyword", keyword);

        Observable<String> observable = null;
        if (isMsgCenter) {
            // Message-center searches send keyword and msgType; business searches send keyword and
            // businessId plus whatever SearchRequestFactory adds.
            params.put("msgType","0");  //搜索消息中心记录
            observable = ApiClient.getService().messageMsgTypeListAll(params);
        } else {
            params.put("businessId", businessId + "");
            observable = SearchRequestFactory.buildSearchRequest(businessId, params);
            // A null request means the business type has no search endpoint; the method returns
            // with the list left as it was.
            if (observable == null) {
                return;
            }
        }

        RetrofitHelper.execute(observable, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Stale responses are dropped. Example: the request for "ab" is still in flight
                // when the user types "abc"; when the "ab" response arrives the texts differ and
                // it is ignored, leaving the "abc" response to fill the list.
                if (!keyword.equals(searchEditText.getText().toString())) {
                    return;
                }
                Logger.log(response);
                // From here on the list holds remote results, so the clear button, which belongs
                // to history, is hidden.
                searchType = 1;
                clearView.setVisibility(View.GONE);
                resultList.clear();
                try {
                    if (!StringUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.optJSONArray("list");
                        int total = object.optInt("total");
                        // jsonArray comes from optJSONArray, so a response without "list" is
                        // shown as no data.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                resultList.add(jsonArray.optJSONObject(i));
                            }
                            adapter.notifyDataSetChanged();
                            listLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            // The footer is added only for business searches and only when total
                            // is above 1. Example: total 5 with 3 items in list gives 4 rows, the
                            // last one being the isFoot row.
                            if (total > 1 && !isMsgCenter) {
                                JSONObject footObject = new JSONObject();
                                footObject.put("isFoot", true);
                                resultList.add(footObject);
                            }
                        } else {   // 无数据
                            listLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, it uses the looper of the thread that creates the
     * activity, the main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                listLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);

                // The clear button appears only when a non-empty history list is showing.
                if (searchType == 0 && resultList.size() > 0) { // 历史搜索
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }
        }
    };
}
