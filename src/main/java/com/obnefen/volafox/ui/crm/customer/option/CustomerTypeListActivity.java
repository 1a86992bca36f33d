/*
 * Loads the customer type tree into a tree ListView, starts with the previously chosen type
 * (SELECT_ID) selected, and keeps exactly one node selected as the user taps. 确定 requires a
 * selection and posts the selected Node on one of two bus actions, chosen by TYPE, then closes. A
 * loading page covers the list until the request answers; it then gives way to the tree, or
 * switches to an empty or error page.
 */
package com.obnefen.volafox.ui.crm.customer.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.TypeTreeListAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.TypeTreeBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.treeview.Node;
import com.obnefen.volafox.widget.treeview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 客户分类: picks one customer type from the type tree. 确定 answers the chosen Node on the bus
 * "ACTION_SELECT_CUSTOMER_TYPE" (TYPE_ADD_OR_EDIT: a form's customer type) or
 * "ACTION_SELECT_CUSTOMER_TYPE_FILTER" (TYPE_FILTER: a list filter).
 */
public class CustomerTypeListActivity extends JYActivity {

    private ListView lvTree;
    private CommonLoadingDataPage emptyView;
    private final ArrayList<TypeTreeBean> typeList = new ArrayList<>();
    private TreeListViewAdapter treeAdapter;
    private Node selectedNode;
    private String type;
    private int selectId;

    /**
     * Puts the mode and the previously chosen type id into the intent; onCreate reads them back,
     * with -1 when SELECT_ID is missing.
     */
    public static void start(Context context, String type, int selectId) {
        Intent starter = new Intent(context, CustomerTypeListActivity.class);
        starter.putExtra("TYPE", type);
        starter.putExtra("SELECT_ID", selectId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_type_list);
        setTitleText("客户分类");
        lvTree = findView(R.id.lv_tree);
        emptyView = findView(R.id.empty_view);
        type = getIntent().getStringExtra("TYPE");
        selectId = getIntent().getIntExtra("SELECT_ID", -1);
        // The button refuses to answer until a node is selected, either by tapping or by the
        // preset from selectId.
        setRightButton("确定", null, this::onConfirmClick);
        try {
            // The adapter is built over typeList, which is empty here and refilled in place by
            // loadTypeTree.
            treeAdapter = new TypeTreeListAdapter<>(lvTree, this, typeList, 0);
            treeAdapter.setOnTreeNodeClickListener(this::selectNode);
            lvTree.setAdapter(treeAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        loadTypeTree();
    }

    private void onConfirmClick(View view) {
        if (selectedNode == null) {
            ToastUtils.showToastString(getContext(), "请选择客户分类");
            return;
        }
        // Any TYPE other than "TYPE_FILTER", including null, answers on the form action.
        eventBus.post("TYPE_FILTER".equals(type) ? "ACTION_SELECT_CUSTOMER_TYPE_FILTER" : "ACTION_SELECT_CUSTOMER_TYPE",
                selectedNode);
        finish();
    }

    /** One type at a time: the tapped one is marked and every other unmarked. */
    private void selectNode(Node node, int position) {
        // Clearing every node first leaves exactly one marked, the tapped one.
        treeAdapter.clearNodesState();
        node.setState(1);
        selectedNode = node;
        treeAdapter.notifyDataSetChanged();
    }

    private void loadTypeTree() {
        // The loading page stays visible over the tree and is swapped for the empty or error page
        // when no types arrive.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoadingPage();
        RetrofitHelper.execute(ApiClient.getService().customerGetCutomerTypes(new HashMap<>()),
                new ResponseCallback<List<TypeTreeBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        emptyView.showErrorPage();
                    }

                    @Override
                    public void onSuccess(List<TypeTreeBean> data) {
                        if (data.isEmpty()) {
                            emptyView.showEmptyPage();
                            return;
                        }
                        emptyView.setVisibility(View.GONE);
                        typeList.clear();
                        typeList.addAll(data);
                        // the type chosen before starts marked, with its branch open
                        int expandLevel = 0;
                        // The first type whose id matches selectId is marked. selectedNode becomes
                        // a new Node with only its id and name, which is what 确定 posts if nothing
                        // is tapped.
                        for (TypeTreeBean bean : typeList) {
                            if (bean.getId() == selectId) {
                                bean.setState(1);
                                selectedNode = new Node();
                                selectedNode.setId(bean.getId());
                                selectedNode.setName(bean.getTitle());
                                // For example, a match at level 3 gives expandLevel 2. With no
                                // match, expandLevel stays 0 and nothing is preselected.
                                expandLevel = bean.getLevel() - 1;
                                break;
                            }
                        }
                        treeAdapter.refreshList(typeList, expandLevel);
                    }
                });
    }
}
