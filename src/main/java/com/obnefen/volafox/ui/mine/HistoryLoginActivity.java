/*
 * Lists the signed-in user's login history as a paged list. JYListRefreshManager owns the recycler
 * view and asks loadData for a page by index and size. The request callback hands the server's
 * total and rows back through loadDataSucess, or calls loadDataFailure on error. Each row shows
 * the login time as title and the OS name as subtitle, and the no-data layout covers an empty
 * result.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.mine.bean.HistoryRecordJsonBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录记录: the user's sign-ins, newest first, a page at a time.
 */
public class HistoryLoginActivity extends JYActivity {

    private LRecyclerView recyclerView;
    private CommonLoadingDataPage noDataLayout;

    /**
     * The network callbacks below read this field, so it must be set before any page loads;
     * loadFirstPageData is called only after the assignment.
     */
    private JYListRefreshManager<HistoryRecordJsonBean.HistoryRecord> listManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_lrecycler);
        recyclerView = findView(R.id.recycler_view);
        noDataLayout = findView(R.id.no_data_llayout);
        setTitleText("登录记录");
        listManager = new JYListRefreshManager<>(getContext(), recyclerView,
                new JYListRefreshManager.IJYListRefreshManager<HistoryRecordJsonBean.HistoryRecord>() {
                    @Override
                    public int getItemLayoutId() {
                        return R.layout.item_home_simple;
                    }

                    @Override
                    public void convert(ViewHolder holder, HistoryRecordJsonBean.HistoryRecord item, int position) {
                        holder.setText(R.id.tv_simple_title, item.getLoginTime());
                        holder.setText(R.id.tv_simple_subtitle, item.getOsName());
                        // The right-hand text is cleared on every bind, so a reused row never
                        // keeps text from an earlier item.
                        holder.setText(R.id.tv_simple_right, "");
                    }

                    @Override
                    public void loadData(int pageIndex, int pageSize) {
                        Map<String, String> params = new HashMap<>();
                        // Values go as strings because the request takes a string map; page 2 of
                        // size 20 sends page "2" and pageSize "20".
                        params.put("page", pageIndex + "");
                        params.put("pageSize", pageSize + "");
                        RetrofitHelper.execute(ApiClient.getService().loginLogList(params), new ResponseCallback<HistoryRecordJsonBean>() {
                            @Override
                            public void onSuccess(HistoryRecordJsonBean data) {
                                // Hands the server's total together with this page's rows to the
                                // manager.
                                listManager.loadDataSucess(data.getTotal(), data.getList());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // super.onError runs first so the shared callback's default error
                                // handling still happens, and only then is the manager told the
                                // page failed.
                                super.onError(e);
                                listManager.loadDataFailure();
                            }
                        });
                    }

                    // Tapping a row does nothing; the empty body only satisfies the interface.
                    @Override
                    public void onItemClick(View view, int position, HistoryRecordJsonBean.HistoryRecord item) {
                    }
                });
        listManager.setNoDataLayout(noDataLayout, "暂无登录记录");
        // Triggers the first page; everything after this happens in the callbacks above.
        listManager.loadFirstPageData();
    }
}
