/*
 * Builds the customer detail screen from one server request. loadDetail fetches the detail, and
 * showDetail fills the head, stores the allowed functions and passes relations and linkmen to the
 * summary fragment. The three tab fragments share one container, and showTab switches which one is
 * visible. The 更多 popup returns picks through onMenuItemClick: Group fetches a list whose pick
 * returns through groupCallback to setGroup, and Delete removes the customer and closes the
 * screen. Group changes and the two registered events all end in loadDetail, which redraws
 * everything.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.customer.EditCustomerActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 客户详情 (BUSINESS_ID, dataId): the customer's head (type, name, owner, group, deal), and its tabs:
 * 概要 (related records and contacts), 跟进 (its follow-ups) and 计划 (its visit plans). A tap on the
 * head opens its data (CustomerInfoActivity); 写跟进 adds a follow-up to it; 更多 offers what the
 * server allows the user (edit, group, delete). It shows again after an edit
 * (ACTION_REFRESH_CUSTOMER_INFO) and after its related records change
 * (ACTION_REFRESH_DETAILS_ACTIVITYS).
 */
public class CustomerDetailsActivity extends JYActivity {

    /** A tap on the customer's head. */
    interface DetailCallback {
        void onCustomerViewClick(CustomerDetailBean.CustomerBean bean, View view);
    }

    /** A pick in a list dialog built from a JSON array. */
    interface DialogCallback {
        void onDialogItemClick(JSONArray array, DialogInterface dialog, int which);
    }

    /**
     * Titles in tab order; indexes 0, 1 and 2 match the fragment order used by showTab.
     */
    private static final String[] TABS = {"概要", "跟进", "计划"};

    private int businessId;
    private String dataId;
    private CustomerDetailBean.CustomerBean customer;
    /**
     * Starts empty, so the menu has nothing before the first response. showDetail replaces it with
     * each response's functions, or with an empty list when the server sends none.
     */
    private List<FunctionBean> functions = new ArrayList<>();
    private View moreButton;

    /** The head opens the customer's data. */
    private final DetailCallback headCallback = new DetailCallback() {
        @Override
        public void onCustomerViewClick(CustomerDetailBean.CustomerBean bean, View view) {
            openInfo(bean);
        }
    };

    /** The customer joins the group picked in the group list. */
    private final DialogCallback groupCallback = new DialogCallback() {
        @Override
        public void onDialogItemClick(JSONArray array, DialogInterface dialog, int which) {
            // which is the tapped row. loadGroups built the names in the array's order, so index
            // which in the array is the chosen group, and its id goes to setGroup.
            setGroup(array.optJSONObject(which).optString("id"));
        }
    };

    /**
     * Package-private and assigned in onCreate on both the new and the restored path; showTab and
     * showDetail read them.
     */
    CustomerSummaryFragment summaryFragment;
    CustomerFollowFragment followFragment;
    CustomerPlanListFragment planFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        setTitleText("客户详情");
        // Without a BUSINESS_ID extra, the CRM customer business id is used.
        businessId = getIntent().getIntExtra("BUSINESS_ID", BusinessTables.getBusinessId(JYBusinessType.CRM_CUSTOMER));
        dataId = getIntent().getStringExtra("dataId");

        // After a configuration change or process restore, the fragment manager has already
        // re-added the tagged fragments. They are looked up here so they are not added a second
        // time into the same container.
        CustomerSummaryFragment restored = (CustomerSummaryFragment) getSupportFragmentManager().findFragmentByTag("summary");
        if (restored != null) {
            summaryFragment = restored;
            followFragment = (CustomerFollowFragment) getSupportFragmentManager().findFragmentByTag("follow");
            planFragment = (CustomerPlanListFragment) getSupportFragmentManager().findFragmentByTag("plan");
            // The tabs below are rebuilt with the first one selected, and the listener is attached
            // after addTab. showTab(0) is therefore what brings the restored fragments in line
            // with that tab.
            showTab(0);
        } else {
            summaryFragment = new CustomerSummaryFragment();
            followFragment = CustomerFollowFragment.newInstance(dataId);
            planFragment = CustomerPlanListFragment.newInstance(dataId);
            // All three share one container, and the other two start hidden so only the summary
            // shows. commitNow runs the transaction at once, so the fragments are in the manager
            // before onCreate continues.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_customer_tab, summaryFragment, "summary")
                    .add(R.id.fl_customer_tab, followFragment, "follow")
                    .add(R.id.fl_customer_tab, planFragment, "plan")
                    .hide(followFragment)
                    .hide(planFragment)
                    .commitNow();
        }
        TabLayout tabs = findView(R.id.tl_customer_tabs);
        for (String tab : TABS) {
            tabs.addTab(tabs.newTab().setText(tab));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        moreButton = setRightButton("更多", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
        // Stays hidden until showDetail finds at least one function.
        moreButton.setVisibility(View.GONE);
        findView(R.id.btn_add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customer is null until the first response, so a tap before then passes an empty
                // name, though it still passes dataId.
                BusinessNavigator.startAddWithOwner(getContext(), JYBusinessType.CRM_FOLLOWUP.getBusinessType(),
                        BusinessTables.getBusinessId(JYBusinessType.CRM_FOLLOWUP), "", dataId, customer == null ? "" : customer.getName());
            }
        });

        eventBus.register("ACTION_REFRESH_CUSTOMER_INFO", CustomerDetailsInfoCallback.create(this));
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", CustomerDetailsPhotoCallback.create(this));
        loadDetail();
    }

    private void showTab(int position) {
        // The order must match TABS: position 0 is the summary, 1 the follow-ups, 2 the plans.
        // Each fragment is either shown or hidden, so exactly one is visible after the commit; for
        // example, position 2 shows the plan list and hides the other two.
        Fragment[] all = {summaryFragment, followFragment, planFragment};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < all.length; i++) {
            if (i == position) {
                transaction.show(all[i]);
            } else {
                transaction.hide(all[i]);
            }
        }
        // Unlike commitNow in onCreate, commit is queued and runs on the main thread shortly
        // after.
        transaction.commit();
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().customerDetail(params), new ResponseCallback<CustomerDetailBean>() {
            @Override
            public void onSuccess(CustomerDetailBean detail) {
                showDetail(detail);
            }
        });
    }

    private void showDetail(CustomerDetailBean detail) {
        // Kept in a field so the follow-up button and the head tap can read it later.
        customer = detail.getCustomer();
        ImageView icon = findView(R.id.iv_customer_type);
        // Type 1 gets the company icon; any other value, 0 included, gets the personal one.
        icon.setImageResource(customer.getCustomerType() == 1 ? R.drawable.customer_list_company_icon : R.drawable.customer_list_personal_icon);
        ((TextView) findView(R.id.tv_customer_name)).setText(customer.getName());
        ((TextView) findView(R.id.tv_customer_owner)).setText("负责人：" + customer.getOwnerName());
        TextView group = findView(R.id.tv_customer_group);
        // The group tag is hidden when the customer has no group name, so no empty tag is left
        // showing.
        group.setVisibility(StringUtils.isEmpty(customer.getCustomerGroupName()) ? View.GONE : View.VISIBLE);
        group.setText(customer.getCustomerGroupName());
        // The deal tag hides only for the exact string "0"; any other value, null included, shows
        // it.
        findView(R.id.tv_customer_deal).setVisibility("0".equals(customer.getDealStatus()) ? View.GONE : View.VISIBLE);
        // Rebuilt on every load, so a tap opens the customer as last fetched.
        findView(R.id.layout_customer_head).setOnClickListener(CustomerDetailsBeanClickListener.create(headCallback, customer));

        // A null functions list becomes an empty list, which hides 更多 below and gives showMenu an
        // empty list instead of null.
        functions = detail.getFunctions() == null ? new ArrayList<FunctionBean>() : detail.getFunctions();
        moreButton.setVisibility(functions.isEmpty() ? View.GONE : View.VISIBLE);

        summaryFragment.setCustomerInfo(customer.getId(), customer.getName());
        summaryFragment.showRelations(detail.getProfiles().getRelations());
        summaryFragment.showLinkmen(detail.getProfiles().getLinkman());
    }

    /** The customer was edited: its head and summary show again. */
    void renderCustomerInfo(Object event) {
        // The payload is ignored, and a full reload redraws the head, the menu and the summary.
        loadDetail();
    }

    /** Its related records (invoice titles, consignees, follow-ups) changed: the summary shows again. */
    void renderCustomerPhoto(Object event) {
        // Does the same full reload as renderCustomerInfo and ignores the payload.
        loadDetail();
    }

    private void openInfo(CustomerDetailBean.CustomerBean bean) {
        Intent intent = new Intent(getContext(), CustomerInfoActivity.class);
        // CustomerInfoActivity reads BUSINESS_ID, dataId and customerName under these exact keys.
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId", bean.getId());
        intent.putExtra("customerName", bean.getName());
        startActivity(intent);
    }

    private void showMenu(View anchor) {
        // Built from the current functions each time, so the menu matches the latest load.
        JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), functions);
        popWindow.setOnItemClick(CustomerDetailsItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(anchor);
    }

    /** Modify: the edit form; Group: the group list; Delete: asks first. */
    void onMenuItemClick(JYMenuPopWindow window, AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before acting, so the popup is gone when a dialog or new screen appears.
        window.dismiss();
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        // Keys must match exactly, case included; any other key only closes the popup.
        switch (function.getFunKey()) {
            case "Modify":
                Intent intent = new Intent(getContext(), EditCustomerActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                // The edit screen takes the id under DATA_ID, not the dataId key the info screen
                // uses.
                intent.putExtra("DATA_ID", dataId);
                startActivity(intent);
                break;
            case "Group":
                loadGroups();
                break;
            case "Delete":
                DialogUtils.showConfirmDialog(getContext(), "提示", "确定删除该客户？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCustomer();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void loadGroups() {
        RetrofitHelper.execute(ApiClient.getService().customerGroupList(new HashMap<String, String>()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONArray groups = new JSONArray(response);
                    // names[i] comes from groups[i], and groupCallback relies on this one-to-one
                    // order to map a pick back to its id. An entry without a name shows as an
                    // empty string.
                    String[] names = new String[groups.length()];
                    for (int i = 0; i < groups.length(); i++) {
                        names[i] = groups.optJSONObject(i).optString("name");
                    }
                    DialogUtils.showListDialog(getContext(), "设置分组", names,
                            CustomerDetailsDialogClickListener.create(groupCallback, groups));
                } catch (JSONException e) {
                    // A response that is not a JSON array goes to onError, and no dialog opens.
                    onError(e);
                }
            }
        });
    }

    private void setGroup(String groupId) {
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId);
        params.put("groupId", groupId);
        RetrofitHelper.execute(ApiClient.getService().customerGroupSet(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastString(getContext(), "设置成功");
                // Reloads so the group tag in the head shows the new group.
                loadDetail();
            }
        });
    }

    private void deleteCustomer() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().customerDelete(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastString(getContext(), "删除成功");
                // Posts the refresh event key for this businessId with an empty payload before the
                // screen finishes.
                eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
                finish();
            }
        });
    }
}
