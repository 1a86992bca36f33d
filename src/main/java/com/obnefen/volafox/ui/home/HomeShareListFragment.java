/*
 * Shows a paged list of shares from the shareList service and reloads it from the first page on
 * demand. initViews builds a JYListRefreshManager with a callback object that supplies the row
 * layout, binds each share, fetches a page with page and pageSize parameters, and opens a tapped
 * share by its dataId. Each reply goes back into the same manager through loadDataSucess or
 * loadDataFailure. An event-bus subscription and the public refresh method both restart the list
 * at its first page.
 */
package com.obnefen.volafox.ui.home;

import android.os.Bundle;
import android.view.View;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.ShareListJsonBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 同事圈: the colleagues' shares, newest first, a page at a time; a row opens the share, 发布
 * writes one. Reloads when a share changed (ACTION_REFRESH_SHARE_LIST) and when the tab is shown
 * again (refresh).
 */
public class HomeShareListFragment extends JYFragment {

    private LRecyclerView recyclerView;
    private CommonLoadingDataPage noDataLayout;

    /**
     * Owns paging for the list. It is created in initViews and read from inside its own callback
     * and from refresh.
     */
    private JYListRefreshManager<ShareListJsonBean.ShareBean> listManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_share_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        recyclerView = findView(view, R.id.recycler_view);
        noDataLayout = findView(view, R.id.no_data_llayout);
        listManager = new JYListRefreshManager<>(getActivity(), recyclerView,
                new JYListRefreshManager.IJYListRefreshManager<ShareListJsonBean.ShareBean>() {
                    @Override
                    public int getItemLayoutId() {
                        return R.layout.item_home_share;
                    }

                    @Override
                    public void convert(ViewHolder holder, ShareListJsonBean.ShareBean item, int position) {
                        holder.setText(R.id.tv_name, item.getUserName());
                        holder.setText(R.id.tv_dept_name, item.getDeptAndPosition());
                        holder.setText(R.id.tv_add_time, item.getAddTime());
                        holder.setText(R.id.tv_content, item.getContent());
                        // Both counts share one view. For example, commentCount 3 and upCount 12
                        // give "评论 3   赞 12", with three spaces before 赞.
                        holder.setText(R.id.tv_counts, "评论 " + item.getCommentCount() + "   赞 " + item.getUpCount());
                    }

                    @Override
                    public void loadData(int pageIndex, int pageSize) {
                        Map<String, String> params = new HashMap<>();
                        // The params map holds only strings, so pageIndex 1 is sent as "1".
                        params.put("page", pageIndex + "");
                        params.put("pageSize", pageSize + "");
                        RetrofitHelper.execute(ApiClient.getService().shareList(params), new ResponseCallback<ShareListJsonBean>() {
                            @Override
                            public void onSuccess(ShareListJsonBean data) {
                                // The server's total and this page's rows go back to the manager
                                // that asked for the page.
                                listManager.loadDataSucess(data.getTotal(), data.getList());
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The base ResponseCallback handles the error first, and only then
                                // is the manager told that the page failed.
                                listManager.loadDataFailure();
                            }
                        });
                    }

                    @Override
                    public void onItemClick(View view, int position, ShareListJsonBean.ShareBean item) {
                        // A tapped row goes to the OA_SHARE business screen, keyed by the business
                        // id looked up for that type and by the row's dataId. The add button below
                        // makes the same kind of call without a data id.
                        BusinessNavigator.startAddByTypeWithId(getActivity(), JYBusinessType.OA_SHARE,
                                BusinessTables.getBusinessId(JYBusinessType.OA_SHARE), item.getDataId());
                    }
                });
        listManager.setNoDataLayout(noDataLayout, "暂无分享");
        findView(view, R.id.tv_add_share).setOnClickListener(v -> BusinessNavigator.startAddByType(getActivity(),
                JYBusinessType.OA_SHARE, BusinessTables.getBusinessId(JYBusinessType.OA_SHARE)));
        ((JYActivity) getActivity()).eventBus.register("ACTION_REFRESH_SHARE_LIST", data -> refresh());
        // The first page is requested only after the views, the empty layout and the event
        // subscription are in place.
        listManager.loadFirstPageData();
    }

    /** Reloads the list from its first page. */
    public void refresh() {
        // refresh may be called before initViews has built the manager. In that case it does
        // nothing.
        if (listManager != null) {
            listManager.loadFirstPageData();
        }
    }
}
