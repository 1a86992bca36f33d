package com.obnefen.volafox.ui.home.todo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.home.bean.HomeTodoBean;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class HomeTodoListActivity extends JYActivity {
  @BindView(R.id.recycler_view)
  LRecyclerView mRecyclerView;

  @BindView(R.id.divider_left)
  View divider_left;

  @BindView(R.id.divider_right)
  View divider_right;

  @BindView(R.id.btn_todo)
  Button btn_todo;

  @BindView(R.id.btn_done)
  Button btn_done;

  private JYListRefreshManager<HomeTodoBean> listManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.home_todo_list_activity_layout);
    setTitleText("待办");
    initListManager();
    // a to-do dealt with elsewhere (DealTodoActivity) changes both tabs
    eventBus.register("ACTION_REFRESH_DETAILS_ACTIVITYS", data -> listManager.loadFirstPageData());

    // This initial load must come after initListManager, which creates listManager.
    listManager.loadFirstPageData();
  }

  @OnClick({ R.id.btn_todo, R.id.btn_done })
  public void topTabClick(View view) {
    switch (view.getId()) {
      case R.id.btn_todo:
        // Clicking the tab already shown returns early, so nothing reloads. Throughout this class,
        // 678 marks the to-do tab and 789 marks the done tab.
        if (tabType != 678) {
          tabType = 678;
        } else {
          return;
        }
        break;
      case R.id.btn_done:
        if (tabType != 789) {
          tabType = 789;
        } else {
          return;
        }
        break;
    }

    // Only dealStatus changes the query; the rest swaps divider visibility and text colors.
    // Example: tapping the done tab from the default state sets dealStatus "2" and reloads page
    // one of done items.
    if (tabType == 678) {
      dealStatus = "1";

      divider_left.setVisibility(View.VISIBLE);
      divider_right.setVisibility(View.INVISIBLE);
      btn_todo.setTextColor(getResources().getColor(R.color.font_color_org));
      btn_done.setTextColor(getResources().getColor(R.color.font_color_black));
    } else if (tabType == 789) {
      dealStatus = "2";

      divider_left.setVisibility(View.INVISIBLE);
      divider_right.setVisibility(View.VISIBLE);
      btn_todo.setTextColor(getResources().getColor(R.color.font_color_black));
      btn_done.setTextColor(getResources().getColor(R.color.font_color_org));
    }
    listManager.loadFirstPageData();
  }

  private void initListManager() {
    listManager = new JYListRefreshManager<HomeTodoBean>(getContext(), mRecyclerView,
        new JYListRefreshManager.IJYListRefreshManager<HomeTodoBean>() {
          @Override public int getItemLayoutId() {
            return TodoNavigator.getItemLayoutId();
          }

          @Override public void convert(ViewHolder holder, HomeTodoBean entity, int position) {
            TodoNavigator.convert(holder,entity,position);
          }

          // Called by the manager for each page. It reads dealStatus at call time, so a tab switch
          // followed by loadFirstPageData queries the new tab.
          @Override public void loadData(int pageIndex, int pageSize) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("page", pageIndex + "");
            paramsMap.put("pageSize", pageSize + "");
            paramsMap.put("dealStatus", dealStatus);
            RetrofitHelper.execute(ApiClient.getService().undoneIndex(paramsMap),
                new ResponseCallback<CommonListJsonBean<HomeTodoBean>>() {
                  @Override public void onSuccess(CommonListJsonBean<HomeTodoBean> result) {
                    // On success, the server's total count and this page's items are reported to
                    // the manager. On error, loadDataFailure reports the failure after the base
                    // handling in super.onError.
                    listManager.loadDataSucess(result.getTotal(), result.getList());
                  }

                  @Override public void onError(Throwable e) {
                    super.onError(e);
                    listManager.loadDataFailure();
                  }
                });
          }

          @Override public void onItemClick(View view, int position, HomeTodoBean item) {
            TodoNavigator.onItemClick(getContext(), view, position, item, false);
          }
        });
  }

  /**
   * The defaults select the to-do tab, so the first load in onCreate queries dealStatus "1"
   * without any tab click.
   */
  private int tabType = 678;
  private String dealStatus = "1";
}
