/*
 * Shows one after-sales work order and lets the user act on it. onCreate reads the business and
 * record ids, wires the head, tabs and lists, then starts two independent requests: the detail,
 * which fills the head, the menu functions, the bottom-bar operations and the fields; and the
 * comments. The operations and comments lists are shared with their adapters, so they are refilled
 * in place and the adapter is notified. Each state change posts a refresh keyed by businessId and
 * reloads the detail, while a confirmed delete posts the same refresh and closes the screen. The
 * two registered events reload both the detail and the comments.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.AfterSalesCommentBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.detail.FieldBase;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.JsonUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 售后工单详情 (BUSINESS_ID, dataId): a collapsing head with the work order's name, state, stage
 * and customer over two tabs: its fields (the first few, 展开 shows the rest), and its handling
 * records and comments with their replies (AfterSalesCommentAdapter). The "more" menu holds the
 * server's functions (edit, reminders, invalid/activate, delete: each confirmed first); the bottom
 * bar its operations (处理 opens DealAfterSalesActivity, 完成 and 关闭 ask first, 评论 writes a
 * comment). A change anywhere (ACTION_REFRESH_DETAILS_ACTIVITYS, ACTION_COMMENT_CHANGE) shows it
 * again.
 */
public class AfterSalesDetailActivity extends JYActivity {

    /** The comment module of work orders (commentApi). */
    static final String COMMENT_MODULE = "5";
    /** Fields shown before 展开. */
    private static final int FOLDED_FIELDS = 4;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView tvToolbarTitle;
    private ImageView ivMore;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvStage;
    private TextView tvCustomer;
    private LinearLayout fieldLayout;
    private TextView tvExpand;
    /**
     * Indexed by tab position: 0 is the detail page, 1 the comments list, so this order must
     * follow the order of after_sales_detail_tabs.
     */
    private View[] pages;

    private int businessId;
    private String dataId;
    private String name = "";
    private String customerId = "";
    private String customerName = "";
    /**
     * Replaced whole on each detail load and read by the more menu when it opens, so the menu
     * always shows the latest functions.
     */
    private ArrayList<FunctionBean> functions = new ArrayList<>();
    /**
     * The same list object is the data of OperationTabAdapter, so it is cleared and refilled,
     * never reassigned.
     */
    private final List<JSONObject> operations = new ArrayList<>();
    /**
     * Held by commentAdapter as its data, so loadComments clears and refills it in place.
     */
    private final List<AfterSalesCommentBean> comments = new ArrayList<>();

    private CommentPresenter commentPresenter;
    private AfterSalesCommentAdapter commentAdapter;
    private OperationTabAdapter operationAdapter;

    @Override
    protected int getStatusBarColor() {
        return android.R.color.transparent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_detail);
        // Falls back to -1 when the extra is missing, and that -1 is then sent as the businessId
        // parameter.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("dataId");

        appBarLayout = findView(R.id.appbar_layout);
        toolbar = findView(R.id.toolbar);
        tvToolbarTitle = findView(R.id.toolbar_tv_title);
        ivMore = findView(R.id.toolbar_iv_more);
        tvName = findView(R.id.top_tv_name);
        tvStatus = findView(R.id.top_tv_status);
        tvStage = findView(R.id.top_tv_stage);
        tvCustomer = findView(R.id.top_tv_customer);
        fieldLayout = findView(R.id.field_layout);
        tvExpand = findView(R.id.tv_expand);
        // showPage hides every page whose index differs from the tab position, so a tab beyond
        // this array would hide both pages.
        pages = new View[]{findView(R.id.page_detail), findView(R.id.rv_comments)};

        toolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        toolbar.setNavigationOnClickListener(AfterSalesDetailClickListener.create(this));
        appBarLayout.addOnOffsetChangedListener(AfterSalesDetailOffsetListener.create(this));
        ivMore.setOnClickListener(AfterSalesDetailMoreClickListener.create(this));

        TabLayout tabLayout = findView(R.id.tab_layout);
        for (String tab : getResources().getStringArray(R.array.after_sales_detail_tabs)) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // One presenter, bound to module "5" and this dataId, serves both the comment adapter's
        // replies and the Comment operation in the bottom bar.
        commentPresenter = new CommentPresenter(getContext(), COMMENT_MODULE, dataId);
        commentAdapter = new AfterSalesCommentAdapter(getContext(), comments, commentPresenter);
        RecyclerView rvComments = findView(R.id.rv_comments);
        rvComments.setNestedScrollingEnabled(false);
        rvComments.setLayoutManager(new LinearLayoutManager(getContext()));
        rvComments.setAdapter(commentAdapter);
        operationAdapter = new OperationTabAdapter(this);
        RecyclerView rvOperations = findView(R.id.rv_operations);
        // No layout manager yet: DetailCallback sets a grid once it knows how many operations
        // there are.
        rvOperations.setAdapter(operationAdapter);

        // Both keys get a callback from the same factory, so a details refresh and a comment
        // change are handled alike.
        eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", AfterSalesDetailResultCallback.create(this));
        eventBus.register("ACTION_COMMENT_CHANGE", AfterSalesDetailResultCallback.create(this));
        // Detail and comments load in parallel and may finish in either order, since neither reads
        // the other's data.
        loadDetail();
        loadComments();
    }

    /**
     * For example, position 1 makes the detail page GONE and the comments list VISIBLE.
     */
    private void showPage(int position) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a new map on each call, with businessId as a decimal string (12 becomes "12") and
     * dataId as given.
     */
    private Map<String, String> recordParams() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId + "");
        params.put("dataId", dataId);
        return params;
    }

    private void loadDetail() {
        RetrofitHelper.execute(ApiClient.getService().workOrderDetail(recordParams()), new DetailCallback());
    }

    private void loadComments() {
        RetrofitHelper.execute(ApiClient.getService().workOrderComments(businessId, dataId), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Clearing first means that when parsing fails the list stays empty, and the
                // notify below still runs so the old rows disappear.
                comments.clear();
                try {
                    comments.addAll(JsonUtils.parseList(new JSONObject(data).optString("list"), AfterSalesCommentBean.class));
                } catch (JSONException e) {
                    onError(e);
                }
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /** The work order's detail: the head, the menu and bar, and the fields. */
    final class DetailCallback extends ResponseCallback<String> {

        /**
         * Starts false, and loadDetail creates a new callback each time, so every reload shows the
         * fields folded again.
         */
        private boolean expanded;

        @Override
        public void onSuccess(String data) {
            JSONObject detail;
            try {
                detail = new JSONObject(data);
            } catch (JSONException e) {
                // On bad JSON the head, menu, bar and fields keep what the previous load showed.
                onError(e);
                return;
            }
            JSONObject info = detail.optJSONObject("dataInfo");
            name = info.optString("name");
            customerId = info.optString("customerId");
            customerName = info.optString("customerName");
            tvName.setText(name);
            // A work order with isInvalid equal to 1 shows the invalid label in place of its
            // statusName.
            tvStatus.setText(info.optInt("isInvalid") == 1 ? getString(R.string.after_sales_invalid) : info.optString("statusName"));
            tvStage.setText(getString(R.string.after_sales_stage_line, info.optString("currStageName")));
            tvCustomer.setText(customerName);

            functions = JsonUtils.parseList(detail.optString("functions"), FunctionBean.class);
            // With no functions the more icon is hidden, so the menu never opens empty.
            ivMore.setVisibility(functions.isEmpty() ? View.GONE : View.VISIBLE);
            operations.clear();
            JSONArray operationArray = detail.optJSONArray("operations");
            // A missing operations array skips the loop and leaves the bar empty.
            for (int i = 0; operationArray != null && i < operationArray.length(); i++) {
                operations.add(operationArray.optJSONObject(i));
            }
            ((RecyclerView) findView(R.id.rv_operations)).setLayoutManager(new GridLayoutManager(getContext(), Math.max(operations.size(), 1)));
            operationAdapter.notifyDataSetChanged();

            // Without this, each reload would append a second set of field views.
            fieldLayout.removeAllViews();
            for (FieldBase field : FieldFactory.parseFieldItems(detail.optJSONArray("fields"))) {
                field.bindView(fieldLayout, getActivity());
            }
            // Counts the child views the fields bound, not the field items; for example 6 children
            // show 展开 and leave 2 to hide.
            tvExpand.setVisibility(fieldLayout.getChildCount() > FOLDED_FIELDS ? View.VISIBLE : View.GONE);
            // Rebinds to this callback, so the toggle acts on the latest load's expanded flag.
            tvExpand.setOnClickListener(AfterSalesDetailExpandClickListener.create(this));
            // Applies the folded state at once, hiding every child past the first four.
            showFields();
        }

        /** 展开 shows every field, 收起 the first few again. */
        final void onExpandClick(View view) {
            expanded = !expanded;
            showFields();
        }

        private void showFields() {
            // The first FOLDED_FIELDS children are never touched; with 6 children, folded hides
            // indices 4 and 5, and with 4 or fewer the loop does nothing.
            for (int i = FOLDED_FIELDS; i < fieldLayout.getChildCount(); i++) {
                fieldLayout.getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
            tvExpand.setText(expanded ? R.string.after_sales_fold : R.string.after_sales_expand);
        }
    }

    /**
     * The bottom bar: one tab per operation the work order allows now. 处理 opens the deal screen,
     * 评论 the comment input; the others change the work order's state once confirmed.
     */
    static final class OperationTabAdapter extends CommonAdapter<JSONObject> {

        private final AfterSalesDetailActivity activity;

        OperationTabAdapter(AfterSalesDetailActivity activity) {
            // Takes activity.operations as its data, which is why DetailCallback refills that list
            // in place.
            super(activity, R.layout.item_after_sales_operation, activity.operations);
            this.activity = activity;
        }

        @Override
        protected void convert(ViewHolder holder, JSONObject operation, int position) {
            holder.setText(R.id.tv_operation, operation.optString("name"));
            // The listener keeps this bind's position, and onTabClick reads the operation from the
            // shared list with it.
            holder.getConvertView().setOnClickListener(AfterSalesDetailTabClickListener.create(this, position));
        }

        final void onTabClick(int position, View view) {
            // mDatas is the activity's operations list, so the tab reads what the latest detail
            // load put there.
            JSONObject operation = mDatas.get(position);
            // Deal and Comment act at once; any other type is confirmed with its name first.
            switch (operation.optString("type")) {
                case "Deal":
                    DealAfterSalesActivity.start(activity, activity.businessId, activity.dataId);
                    break;
                case "Comment":
                    activity.commentPresenter.showAddComment();
                    break;
                default:
                    // The cancel button has no listener, so it only closes the dialog.
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.after_sales_confirm_operation, operation.optString("name")))
                            .setNegativeButton(R.string.crm_form_cancel, null)
                            .setPositiveButton(R.string.crm_form_confirm, AfterSalesDetailItemDialogListener.create(this, operation))
                            .show();
                    break;
            }
        }

        /**
         * Only operations other than Deal and Comment reach here: type "Finish" sends the finish
         * request, and any other type sends the close request.
         */
        static void handleItemDialogClick(OperationTabAdapter adapter, JSONObject operation, DialogInterface dialog, int which) {
            Map<String, String> params = adapter.activity.recordParams();
            adapter.activity.runOperation("Finish".equals(operation.optString("type"))
                    ? ApiClient.getService().workOrderFinish(params) : ApiClient.getService().workOrderClose(params));
        }
    }

    /** Runs a state change of the work order; its list and this screen show it. */
    private void runOperation(Observable<String> request) {
        // On success the work order's list is told to refresh through the businessId key, and the
        // detail reloads; the comments are not reloaded here.
        RetrofitHelper.execute(request, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(getContext(), getString(R.string.after_sales_done));
                eventBus.post(AppConfig.getRefreshEventKey(businessId), "");
                loadDetail();
            }
        });
    }

    static void handleClick(AfterSalesDetailActivity activity, View view) {
        activity.finish();
    }

    /** Collapsed past half its range, the bar shows the work order's name. */
    static void handleOffsetChanged(AfterSalesDetailActivity activity, AppBarLayout appBarLayout, int verticalOffset) {
        // Collapsed once the offset reaches half the range in integer division; with a range of
        // 400, an offset of -200 counts as collapsed and -199 does not. A range of 0 always counts
        // as collapsed.
        boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2;
        activity.tvToolbarTitle.setText(collapsed ? activity.name : "");
        // The orange back icon goes with the collapsed bar and the white one with the open head.
        activity.toolbar.setNavigationIcon(collapsed ? R.drawable.customer_details_back_orange : R.drawable.customer_details_back_white);
    }

    static void handleMoreClick(AfterSalesDetailActivity activity, View view) {
        // Built on each tap from the current functions, so it follows the latest detail load.
        JYMenuPopWindow popWindow = new JYMenuPopWindow(activity.getContext(), activity.functions);
        popWindow.setOnItemClick(AfterSalesMenuItemClickListener.create(activity, popWindow));
        popWindow.showPopupWindow(view);
    }

    final void onMenuItemClick(JYMenuPopWindow menu, AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before any dialog or screen opens.
        menu.dismiss();
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        // A funKey outside these five cases does nothing.
        switch (function.getFunKey()) {
            case "Modify":
                Intent intent = new Intent(getContext(), EditAfterSalesActivity.class);
                intent.putExtra("BUSINESS_ID", businessId);
                // The edit screen gets the id under DATA_ID, not dataId, along with the customer
                // so it can show it.
                intent.putExtra("DATA_ID", dataId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("customerName", customerName);
                startActivity(intent);
                break;
            case "Reminders":
                // The request is built now but only runs through runOperation after the user
                // confirms.
                confirm(function, ApiClient.getService().workOrderReminders(recordParams()));
                break;
            case "Invalid":
                confirm(function, ApiClient.getService().workOrderSetInvalid(recordParams()));
                break;
            case "Activation":
                confirm(function, ApiClient.getService().workOrderActivation(recordParams()));
                break;
            // Delete has its own dialog, because on success it closes this screen instead of
            // reloading it.
            case "Delete":
                new AlertDialog.Builder(getContext())
                        .setMessage(getString(R.string.after_sales_confirm_operation, function.getFunName()))
                        .setNegativeButton(R.string.crm_form_cancel, AfterSalesDetailNegativeListener.create(this))
                        .setPositiveButton(R.string.crm_form_confirm, AfterSalesDetailDialogListener.create(this))
                        .show();
                break;
        }
    }

    /**
     * Shows the function's name in the question; on confirm the prepared request goes to
     * runOperation.
     */
    private void confirm(FunctionBean function, Observable<String> request) {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.after_sales_confirm_operation, function.getFunName()))
                .setNegativeButton(R.string.crm_form_cancel, AfterSalesDetailCancelListener.create(this))
                .setPositiveButton(R.string.crm_form_confirm, AfterSalesDetailConfirmListener.create(this, request))
                .show();
    }

    @SuppressWarnings("unchecked")
    static void handleConfirm(AfterSalesDetailActivity activity, Observable request, DialogInterface dialog, int which) {
        // The raw Observable from the listener is passed on unchecked, so this is the point where
        // a state change runs.
        activity.runOperation(request);
    }

    final void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** 删除 confirmed: the work order goes, its list shows it, and this screen closes. */
    static void handleDialogClick(AfterSalesDetailActivity activity, DialogInterface dialog, int which) {
        // On success the deleted toast shows, the list refresh is posted, and only then does the
        // screen finish.
        RetrofitHelper.execute(ApiClient.getService().workOrderDelete(activity.recordParams()), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastString(activity.getContext(), activity.getString(R.string.after_sales_deleted));
                activity.eventBus.post(AppConfig.getRefreshEventKey(activity.businessId), "");
                activity.finish();
            }
        });
    }

    final void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /** The work order or its comments changed: both show again. */
    static void handleEvent(AfterSalesDetailActivity activity, Object piece) {
        // Both loads run again, so the head, fields, bar and comments all reflect the change.
        activity.loadDetail();
        activity.loadComments();
    }
}
