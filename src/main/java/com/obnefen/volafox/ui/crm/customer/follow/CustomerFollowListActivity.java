/*
 * Pages follow-ups from customerFeedList for the business id and the chosen data range, 10 at a
 * time, into an LRecyclerView. The page field holds the last page asked for: a refresh resets it
 * to 1 and clears the rows once data arrives, load-more increments it and appends, and a failed
 * later page is stepped back so a retry asks for that page again. The range list is filled from
 * the first response that names any ranges; the title then opens a pop-up to switch ranges, and
 * each switch reloads from page 1. An ACTION_REFRESH bus event, posted by the add and detail
 * screens, also reloads.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerFollowDetailBean;
import com.obnefen.volafox.bean.CustomerFollowListJsonBean;
import com.obnefen.volafox.bean.DataRangeBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟进 (BUSINESS_ID, the CRM_FOLLOWUP list): the follow-ups of a data range, newest first, a page at
 * a time (pull to refresh, scroll for more, a failed page retried from its footer). The title
 * picks the range; + adds a follow-up; a row opens it. Follow-ups added or deleted elsewhere load
 * the list again (ACTION_REFRESH_FOLLOW_LIST).
 */
public class CustomerFollowListActivity extends JYActivity {

    /** Posted when a follow-up was added or deleted. */
    public static final String ACTION_REFRESH = "ACTION_REFRESH_FOLLOW_LIST";
    /**
     * Sent as pageSize and also passed to refreshComplete as the count for one page.
     */
    private static final int PAGE_SIZE = 10;

    private LRecyclerView recyclerView;
    private TextView titleView;
    private View emptyView;
    private final List<CustomerFollowDetailBean.DataInfoBean> followups = new ArrayList<>();
    private final List<DataRangeBean> ranges = new ArrayList<>();
    private CommonAdapter<CustomerFollowDetailBean.DataInfoBean> adapter;
    /**
     * -1 when the extra is missing; sent with every page request and used for the add and detail
     * routes.
     */
    private int businessId;
    /**
     * Sent as dataRange; stays 1 until the user picks a range from the menu.
     */
    private int rangeId = 1;
    /**
     * One-based; load sends it as the page number.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_follow_list);
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        setTitleText("跟进");
        titleView = findView(R.id.jy_title_text);
        titleView.setOnClickListener(ListActivityClickListener.create(this));
        setRightButton(null, R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the CRM_FOLLOWUP add route for this business id, with empty owner
                // arguments.
                BusinessNavigator.startAddWithOwner(getContext(), JYBusinessType.CRM_FOLLOWUP.getBusinessType(), businessId, "", "", "");
            }
        });
        emptyView = findView(R.id.tv_follow_empty);

        adapter = new CommonAdapter<CustomerFollowDetailBean.DataInfoBean>(this, R.layout.item_customer_follow, followups) {
            @Override
            protected void convert(ViewHolder holder, CustomerFollowDetailBean.DataInfoBean item, int position) {
                bindFollowup(CustomerFollowListActivity.this, holder, item);
            }
        };
        // The wrapper adds the refresh header and the load-more footer around the adapter; row
        // clicks reach onListItemClick through ListItemClickListener.
        LRecyclerViewAdapter wrapper = new LRecyclerViewAdapter(adapter);
        wrapper.setOnItemClickListener(ListItemClickListener.create(this));
        recyclerView = findView(R.id.rv_follow);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapper);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setOnRefreshListener(ListRefreshListener.create(this));
        recyclerView.setOnLoadMoreListener(ListLoadMoreListener.create(this));

        eventBus.register(ACTION_REFRESH, ListActivityAction.create(this));
        // Starts the first load through the view's refresh path instead of calling load directly.
        recyclerView.refresh();
    }

    /** A follow-up row: who, when, how, what, of which customer, and its comment count. */
    public static void bindFollowup(Context context, ViewHolder holder, CustomerFollowDetailBean.DataInfoBean item) {
        ImageLoader.loadAvatar(context, (ImageView) holder.getView(R.id.iv_follow_avatar), item.getAvatar(), item.getUserName(), ImageLoader.SHAPE_CIRCLE);
        holder.setText(R.id.tv_follow_user, item.getUserName());
        holder.setText(R.id.tv_follow_time, item.getAddTime());
        holder.setText(R.id.tv_follow_label, item.getLabelName());
        holder.setVisible(R.id.tv_follow_label, !StringUtils.isEmpty(item.getLabelName()));
        holder.setText(R.id.tv_follow_content, item.getContent());
        holder.setText(R.id.tv_follow_customer, item.getCustomerName());
        holder.setText(R.id.tv_follow_comments, "评论 " + item.getCommentCount());
    }

    private void load(final boolean first) {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("dataRange", String.valueOf(rangeId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RetrofitHelper.execute(ApiClient.getService().customerFeedList(params), new ResponseCallback<CustomerFollowListJsonBean>() {
            @Override
            public void onSuccess(CustomerFollowListJsonBean data) {
                // The old rows are cleared only once a new first page arrives, so a failed refresh
                // keeps the rows that were already shown.
                if (first) {
                    followups.clear();
                }
                followups.addAll(data.getList());
                // Filled only once, from the first response that has a non-empty dataRange; later
                // responses never change the menu. The title then shows the first range's name.
                if (ranges.isEmpty() && data.getDataRange() != null && !data.getDataRange().isEmpty()) {
                    ranges.addAll(data.getDataRange());
                    titleView.setText(ranges.get(0).getRangeName());
                    setTitleArrow(R.drawable.customer_popup_close);
                }
                // total is compared with the page number, so it is treated as a page count: with
                // total 3, loading page 3 turns load-more off.
                recyclerView.setNoMore(page >= data.getTotal());
                recyclerView.refreshComplete(PAGE_SIZE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                recyclerView.refreshComplete(PAGE_SIZE);
                // A failed first page leaves page at 1. A failed later page is stepped back, and
                // the footer's retry is wired to reloadList.
                if (!first) {
                    page--;
                    recyclerView.setOnNetWorkErrorListener(ListNetErrorListener.create(CustomerFollowListActivity.this));
                }
            }
        });
    }

    void refreshList() {
        page = 1;
        load(true);
    }

    /**
     * Example: after page 2 has loaded, this asks for page 3.
     */
    void loadMoreList() {
        page++;
        load(false);
    }

    /** The footer's retry of a page that failed. */
    void reloadList() {
        // onError already stepped page back, so incrementing here asks again for the page that
        // failed: if page 3 fails, page drops to 2 and the retry asks for 3.
        page++;
        load(false);
    }

    /** Follow-ups were added or deleted: the list loads from its first page. */
    void onDataLoaded(Object value) {
        // The event value is ignored; the refresh path reloads from page 1.
        recyclerView.refresh();
    }

    void onListItemClick(View view, int position) {
        // The position indexes followups directly and opens that follow-up's details by its
        // dataId.
        BusinessNavigator.startDetailsWithDateOnly(getContext(), JYBusinessType.CRM_FOLLOWUP.getBusinessType(), businessId,
                followups.get(position).getDataId(), "");
    }

    /** The title: the ranges to pick from, once the list has named them. */
    void onMenuClick(View view) {
        // With no ranges, or only one, tapping the title does nothing.
        if (ranges.size() > 1) {
            setTitleArrow(R.drawable.customer_popup_open);
            // The current title is passed as the menu's current item; the open arrow shows until
            // the pop-up is dismissed.
            JYMenuPopWindow popWindow = new JYMenuPopWindow(getContext(), ranges, titleView.getText().toString());
            popWindow.setOnItemClick(ListMenuItemClickListener.create(this, popWindow));
            popWindow.setOnDismissListener(ListPopupDismissListener.create(this));
            popWindow.showPopupWindow(titleView);
        }
    }

    void onMenuItemClick(JYMenuPopWindow window, AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        DataRangeBean range = (DataRangeBean) parent.getItemAtPosition(position);
        titleView.setText(range.getRangeName());
        // A new range restarts paging from page 1 through refresh.
        rangeId = range.getRangeId();
        recyclerView.refresh();
    }

    void onMenuDismiss() {
        setTitleArrow(R.drawable.customer_popup_close);
    }

    private void setTitleArrow(int arrow) {
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // are set to its minimum size first; without them the arrow would not get a size.
        Drawable drawable = getResources().getDrawable(arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, drawable, null);
    }
}
