/*
 * Lists product types as a tree, lets the user mark one node, and on confirm posts the marked node
 * on the event bus before closing. start sends a type tag and a preselected id as intent extras,
 * and onCreate reads them back. onCreate builds the tree adapter over the shared typeList, then
 * loadTypeTree fills that same list from the server, marks the entry whose id matches the
 * preselected id, and refreshes the adapter. selectedNode is set either by that preselection or by
 * a later node click.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.adapter.TypeTreeListAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.TypeTreeBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.widget.treeview.Node;
import com.obnefen.volafox.widget.treeview.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 产品分类
 */
public class ProductTypeListActivity extends JYActivity {

	@BindView(R.id.lv_tree)
	ListView lvTree;
	@BindView(R.id.empty_view)
	CommonLoadingDataPage emptyView;

	private ArrayList<TypeTreeBean> typeList; // 全部分类
	private TreeListViewAdapter treeAdapter;
	private Node selectedNode;
	/**
	 * Replaced in onCreate by the TYPE extra.
	 */
	private String typeFilter = "";//类型
	/**
	 * Replaced in onCreate by the SELECT_ID extra; -1 is the default when the extra is absent, and
	 * the value is compared with TypeTreeBean ids in loadTypeTree.
	 */
	private int selectId = -1;//已选

    /**
     * The keys TYPE and SELECT_ID are read back in onCreate, so a renamed key must change in both
     * places.
     */
    public static void start(Context context, String type, int selectId) {
        Intent starter = new Intent(context, ProductTypeListActivity.class);
        starter.putExtra("TYPE", type);
        starter.putExtra("SELECT_ID", selectId);
        context.startActivity(starter);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_type_list);
        setTitleText("商品分类");
		// The adapter receives this list instance, and loadTypeTree later clears and refills it in
		// place.
		typeList = new ArrayList<>();

		typeFilter = getIntent().getStringExtra("TYPE");
		selectId = getIntent().getIntExtra("SELECT_ID", -1);

        setRightButton("确定",null,this::onConfirmClick);
		try {
			// The adapter constructor declares IllegalAccessException, which is caught and printed
			// here.
			treeAdapter = new TypeTreeListAdapter<>(lvTree, this, typeList, 0);
			treeAdapter.setOnTreeNodeClickListener(this::selectNode);
			lvTree.setAdapter(treeAdapter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		// Loading starts after the adapter is set because onSuccess calls treeAdapter.refreshList.
		loadTypeTree();
	}

    /**
     * selectedNode is null here when the user clicked nothing and no entry matched selectId.
     */
    private void onConfirmClick(View view) {
        if (typeFilter.equals("TYPE_ADD_OR_EDIT")){
            eventBus.post("ACTION_SELECT_PRODUCT_TYPE_FILTER", selectedNode);
        }else{
            eventBus.post("ACTION_SELECT_PRODUCT_TYPE_FILTER", selectedNode);
        }
        finish();
    }

	private void selectNode(Node node,int position) {
        // Resetting every node first leaves only the clicked node with state 1.
        treeAdapter.clearNodesState();
        node.setState(1);
		selectedNode = node;
		// State is changed on the node objects directly, so the list must be told to redraw.
		treeAdapter.notifyDataSetChanged();
	}

	//获取树的接口
	public void loadTypeTree() {
		// The request is sent with an empty parameter map.
		HashMap<String, String> params = new HashMap<>();
		RetrofitHelper.execute(ApiClient.getService().orderGetProductTypes(params), new ResponseCallback<List<TypeTreeBean>>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showErrorPage();
			}
			@Override
            public void onSuccess(List<TypeTreeBean> data) {
				// Stays 0 when no entry matches selectId.
				int selectPosition = 0;
                // An empty response leaves typeList and the tree unchanged and only shows the
                // empty view.
                if (data.size()>0){
                    typeList.clear();
                    emptyView.setVisibility(View.GONE);
					typeList.addAll(data);
					for (int position = 0; position < typeList.size(); position++) {
						Logger.log("---------"+position+"----------" + typeList.get(position).toString());

						TypeTreeBean dept = typeList.get(position);
						if (dept.getId() != selectId) {
							continue;
						}

						// A node already set by an earlier click is reused and overwritten, and
						// only its id and name are copied from the match.
						if (selectedNode == null) {
							selectedNode = new Node();
						}
						selectedNode.setId(dept.getId());
						selectedNode.setName(dept.getTitle());
						dept.setState(1);
						// Example: a match at level 3 gives 2, which is passed to refreshList as
						// its second argument.
						selectPosition = dept.getLevel()-1;
						// Only the first entry with a matching id is marked.
						break;
					}
                    treeAdapter.refreshList(typeList,selectPosition);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
			}
		});
	}
}
