/*
 * Shows a paged list of report detail rows fetched from a URL given at launch. onCreate reads the
 * launch extras, picks an ItemRenderer from the business type and finishes if none fits. The
 * refresh manager then calls loadData for each page. loadData posts page, pageSize and every key
 * of the launch JSON as form fields. From the response it fills the header labels and title and
 * hands the rows back. The renderer must exist before the manager is built, because layout and
 * binding both go through it.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计报表的详情数据列表，按业务类型选择列表项样式
 */
public class JYJsDataListActivity extends JYActivity {
    /**
     * These two view fields are assigned by JYJsDataListActivity_ViewBinding.
     */
    @BindView(R.id.no_data_llayout) CommonLoadingDataPage noDataLlayout;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    /**
     * actionUrl, businessType and businessId are copied from the intent in onCreate. businessType
     * and businessId are passed on when a row is clicked.
     */
    private String actionUrl;
    private int businessType;
    private int businessId;

    /**
     * Built in setupRefreshManager; the response callbacks report each page's success or failure
     * back to it.
     */
    JYListRefreshManager<JSONObject> refreshManager;
    /**
     * Stays null when the business type has no matching style; onCreate then finishes before
     * anything reads it.
     */
    ItemRenderer itemRenderer = null;


    /**
     * The extra keys here must match the ones onCreate reads. jsonData serves as extra form
     * parameters and, for approvals, carries jumpType.
     */
    public static final void start(Context context, String actionUrl, int businessType, int businessId, String jsonData) {
        Intent intent = new Intent(context, JYJsDataListActivity.class);
        intent.putExtra("BUSINESS_TYPE", businessType);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("jsonData", jsonData);
        context.startActivity(intent);
    }

    /**
     * Returns null for any business type not listed, and for OA_APPROVE when jsonData fails to
     * parse, because the exception is only printed. For OA_APPROVE, {"jumpType":1} gives the money
     * renderer. {"jumpType":0} or no jumpType key gives the plain approval renderer.
     */
    private ItemRenderer createItemRenderer(String jsonData) {
        ItemRenderer render = null;

        switch (JYBusinessType.getBusinessTypeEnum(businessType)) {
            case CRM_CUSTOMER:
            case VISIT_RECORD:
            case CRM_FOLLOWUP:
                render = new CustomerItemRenderer();
                break;
            case CRM_ORDER:
            case CRM_CONTRACT:
            case CRM_PAYMENT:
                render = new OrderItemRenderer();
                break;
            case OA_APPROVE:
                try {
                    JSONObject json = new JSONObject(jsonData);
                    if (json.optInt("jumpType") == 1) {
                        render = new ApprovalMoneyItemRenderer();
                    } else {
                        render = new ApprovalItemRenderer();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        return render;
    }

    private void setupRefreshManager(final String jsonData) {
        refreshManager = new JYListRefreshManager<JSONObject>(getContext(), recyclerView, new JYListRefreshManager.IJYListRefreshManager<JSONObject>() {
            @Override
            public int getItemLayoutId() {
                // Relies on onCreate having rejected a null renderer before this manager was
                // created.
                return itemRenderer.getLayoutId();
            }

            @Override
            public void onItemClick(View view, int position, JSONObject o) {
                onItemOpen(view, position, o);
            }

            public void onItemOpen(View view, int position, JSONObject o) {
                // Every row click opens a record through BusinessNavigator with the activity's
                // businessType and businessId and the row's "dataId".
                BusinessNavigator.startCustomerAddWithDate(getContext(), businessType, businessId, o.optString("dataId"));
            }

            public void bindItem(ViewHolder vh, JSONObject o, int position) {
                itemRenderer.bindData(vh, o, position);
            }

            @Override
            public void convert(ViewHolder vh, JSONObject o, int position) {
                // convert is the hook the manager uses to fill a row; it hands the row to the
                // chosen renderer.
                bindItem(vh, o, position);
            }

            @Override
            public void loadData(final int page, final int pageSize) {
                // page and pageSize go in first, so a launch JSON key with the same name
                // overwrites them. For example, jsonData {"page":"9"} makes every request send
                // page 9.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("page", page + "");
                hashMap.put("pageSize", "" + pageSize);

                try {
                    JSONObject json = new JSONObject(jsonData);
                    final Iterator ite  = json.keys();
                    while(ite.hasNext()){
                        String k = (String) ite.next();
                        // Every value is sent as its string form; a number 3 is sent as "3".
                        hashMap.put(k, json.optString(k, ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Map<String, String> parameterMap = hashMap;
                // Posts the fields as a form to actionUrl. Exactly one of onSuccess or onError
                // then tells the manager how the page went.
                RetrofitHelper.execute(ApiClient.getService().postFormToUrl(actionUrl, parameterMap), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);

                            // The response keys are spelled "topLable" and "topLable1". These
                            // labels are only ever shown, never hidden, so a label set by an
                            // earlier page stays visible when a later response omits it.
                            String topLabel = json.optString("topLable");
                            String topLabel1 = json.optString("topLable1");
                            String otherTopLabels = json.optString("otherTopLabels");

                            if (!TextUtils.isEmpty(topLabel)) {
                                TextView textView = (TextView) findView(R.id.tv_top_label);
                                textView.setText(topLabel);
                                textView.setVisibility(View.VISIBLE);
                                findView(R.id.line_top_label).setVisibility(View.VISIBLE);
                            }

                            if (!TextUtils.isEmpty(topLabel1)) {
                                TextView textView = (TextView) findView(R.id.tv_top_label_1);
                                textView.setText(topLabel1);
                                textView.setVisibility(View.VISIBLE);
                                findView(R.id.line_top_label).setVisibility(View.VISIBLE);
                            }

                            // otherTopLabels is a JSON array encoded as a string, and only its
                            // first two entries are shown. For example, ["A","B","C"] shows A and
                            // B.
                            if (!StringUtils.isEmpty(otherTopLabels)) {
                                JSONArray labels = new JSONArray(otherTopLabels);
                                if (labels.length() > 0) {
                                    TextView view = (TextView) findView(R.id.tv_bottom_label);
                                    view.setText(labels.optString(0));
                                    view.setVisibility(View.VISIBLE);

                                    if (labels.length() > 1) {
                                        TextView view1 = (TextView) findView(R.id.tv_bottom_label_1);
                                        view1.setText(labels.optString(1));
                                        view1.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            String title = json.optString("title");
                            if (!TextUtils.isEmpty(title)) {
                                setTitleText(title);
                            }

                            // Each element is taken with optJSONObject, so an element that is not
                            // an object is added as null.
                            JSONArray dataList = json.optJSONArray("dataList");
                            ArrayList<JSONObject> items = new ArrayList<JSONObject>();
                            if (dataList != null) {
                                for(int i = 0; i < dataList.length(); i++) {
                                    items.add(dataList.optJSONObject(i));
                                }
                            }

                            // total defaults to 0 when the key is missing. The manager receives it
                            // together with this page's rows.
                            int totalCount = json.optInt("total", 0);
                            refreshManager.loadDataSucess(totalCount, items);

                        } catch (Exception e) {
                            refreshManager.loadDataFailure();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Network and server errors also mark the page as failed, so the manager
                        // can leave its loading state.
                        refreshManager.loadDataFailure();
                    }
                });
            }

        });
        // The empty-state page shows the "nothing found" string when the list has no rows.
        refreshManager.setNoDataLayout(noDataLlayout, getResources().getString(R.string.string_search_filter_nothing));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_data_list_layout);

        // 0 is the fallback for a missing extra, and the check below rejects it.
        this.businessType = getIntent().getIntExtra("BUSINESS_TYPE", 0);
        this.businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        this.actionUrl = getIntent().getStringExtra("actionUrl");

        String jsonData = getIntent().getStringExtra("jsonData");

        // Must run before setupRefreshManager, since the manager's layout and binding calls use
        // this renderer.
        itemRenderer = createItemRenderer(jsonData);

        // Returning here means no refresh manager is built and no request is sent.
        if (businessType == 0 || itemRenderer == null)  {
            Logger.error("JYJsDataListActivity - 统计报表的详情数据列表 - 参数传入错误 - mBusinessType " + businessType + " ---- 无处理layoutId ");
            finish();
            return;
        }

        setTitleText("统计数据");
        setupRefreshManager(jsonData);
        // Starts the first loadData call; later pages are requested by the manager.
        refreshManager.loadFirstPageData();
    }
}
