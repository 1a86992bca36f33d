/*
 * Shows one row per message type from messageIndex, each with its icon, name, latest message, time
 * and unread badge. onCreate only builds the adapter over the types list and wires the clicks.
 * Loading happens in onResume and on a tap of the empty or error page, both through loadTypes. A
 * successful reply replaces every row, while a failed one keeps the old rows and shows the error
 * page only when there are none.
 */
package com.obnefen.volafox.ui.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.home.bean.HomeMsgTypeBean;
import com.obnefen.volafox.utils.number.NumberUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息中心: the message types with their latest message and unread count. A type opens its
 * messages; the list reloads whenever the screen is shown, so counts read there are current.
 */
public class HomeMsgTypeListActivity extends JYActivity {

    private RecyclerView recyclerView;
    private CommonLoadingDataPage noDataLayout;

    /**
     * The same list object is given to the adapter and refilled in place by loadTypes, which is
     * why it is cleared rather than reassigned.
     */
    private final ArrayList<HomeMsgTypeBean> types = new ArrayList<>();
    private CommonAdapter<HomeMsgTypeBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_recycler);
        recyclerView = findView(R.id.recycler_view);
        noDataLayout = findView(R.id.no_data_llayout);
        setTitleText("消息");
        adapter = new CommonAdapter<HomeMsgTypeBean>(getContext(), R.layout.item_home_msg, types) {
            @Override
            protected void convert(ViewHolder holder, HomeMsgTypeBean item, int position) {
                holder.<android.widget.ImageView>getView(R.id.iv_msg_icon).setImageResource(HomeMsgTypeBean.getMsgTypeIcon(item.getMsgType()));
                holder.setText(R.id.tv_msg_title, item.getTypeName());
                holder.setText(R.id.tv_msg_content, item.getContent());
                holder.setText(R.id.tv_msg_time, item.getAddTime());
                // The badge shows the unread count converted by NumberUtils and is hidden at 0.
                // For example, 0 hides it and 5 shows it.
                holder.setText(R.id.tv_msg_count, NumberUtils.intToString(item.getNoReadCount()));
                holder.setVisible(R.id.tv_msg_count, item.getNoReadCount() > 0);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<HomeMsgTypeBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, HomeMsgTypeBean item, int position) {
                // Opens the chosen type. The message list screen uses typeName as its title and
                // msgType to choose its service.
                HomeMsgListActivity.start(getContext(), item.getMsgType(), item.getTypeName());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A tap on the empty or error page retries the load.
        noDataLayout.setLayoutClickLoadData(v -> loadTypes());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here covers the first display and every return from a message list, so unread
        // counts change after messages are read there.
        loadTypes();
    }

    private void loadTypes() {
        // The index call takes no parameters, so an empty map is sent.
        RetrofitHelper.execute(ApiClient.getService().messageIndex(new HashMap<String, String>()),
                new ResponseCallback<ArrayList<HomeMsgTypeBean>>() {
                    @Override
                    public void onSuccess(ArrayList<HomeMsgTypeBean> data) {
                        types.clear();
                        types.addAll(data);
                        adapter.notifyDataSetChanged();
                        // The empty page is prepared on every success but made visible only when
                        // the reply had no types, for example an empty array, which shows "暂无消息".
                        noDataLayout.setNoDataReason("暂无消息");
                        noDataLayout.showEmptyPage();
                        noDataLayout.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure, any rows already shown stay. The error page appears only
                        // when there is nothing to show.
                        if (types.isEmpty()) {
                            noDataLayout.showErrorPage();
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
