/*
 * Lists every contact of the customer given by the customerId extra, with the customer's name as
 * subtitle. The contacts are fetched once into a list the adapter shares, and a loading page
 * covers the list until the answer arrives. Rows are for reading only: there is no tap handling.
 * An error turns the loading page into the error page.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系详情 of a customer (customerId, customerName), from the customer summary: all its contacts
 * with all their numbers.
 */
public class LinkmanListActivity extends JYActivity {

    private final List<CustomerLinkmanBean.LinkmansBean> linkmen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_list);
        setTitleText("联系人");
        // The customer's name comes from the "customerName" extra.
        setSubtitleText(getIntent().getStringExtra("customerName"));
        final CommonLoadingDataPage emptyView = findView(R.id.ld_process_empty);
        final CommonAdapter<CustomerLinkmanBean.LinkmansBean> adapter = new CommonAdapter<CustomerLinkmanBean.LinkmansBean>(
                getContext(), R.layout.item_linkman_check, linkmen) {
            @Override
            protected void convert(ViewHolder holder, CustomerLinkmanBean.LinkmansBean linkman, int position) {
                holder.setText(R.id.tv_linkman_name, linkman.getLinkmanName());
                // A contact's phone value may hold several numbers joined by commas; each goes on
                // its own line, e.g. "a,b" shows as two lines, and a null phone shows blank.
                holder.setText(R.id.tv_linkman_phone, linkman.getLinkmanPhone() == null ? "" : linkman.getLinkmanPhone().replace(",", "\n"));
            }
        };
        RecyclerView list = findView(R.id.rv_process);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        Map<String, String> params = new HashMap<>();
        params.put("customerId", getIntent().getStringExtra("customerId"));
        // The loading page covers the list until the request ends either way.
        emptyView.showLoadingPage();
        RetrofitHelper.execute(ApiClient.getService().linkmanList(params), new ResponseCallback<CustomerLinkmanBean>() {
            @Override
            public void onSuccess(CustomerLinkmanBean data) {
                linkmen.addAll(data.getLinkmans());
                adapter.notifyDataSetChanged();
                // The loading view switches to its empty state and then stays visible only when no
                // contact came back.
                emptyView.showEmptyPage();
                emptyView.setVisibility(linkmen.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The error page replaces the loading page; the list stays empty.
                emptyView.showErrorPage();
            }
        });
    }
}
