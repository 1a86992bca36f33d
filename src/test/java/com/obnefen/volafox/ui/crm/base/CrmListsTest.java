/*
 * Exercises CommonListActivity through CustomerList, a minimal subclass wired to the customer list
 * endpoint, and also covers the CRM business-type picker. CustomerList supplies the row layout and
 * binds each row's name. It loads a page by building request params from the base class's
 * businessId, rangeId, searchText and filter params, then hands the answer to onDataLoaded or
 * onLoadFailed. Tests open the list with intents carrying BUSINESS_ID, BUSINESS_TYPE_NAME and
 * BUSINESS_LIST_SELECT_MODE. They drive paging, range, search, filter and refresh events and check
 * the result through rows, which counts only data rows. In select mode a tapped row comes back as
 * the activity result.
 */
package com.obnefen.volafox.ui.crm.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.CustomerListBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.field.Screens;
import com.obnefen.volafox.ui.filter.SlideFilterFragment;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A module list on CommonListActivity (its customers), and the business-type picker of the CRM tables. */
public class CrmListsTest extends ServerTestBase {

    /** A module's list as its screens write one on CommonListActivity. */
    public static class CustomerList extends CommonListActivity<CustomerListBean> {
        /**
         * Counts each onAddClicked call made on this screen.
         */
        int adds;

        /**
         * Left empty: the tests use only the title, search box, filter button, fab and list that
         * the base class declares.
         */
        @Override
        public void initViews() {
        }

        @Override
        public boolean isSearchEnabled() {
            // Returning true enables search, so text typed into etSearch triggers a reload with
            // the keyword.
            return true;
        }

        @Override
        public void onAddClicked() {
            adds++;
        }

        @Override
        public String getNoDataText() {
            return "暂无客户";
        }

        @Override
        public JYListRefreshManager.IJYListRefreshManager<CustomerListBean> getRefreshCallback() {
            return new JYListRefreshManager.IJYListRefreshManager<CustomerListBean>() {
                @Override
                public int getItemLayoutId() {
                    return R.layout.item_customer_search;
                }

                @Override
                public void convert(ViewHolder holder, CustomerListBean item, int position) {
                    holder.setText(R.id.tv_name, item.getDataName());
                }

                @Override
                public void loadData(int page, int pageSize) {
                    // A null search text is sent as "" so that keyword is always present, and the
                    // numbers are turned into strings because the endpoint takes a String map.
                    Map<String, String> params = Crm.params("businessId", businessId + "", "dataRange", rangeId + "",
                            "page", page + "", "pageSize", pageSize + "", "keyword", searchText == null ? "" : searchText);
                    // Adds the filter drawer's conditions to the same map before the request, so a
                    // filter event followed by a reload narrows the rows.
                    putFilterParams(params);
                    RetrofitHelper.execute(ApiClient.getService().customerList(params),
                            new ResponseCallback<CommonListJsonBean<CustomerListBean>>() {
                                @Override
                                public void onSuccess(CommonListJsonBean<CustomerListBean> result) {
                                    onDataLoaded(result);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Tells the list that the load failed, then lets the
                                    // callback's own error handling run.
                                    onLoadFailed();
                                    super.onError(e);
                                }
                            });
                }

                @Override
                public void onItemClick(View view, int position, CustomerListBean item) {
                    // Outside select mode a tap does nothing; in select mode the business id,
                    // record id and name are returned as the result.
                    if (selectMode) {
                        finishWithResult(businessId, item.getId(), item.getDataName());
                    }
                }
            };
        }
    }

    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    private static int rows(RecyclerView list) {
        // Counts the inner adapter, because LRecyclerViewAdapter wraps it and may add header and
        // footer views that are not records.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** Lays the list out and taps the row that shows name. */
    private static void tapRowNamed(RecyclerView list, String name) {
        // Robolectric does not lay views out on its own, so the list is measured and laid out at
        // 480 by 4000 to create child rows, and the tall height gives each loaded row a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            if (text != null && name.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                Screens.idle();
                return;
            }
        }
        // Fails the test when none of the laid-out rows shows the name.
        throw new AssertionError("no row " + name);
    }

    private static CustomerList open(Intent intent) {
        return Robolectric.buildActivity(CustomerList.class, intent).setup().get();
    }

    private static Intent list(boolean selectMode) {
        // Business 1001 is the customer module; the select-mode flag decides whether a row tap
        // answers a result.
        return new Intent(RuntimeEnvironment.getApplication(), CustomerList.class).putExtra("BUSINESS_ID", 1001)
                .putExtra("BUSINESS_TYPE_NAME", "客户").putExtra("BUSINESS_LIST_SELECT_MODE", selectMode);
    }

    @Test
    public void pagesRangesSearchesFiltersAndReloads() throws Exception {
        // Adds 11 customers through the server so the user's list runs past one page of 10.
        for (int i = 1; i <= 11; i++) {
            Crm.call(ApiClient.getService().customerAdd(Crm.params("businessId", "1001", "dataName", "新客户" + i)));
        }
        CustomerList screen = open(list(false));
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // the signed-in user's 12 customers, 10 a page
        idleUntil(() -> rows(rows) == 10);
        assertEquals("我负责的", screen.mTvTitle.getText().toString());
        assertEquals("共计：12条", ((TextView) screen.findViewById(R.id.tv_stats)).getText().toString());
        // After layout, reporting an idle scroll state lets the list see that it is at its end and
        // load page 2: 10 rows plus 2 more makes 12.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> rows(rows) == 12);

        screen.mTvTitle.performClick();
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        // Popup item 2 switches the range to 全部, which reloads from page 1, so 10 rows show again.
        ranges.performItemClick(null, 2, 2);
        idleUntil(() -> "全部".contentEquals(screen.mTvTitle.getText()) && rows(rows) == 10);

        // Setting the search text alone reloads, here down to the single matching customer.
        screen.etSearch.setText("北方");
        idleUntil(() -> rows(rows) == 1);

        // The filter button puts a SlideFilterFragment into the list's right drawer container.
        screen.filterBtn.performClick();
        Screens.idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.customer_right_filter) instanceof SlideFilterFragment);
        screen.etSearch.setText("");
        // the drawer applies its conditions on the list's filter event, and the list reloads
        new ActionBus().post(AppConfig.getFilterEventKey(1001), "");
        idleUntil(() -> rows(rows) == 10);

        // a record added elsewhere reloads the list on its refresh event
        screen.etSearch.setText("北方");
        idleUntil(() -> rows(rows) == 1);
        // The new record stays hidden until the refresh event is posted; after that, two customers
        // match 北方.
        Crm.call(ApiClient.getService().customerAdd(Crm.params("businessId", "1001", "dataName", "北方重工")));
        new ActionBus().post(AppConfig.getRefreshEventKey(1001), "");
        idleUntil(() -> rows(rows) == 2);
    }

    @Test
    public void selectModeAnswersThePickedRecordAndHidesAdding() throws Exception {
        Activity form = Screens.host();
        // Starts the list for a result with request code 532 and then builds the started intent,
        // so the answer goes back to form.
        form.startActivityForResult(list(true), 532);
        CustomerList screen = Robolectric.buildActivity(CustomerList.class, shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Select mode hides the add button.
        assertEquals(View.GONE, screen.mFab.getVisibility());
        screen.etSearch.setText("北方电子");
        idleUntil(() -> rows(rows) == 1);
        tapRowNamed(rows, "北方电子科技");
        assertTrue(screen.isFinishing());
        Intent answer = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The answer carries the record id as dataId and its name as dataName.
        assertEquals("3", answer.getStringExtra("dataId"));
        assertEquals("北方电子科技", answer.getStringExtra("dataName"));

        // Overriding BUSINESS_ID with -1 makes the list finish at once with a 无权限 toast.
        CustomerList refused = open(list(false).putExtra("BUSINESS_ID", -1));
        assertTrue(refused.isFinishing());
        assertEquals("无权限", com.obnefen.volafox.ui.field.Fields.toast());
    }

    @Test
    public void theBusinessTypePickerRelatesARecordOfAChosenCrmModule() throws Exception {
        // The picker reads the cached tables, and this class's signIn does not load them.
        Crm.loadTables();
        Activity plan = Screens.host();
        plan.startActivityForResult(new Intent(plan, CRMSelectBusinessTypeActivity.class), 7);
        CRMSelectBusinessTypeActivity picker = Screens.opened(plan, CRMSelectBusinessTypeActivity.class);
        RecyclerView types = picker.findViewById(R.id.recycler_view);
        // the CRM tables but products and the achievement statistics
        assertEquals(9, types.getAdapter().getItemCount());
        // Row 0 opens the relation list for business 2002 and asks it for a result via
        // NEED_RESULT.
        Screens.tapRow(types, 0);
        Intent relation = shadowOf(picker).getNextStartedActivity();
        assertEquals(CustomerRelationListActivity.class.getName(), relation.getComponent().getClassName());
        assertEquals(2002, relation.getIntExtra("FUN_BUSINESS_ID", 0));
        assertTrue(relation.getBooleanExtra("NEED_RESULT", false));

        Intent picked = new Intent().putExtra("dataId", "3").putExtra("dataName", "北方电子科技");
        // Feeding the relation list's answer back makes the picker finish and pass dataName on as
        // its own result.
        shadowOf(picker).receiveResult(relation, Activity.RESULT_OK, picked);
        assertTrue(picker.isFinishing());
        assertEquals("北方电子科技", shadowOf(picker).getResultIntent().getStringExtra("dataName"));
    }
}
