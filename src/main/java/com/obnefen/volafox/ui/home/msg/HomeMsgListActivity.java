/*
 * Lists the messages of one message type, chosen by the msgType and typeName extras that start
 * puts on the Intent. onCreate hands paging to a JYListRefreshManager whose loadData calls
 * loadPage. loadPage picks one of three services by msgType, and every reply returns to the
 * manager through PageCallback. openMessage marks an unread row read, both locally and on the
 * server, and then routes by optType. markAllRead reloads from the first page once the server
 * confirms, and both read paths call AppConfig.refreshMessageCount only on success.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.config.AppConfig;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.home.bean.AdminDataMsgBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgBean;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.ui.home.bean.SystemMsgBean;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of one type, newest first: system messages from the team list, admin data
 * messages from the operation list, business messages from the list of their type. Opening one
 * marks it read and does what its optType says; "全部已读" marks the whole type read.
 */
public class HomeMsgListActivity extends JYActivity {

    private LRecyclerView recyclerView;
    private CommonLoadingDataPage noDataLayout;

    /**
     * Read from the Intent with a default of 0. A missing extra therefore reaches the else branch
     * of loadPage and is sent as msgType "0".
     */
    private int msgType;
    private JYListRefreshManager<HomeMsgBean> listManager;

    /**
     * The two extras set here are read back in onCreate: msgType picks the service and typeName
     * becomes the title.
     */
    public static void start(Context context, int msgType, String typeName) {
        Intent intent = new Intent(context, HomeMsgListActivity.class);
        intent.putExtra("msgType", msgType);
        intent.putExtra("typeName", typeName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lrecycler);
        recyclerView = findView(R.id.recycler_view);
        noDataLayout = findView(R.id.no_data_llayout);
        msgType = getIntent().getIntExtra("msgType", 0);
        setTitleText(getIntent().getStringExtra("typeName"));
        setRightButton("全部已读", null, v -> markAllRead());
        listManager = new JYListRefreshManager<>(getContext(), recyclerView,
                new JYListRefreshManager.IJYListRefreshManager<HomeMsgBean>() {
                    @Override
                    public int getItemLayoutId() {
                        return R.layout.item_home_msg;
                    }

                    @Override
                    public void convert(ViewHolder holder, HomeMsgBean item, int position) {
                        // The icon comes from the screen's msgType, not from the row, so every row
                        // of one screen shows the same icon.
                        holder.<android.widget.ImageView>getView(R.id.iv_msg_icon).setImageResource(HomeMsgTypeBean.getMsgTypeIcon(msgType));
                        holder.setText(R.id.tv_msg_title, item.getContent());
                        holder.setText(R.id.tv_msg_content, item.getRemark());
                        holder.setText(R.id.tv_msg_time, item.getTimeStr());
                        // The count view gets empty text and is shown only for unread rows, so it
                        // appears as a bare marker with no number.
                        holder.setText(R.id.tv_msg_count, "");
                        holder.setVisible(R.id.tv_msg_count, item.getReadStatus() == HomeMsgBean.READ_STATUS_UNREAD);
                    }

                    @Override
                    public void loadData(int pageIndex, int pageSize) {
                        loadPage(pageIndex, pageSize);
                    }

                    @Override
                    public void onItemClick(View view, int position, HomeMsgBean item) {
                        openMessage(item);
                    }
                });
        listManager.setNoDataLayout(noDataLayout, "暂无消息");
        listManager.loadFirstPageData();
    }

    private void loadPage(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");
        // Type 1 uses the team list and type 3 the operation list. Any other type, 2 included,
        // uses messageMsgTypeList with msgType added. For example, msgType 2 sends page, pageSize
        // and msgType "2".
        if (msgType == HomeMsgTypeBean.MSG_TYPE_SYSTEM) {
            RetrofitHelper.execute(ApiClient.getService().teamGetTeamMsgList(params), new PageCallback<SystemMsgBean>());
        } else if (msgType == HomeMsgTypeBean.MSG_TYPE_ADMIN_DATA) {
            RetrofitHelper.execute(ApiClient.getService().operateMsgList(params), new PageCallback<AdminDataMsgBean>());
        } else {
            params.put("msgType", msgType + "");
            RetrofitHelper.execute(ApiClient.getService().messageMsgTypeList(params), new PageCallback<HomeMsgBean>());
        }
    }

    /** Hands a page of any of the three lists to the list manager. */
    private class PageCallback<T extends HomeMsgBean> extends ResponseCallback<CommonListJsonBean<T>> {
        @Override
        public void onSuccess(CommonListJsonBean<T> data) {
            // The rows are copied into a List<HomeMsgBean> because the manager is typed on
            // HomeMsgBean, and a List<SystemMsgBean> is not a List<HomeMsgBean>. A null list is
            // passed on as null instead of reaching the ArrayList constructor, which would throw.
            List<HomeMsgBean> rows = data.getList() == null ? null : new ArrayList<HomeMsgBean>(data.getList());
            listManager.loadDataSucess(data.getTotal(), rows);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            listManager.loadDataFailure();
        }
    }

    private void openMessage(HomeMsgBean item) {
        // Only unread rows change state. The flag is flipped and the adapter redrawn before the
        // server call, so the marker disappears at once. The local flag stays read whatever the
        // server replies.
        if (item.getReadStatus() == HomeMsgBean.READ_STATUS_UNREAD) {
            item.setReadStatus(HomeMsgBean.READ_STATUS_READ);
            listManager.getLAdapter().notifyDataSetChanged();
            RetrofitHelper.execute(ApiClient.getService().messageMarkRead(item.getMsgId()), new ResponseCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The app's message count is refreshed only after the server confirms the
                    // read.
                    AppConfig.refreshMessageCount();
                }
            });
        }
        // Routing runs whether or not the message was unread. Case 2 passes 0 and the msgId, case
        // 3 also passes businessDataId, and case 4 passes only type and id. Type 1 and any
        // unlisted value, such as 5, fall to the plain text screen.
        switch (item.getOptType()) {
            case 2:
                BusinessNavigator.startAddWithKeys(getContext(), item.getBusinessType(), item.getBusinessId(), 0, item.getMsgId());
                break;
            case 3:
                BusinessNavigator.startDetailsWithKeys(getContext(), item.getBusinessType(), item.getBusinessId(), item.getBusinessDataId(), 0, item.getMsgId());
                break;
            case 4:
                BusinessNavigator.startAdd(getContext(), item.getBusinessType(), item.getBusinessId());
                break;
            case 6:
                // The stopped-workflow list is keyed by the message id, passed as a string.
                StopTypeListActivity.start(getContext(), item.getMsgId() + "");
                break;
            default:
                // HomeMsgTextActivity reads this "content" extra.
                Intent intent = new Intent(getContext(), HomeMsgTextActivity.class);
                intent.putExtra("content", item.getContent());
                startActivity(intent);
                break;
        }
    }

    private void markAllRead() {
        // The whole current type is marked read on the server. Nothing changes locally until
        // success, and then the count is refreshed and the list reloaded from page one so the read
        // flags come from the server.
        RetrofitHelper.execute(ApiClient.getService().messageAllMarkRead(msgType), new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AppConfig.refreshMessageCount();
                listManager.loadFirstPageData();
            }
        });
    }
}
