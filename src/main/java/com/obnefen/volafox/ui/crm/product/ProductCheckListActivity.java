/*
 * Shows a paged product list that can be searched and filtered, lets the user pick products with
 * edited details, and passes the picked ones on. onCreate builds the row adapter, wires the list,
 * a debounced search box and a filter event, and fetches the filter column config. loadProducts
 * sends the keyword, page, page size 10, business id and any drawer filter values, then appends to
 * or replaces productList. Tapping an unpicked row opens BottomEditProductFragment with a
 * ProductPickCallback; onEditResult marks an edited product as state 1 in both selectedProducts
 * and productList. The confirm button takes the state-1 products and returns them as a result or
 * forwards them to ProductEditListActivity.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.bean.ProductFieldBean;
import com.obnefen.volafox.bean.ProductListsResult;
import com.obnefen.volafox.bean.ProductListsResult.ProductBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.filter.SlideFilterFragment;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.keyboard.KeyboardUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.text.TextChangeObservable;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class ProductCheckListActivity extends JYActivity {

    /**
     * These two views are looked up by id rather than bound; showSearchBar and the search_cancel
     * case swap their visibility.
     */
    private View toolbarLayout;
    private View searchLayout;

    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.empty_error)
    CommonLoadingDataPage mEmptyView;// 加载页面
    @BindView(R.id.product_right_filter)
    FrameLayout filterLayout;
    @BindView(R.id.product_drawer_layout)
    DrawerLayout productDrawerLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    /**
     * Rows on the pages loaded so far, in server order; a bean's state drives its icon: 1 picked,
     * 0 unpicked, 2 disabled.
     */
    List<ProductBean> productList;
    CommonAdapter<ProductBean> checkAdapter;
    LRecyclerViewAdapter recycleAdapter;

    /** 是否以多选方式返回所选商品 */
    private boolean selectMore = false;

    /**
     * 进入到修改页面选择商品，或者新增页面选择商品
     */
    public static void start(Context cxt, int digit, int businessId) {
        // Without SELECT_MORE the confirm button opens ProductEditListActivity instead of
        // returning a result; DIGIT is read back with a default of 2 when it is missing.
        Intent it = new Intent(cxt, ProductCheckListActivity.class);
        it.putExtra("DIGIT", digit);
        it.putExtra("BUSINESS_ID", businessId);
        cxt.startActivity(it);
    }

    private SlideFilterFragment filterFragment;
    /**
     * Stays empty until loadFieldConfig succeeds, and ensureFilterFragment reads it only when it
     * first builds the fragment, so opening the drawer before the request returns hands the
     * fragment an empty config.
     */
    private String filterConfig = "";
    private ArrayList<OftenFilterBean> oftenFilters = null;
    /**
     * Uses request code 1; on confirm the caller gets RESULT_OK with the picked products under
     * SELECT_LISTS.
     */
    public static void startSelectMore(JYActivity cxt, int businessId) {
        Intent it = new Intent(cxt, ProductCheckListActivity.class);
        it.putExtra("SELECT_MORE", true);
        it.putExtra("BUSINESS_ID", businessId);
        cxt.startActivityForResult(it, 1);
    }

    /** 已经选择的商品 */
    ArrayList<ProductBean> selectedProducts = new ArrayList<>();

    /**
     * Pages are 1-based; totalPages is set from result.getTotal() and compared with pageNumber as
     * a page count. It is 0 until the first load succeeds, so loadNextPage before then only marks
     * the list as having no more pages.
     */
    int pageNumber = 1;
    int totalPages;

    /** 当前业务类型 */
    private int businessId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_check_drawer);
        searchLayout = findViewById(R.id.search_layout);
        toolbarLayout = findViewById(R.id.jy_title_bar);
        // The layout must be set before findViewById and ButterKnife.bind, since both look up
        // inflated views.
        ButterKnife.bind(this);
        setTitleText(R.string.product_check_list_title);
        // Read before the event registration and loadFieldConfig below, which both key on it; -1
        // when the extra is absent.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        // The filter icon starts as the unselected variant; onFilterApplied switches it to
        // icon_filter while a filter is active.
        setRightButton(null, R.drawable.icon_filter_un, ProductCheckFilterClickListener.create(this));

        setRightButton(null, R.drawable.icon_search, ProductCheckSearchBarClickListener.create(this));// 搜索
        selectMore = getIntent().getBooleanExtra("SELECT_MORE", false);
        productList = new ArrayList<>();
        checkAdapter = new CommonAdapter<ProductBean>(this, R.layout.item_product_check, productList) {

            @Override
            protected void convert(ViewHolder holder, ProductBean o, int position) {
                convert2Item(holder, o, position);
            }

            protected void convert2Item(ViewHolder holder, ProductBean bean, int position) {
                holder.setText(R.id.tv_product_name, bean.getDataName());
                holder.setText(R.id.tv_product_price, "￥" + bean.getSellPrice());
                ImageView choose = (ImageView) holder.getView(R.id.img_check);
                // A state other than 0, 1 or 2 sets no image, so a reused holder keeps whatever
                // icon it showed before.
                if (bean.getState() == 1) {
                    choose.setImageResource(R.drawable.icon_check_product);
                } else if (bean.getState() == 0) {
                    choose.setImageResource(R.drawable.icon_uncheck_product);

                } else if (bean.getState() == 2) {
                    choose.setImageResource(R.drawable.icon_disable_product);
                }
                ImageView img_product = (ImageView) holder.getView(R.id.img_product);
                // Products with no image URL show the icon_sale_product drawable instead.
                if (StringUtils.isEmpty(bean.getImageUrl())) {
                    ImageLoader.load(img_product, R.drawable.icon_sale_product, null);
                } else {
                    ImageLoader.load(img_product, bean.getImageUrl(), null);
                }

                ProductFieldBean specInfoField = bean.getSpecInfoField();
                // The spec row appears only when the field exists with a non-empty value;
                // otherwise it is hidden, so a reused holder does not keep an earlier row's spec.
                if (specInfoField != null && !TextUtils.isEmpty(specInfoField.getValue())) {
                    holder.setVisible(R.id.layout_specinfo, true);
                    holder.setText(R.id.tv_specinfo_name, specInfoField.getDisplayName());
                    holder.setText(R.id.tv_specinfo_value, specInfoField.getValue());
                } else {
                    holder.setVisible(R.id.layout_specinfo, false);
                }
            }
        };

        // The list is given this wrapper, so change notifications below go through recycleAdapter
        // rather than checkAdapter.
        recycleAdapter = new LRecyclerViewAdapter(checkAdapter);
        setupRecyclerView();

        // Debounce emits only after one second without further typing, so a burst of keystrokes
        // yields one emission. Debounce delivers on a timer thread, so observeOn brings that
        // emission back to the main thread before the handler runs.
        TextChangeObservable.textChanges(etSearch)
             .debounce(1L, TimeUnit.SECONDS)
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(ProductCheckTextActionListener.create(this));

        // The event key is derived from businessId, so only filter events for this business type
        // reach this screen.
        eventBus.register(AppConfig.getFilterEventKey(businessId), ProductCheckObjectActionListener.create(this));
        loadFieldConfig(businessId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadFieldConfig(int businessId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("businessId", String.valueOf(businessId));
        // Only success is handled: on failure filterConfig stays empty.
        RetrofitHelper.execute(ApiClient.getService().productGetProductQueryColumns(params), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String fieldConfig) {
                filterConfig = fieldConfig;
            }

        });
    }

    /**
     * Example: with totalPages 3, pageNumber 2 becomes 3 and that page is appended, while
     * pageNumber 3 only tells the list there is nothing more.
     */
    final void loadNextPage() {
        if (pageNumber < totalPages) {
            pageNumber++;
            loadProducts(false);
        } else {
            recycle.setNoMore(true);
        }
    }

    /**
     * loadProducts(true) also resets the page, and it clears both productList and selectedProducts
     * on success.
     */
    final void refreshList() {
        pageNumber = 1;
        loadProducts(true);
    }

    private void setupRecyclerView() {
        // recycle.refresh() runs last, after the refresh and load-more listeners are attached, so
        // the first load goes through them.
        recycle.setAdapter(recycleAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycleAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                final ProductBean bean = productList.get(position);
                if (bean.getState() == 2) {
                    // 不可选的商品不做操作
                } else {
                    // A tap on an unpicked row opens the editor. It uses a copy of the row bean,
                    // or the earlier selectedProducts entry with the same productId, so details
                    // entered before are shown again.
                    if (bean.getState() == 0) {
                        ProductBean mProductBean = new ProductBean(bean);
                        // 直接弹出界面，设置界面的信息
                        for (ProductBean selectedBean : selectedProducts) {
                            if (selectedBean.getProductId().equals(bean.getProductId())) {
                                // 使用之前选择过的商品信息
                                mProductBean = selectedBean;
                                break;
                            }
                        }
                        BottomEditProductFragment frgMenu = BottomEditProductFragment.newInstance(mProductBean, getIntent().getIntExtra("DIGIT", 2));
                        frgMenu.show(getSupportFragmentManager(), "TAG");
                        frgMenu.setProductEditListener(ProductPickCallback.create(ProductCheckListActivity.this, position, bean));
                    } else {
                        // A tap on a picked row unpicks it. The selectedProducts entry is set to 0
                        // but kept, so picking again reuses its edited values and confirm skips
                        // it.
                        for (ProductBean selectedBean : selectedProducts) {
                            if (selectedBean.getProductId().equals(bean.getProductId())) {
                                selectedBean.setState(0);
                                break;
                            }
                        }
                        productList.get(position).setState(0);
                        recycleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        recycle.setOnRefreshListener(ProductCheckRefreshListener.create(this));
        recycle.setOnLoadMoreListener(ProductCheckLoadMoreListener.create(this));
        mEmptyView.setOnClickListener(ProductCheckSearchClickListener.create(this));
        recycle.refresh();
    }

    /**
     * Replaces the selectedProducts entry with the same productId, or appends one, and sets it to
     * state 1. It then marks every productList row with that id as picked, so a product listed on
     * more than one page shows as picked in each place. bean and position are used only in the log
     * line.
     */
    final void onEditResult(int position, ProductBean bean, ProductBean editedBean) {
        boolean isFind = false;
        for (int i = 0; i < selectedProducts.size(); i++) {
            if (selectedProducts.get(i).getProductId().equals(editedBean.getProductId())) {
                // 将以前选择过的设置为选择
                selectedProducts.set(i, editedBean);
                editedBean.setState(1);
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            editedBean.setState(1);
            selectedProducts.add(editedBean);
        }
        for (ProductBean item : productList) {
            if (item.getProductId().equals(editedBean.getProductId())) {
                item.setState(1);
            }
        }
        Logger.debug("---------callBack-----" + bean.getState() + "--------" + position);
        recycleAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_sure, R.id.empty_error, R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Only state-1 entries are taken, because unpicked products stay in
                // selectedProducts with state 0.
                ArrayList<ProductBean> data = new ArrayList<>();
                for (ProductBean bean : selectedProducts) {
                    if (bean.getState() == 1) {
                        data.add(bean);
                    }
                }
                // 直接跳转页面 当点击确定按钮之后，本界面直接消失
                if (selectMore) {
                    Intent intent = new Intent();
                    intent.putExtra("SELECT_LISTS", data);
                    setResult(RESULT_OK, intent);
                } else {
                    ProductEditListActivity.start(this, data, null, null, getIntent().getIntExtra("DIGIT", 2), businessId);
                }
                // The screen closes after either branch, so the picks live only in the passed
                // data.
                finish();
                break;
            case R.id.empty_error:
                // Reloads from page 1 and clears any earlier picks once the reload succeeds.
                loadProducts(true);
                recycle.getAdapter().notifyDataSetChanged();
                recycle.getAdapter().notifyItemChanged(1);
                break;
            case R.id.search_cancel:
                // Clearing the text means the next load sends an empty keyword.
                etSearch.setText("");
                searchLayout.setVisibility(View.GONE);
                toolbarLayout.setVisibility(View.VISIBLE);
                KeyboardUtils.hideKeyboard(etSearch, this);
                break;
            default:
                break;
        }
    }

    /**
     * 点击空页面重新加载
     *
     * @param view
     */
    void onSearchReload(View view) {
        // Reloads from page 1; picks are cleared when the reload succeeds.
        loadProducts(true);
    }

    /**
     * 搜索框文字变化后重新加载
     *
     * @param text
     */
    void onSearchTextChanged(CharSequence text) {
        // Each settled edit reloads from page 1, which also clears selectedProducts on success.
        loadProducts(true);
    }

    /**
     * 把筛选条件加入请求参数
     */
    public void addFilterParams(Map<String, String> params) {
        // Each key in the drawer's JSON is copied into params as a string, and productTypeSelect
        // is renamed to productType. For example, {"productTypeSelect":"3","brand":"x"} adds
        // productType=3 and brand=x. These keys are put after keyword and page, so a filter key
        // with the same name overwrites those values. Malformed JSON fails in the constructor,
        // before any key is added.
        if (null != filterFragment && filterFragment.hasFilter()) {
            Logger.debug(filterFragment.getFilterJson());
            try {
                JSONObject jsonObject = new JSONObject(filterFragment.getFilterJson());
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next();
                    if ("productTypeSelect".equals(next)) {
                        params.put("productType", jsonObject.optString("productTypeSelect"));
                    } else {
                        params.put(next, jsonObject.optString(next));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final void retryLoad() {
        // If the first page failed, it is loaded again as a refresh; otherwise the current page is
        // requested again and appended.
        loadProducts(pageNumber == 1);
    }

    /**
     * Example: refresh=false with pageNumber 3 requests page=3, pageSize=10 and appends up to 10
     * rows; refresh=true requests page 1 and replaces everything.
     */
    private void loadProducts(boolean refresh) {
        if (refresh) {
            // 重新加载时从第一页开始
            pageNumber = 1;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", etSearch.getText().toString());
        params.put("page", "" + pageNumber);
        params.put("pageSize", "10");
        params.put("businessId", "" + businessId);
        addFilterParams(params);
        RetrofitHelper.execute(ApiClient.getService().orderProductPageList(params), new ResponseCallback<ProductListsResult>() {

            @Override
            public void onSuccess(ProductListsResult result) {
                Logger.debug(result.toString());
                // A refresh empties selectedProducts as well as the rows, so any search, filter or
                // reload discards the current picks.
                if (refresh) {
                    productList.clear();
                    selectedProducts.clear();
                }
                // The total is stored as the page count that loadNextPage checks.
                totalPages = result.getTotal();
                productList.addAll(result.getList());
                recycle.setEmptyView(mEmptyView);
                recycle.refreshComplete(10);
                recycleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // The list is stopped and shows the error page; the retry listener calls
                // retryLoad, which repeats the page that failed.
                super.onError(e);
                recycle.refreshComplete(10);
                recycleAdapter.notifyDataSetChanged();
                recycle.setEmptyView(mEmptyView);
                mEmptyView.showErrorPage();
                recycle.setOnNetWorkErrorListener(ProductRetryListener.create(ProductCheckListActivity.this));
            }

        });
    }

    /**
     * 打开筛选界面
     *
     * @param view
     */
    void openFilterDrawer(View view) {
        // 打开筛选的fragment
        ensureFilterFragment();
        productDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * 加载筛选项
     */
    protected void ensureFilterFragment() {
        // The fragment is created once, with the filterConfig and oftenFilters values it has at
        // that moment; later changes to them do not reach it.
        if (filterFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            filterFragment = SlideFilterFragment.newInstance(businessId, filterConfig, oftenFilters);
            transaction.replace(R.id.product_right_filter, filterFragment);
            transaction.commit();
        }
    }

    /**
     * 展示搜索框
     *
     * @param view
     */
    void showSearchBar(View view) {
        searchLayout.setVisibility(View.VISIBLE);
        toolbarLayout.setVisibility(View.GONE);
        KeyboardUtils.showKeyboard(etSearch, this);
    }

    /**
     * 筛选界面回调
     *
     * @param filterObj
     */
    void onFilterApplied(Object filterObj) {
        // 关闭筛选的界面，然后进行筛选
        productDrawerLayout.closeDrawer(GravityCompat.END);
        // The icon shows whether a filter is active, and the reload applies the drawer's current
        // values through addFilterParams.
        if (null != filterFragment && filterFragment.hasFilter()) {
            setRightActionIcon(R.drawable.icon_filter);
        } else {
            setRightActionIcon(R.drawable.icon_filter_un);
        }
        loadProducts(true);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first, and only leaves the screen when the drawer is
        // closed.
        if (productDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            productDrawerLayout.closeDrawer(GravityCompat.END);
            return;
        }
        super.onBackPressed();
    }

}
