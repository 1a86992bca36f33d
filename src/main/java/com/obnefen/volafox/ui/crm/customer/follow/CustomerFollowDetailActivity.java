/*
 * Loads one follow-up by dataId together with the first 50 of its comments, fills the header views
 * and the comment list, and shows a delete button only to the user who added the follow-up.
 * Comment rows are drawn and handled by CommentPresenter, which also opens the add-comment entry.
 * An ACTION_COMMENT_CHANGE event on the bus reloads the whole detail, so the comment count
 * refreshes with the list. Deleting goes through a confirm dialog, then customerFeedDelete, then
 * the same refresh events the add screen posts. The package-private methods take the arguments of
 * the listener factories created in onCreate and showDetail.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerFollowDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.ui.comment.CommentPresenter;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟进详情 (BUSINESS_ID, dataId; the CRM_FOLLOWUP details route): who followed up which customer,
 * when and how, what was said, the next time, and its comments (comment module "2"). The customer
 * opens its details; 评论 writes a comment and the page shows again (ACTION_COMMENT_CHANGE); its
 * writer may delete it.
 */
public class CustomerFollowDetailActivity extends JYActivity {

    /** The follow-ups' comment module. */
    private static final String COMMENT_MODULE = "2";

    /**
     * Read once from the intent and shared by the comment presenter and the detail and delete
     * requests.
     */
    private String dataId;
    /**
     * The adapter holds this same instance, so showDetail clears and refills it in place instead
     * of replacing it.
     */
    private final List<CommentBean> comments = new ArrayList<>();
    private CommonAdapter<CommentBean> adapter;
    private CommentPresenter commentPresenter;
    private View deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_follow_detail);
        setTitleText("跟进详情");
        dataId = getIntent().getStringExtra("dataId");
        commentPresenter = new CommentPresenter(getContext(), COMMENT_MODULE, dataId);
        // Hidden until showDetail learns that the current user added this follow-up.
        deleteButton = setRightButton("删除", null, DetailActivityClickListener.create(this));
        deleteButton.setVisibility(View.GONE);

        adapter = new CommonAdapter<CommentBean>(this, CommentPresenter.getItemLayoutId(), comments) {
            @Override
            protected void convert(ViewHolder holder, CommentBean item, int position) {
                // Row rendering is delegated to the presenter, whose getItemLayoutId supplies the
                // layout these holders were inflated from.
                commentPresenter.convert(holder, item, position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<CommentBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, CommentBean comment, int position) {
                commentPresenter.onItemClick(comment);
            }
        });
        RecyclerView list = findView(R.id.rv_follow_comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scrolling parent.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        findView(R.id.btn_follow_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentPresenter.showAddComment();
            }
        });

        // Registered before the first load, so a comment written at any point after this triggers
        // a reload.
        eventBus.register("ACTION_COMMENT_CHANGE", DetailActivityAction.create(this));
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId);
        params.put("page", "1");
        // Only page 1 of up to 50 comments is requested; this screen never fetches further comment
        // pages.
        params.put("pageSize", "50");
        RetrofitHelper.execute(ApiClient.getService().customerFeedDetail(params), new ResponseCallback<CustomerFollowDetailBean>() {
            @Override
            public void onSuccess(CustomerFollowDetailBean detail) {
                showDetail(detail);
            }
        });
    }

    private void showDetail(CustomerFollowDetailBean detail) {
        // Every header view reads from dataInfo, so the response must carry it.
        CustomerFollowDetailBean.DataInfoBean info = detail.getDataInfo();
        ImageLoader.loadAvatar(this, (ImageView) findView(R.id.iv_follow_avatar), info.getAvatar(), info.getUserName(), ImageLoader.SHAPE_CIRCLE);
        ((TextView) findView(R.id.tv_follow_user)).setText(info.getUserName());
        ((TextView) findView(R.id.tv_follow_time)).setText(info.getAddTime());
        TextView label = findView(R.id.tv_follow_label);
        label.setText(info.getLabelName());
        // An empty label hides the tag rather than showing a blank chip.
        label.setVisibility(StringUtils.isEmpty(info.getLabelName()) ? View.GONE : View.VISIBLE);
        ((TextView) findView(R.id.tv_follow_content)).setText(info.getContent());
        TextView customer = findView(R.id.tv_follow_customer);
        customer.setText(info.getCustomerName());
        customer.setOnClickListener(DetailBeanClickListener.create(this, info));
        TextView next = findView(R.id.tv_follow_next);
        // Visibility depends only on whether nextTime is empty; the text is set in either case.
        next.setVisibility(StringUtils.isEmpty(info.getNextTime()) ? View.GONE : View.VISIBLE);
        next.setText("下次跟进：" + info.getNextTime());
        ((TextView) findView(R.id.btn_follow_comment)).setText("评论(" + info.getCommentCount() + ")");
        // Compares the signed-in user's id with the adder's id, so only the adder sees 删除.
        deleteButton.setVisibility(AppSettings.getUserInfo().getUserId().equals(info.getAddUserId()) ? View.VISIBLE : View.GONE);

        // Each load replaces the comments wholesale; a response with no comment list leaves the
        // list empty.
        comments.clear();
        if (detail.getCommentList() != null) {
            comments.addAll(detail.getCommentList());
        }
        adapter.notifyDataSetChanged();
    }

    /** A comment was written: the comments and their count show again. */
    void initBottomButtonLoad(Object value) {
        // The event value is ignored; the full detail is fetched again, so the header count and
        // the rows stay in step.
        loadDetail();
    }

    /** The customer followed up opens its details. */
    void loadDetailData(CustomerFollowDetailBean.DataInfoBean bean, View view) {
        // Opens the CRM_CUSTOMER details for the follow-up's customerId, with an empty last
        // argument.
        BusinessNavigator.startDetailsWithDateOnly(getContext(), JYBusinessType.CRM_CUSTOMER.getBusinessType(),
                BusinessTables.getBusinessId(JYBusinessType.CRM_CUSTOMER), bean.getCustomerId(), "");
    }

    void showDeleteDialog(View view) {
        DialogUtils.showConfirmDialog(getContext(), "提示", "确定删除这条跟进？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
            }
        });
    }

    /**
     * Deletes by the same dataId; on success it posts the same two refresh events as adding, then
     * closes.
     */
    private void delete() {
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId);
        RetrofitHelper.execute(ApiClient.getService().customerFeedDelete(params), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastString(getContext(), "删除成功");
                eventBus.post(CustomerFollowListActivity.ACTION_REFRESH, "");
                eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                finish();
            }
        });
    }
}
