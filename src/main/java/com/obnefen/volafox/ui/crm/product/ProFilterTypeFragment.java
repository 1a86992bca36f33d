/*
 * Walks a tree of product categories in a list and reports the chosen one by broadcasting
 * ACTION_CLOSE_DRAWER. Each ProductTypeBean links to its parent through pid, with -1 marking the
 * root; allTypes is the set searched, displayedTypes the level shown and selectedType the level
 * currently open. Tapping a row replaces the list with its children under a leading "全部" row, or
 * broadcasts the type id when it has none; the back button climbs one level or, at the root,
 * broadcasts without an id.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.ProductTypeBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ProFilterTypeFragment extends JYFragment {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.filter_back)
    ImageButton ibBack;
    ArrayList<ProductTypeBean> allTypes;
    CommonAdapter<ProductTypeBean> typeAdapter;
    /**
     * Starts as the root entry (id 0, pid -1), for which the back button closes the drawer.
     */
    ProductTypeBean selectedType = new ProductTypeBean("分类", 0, -1);
    private ArrayList<ProductTypeBean> displayedTypes;

    private void setupRecycler() {
        allTypes = new ArrayList<>();
        displayedTypes = new ArrayList<>();
        typeAdapter = new CommonAdapter<ProductTypeBean>(getActivity(), R.layout.item_product_type_filter, displayedTypes) {

            @Override
            protected void convert(ViewHolder holder, ProductTypeBean productTypeBean, int position) {
                bindItem(holder, productTypeBean, position);
            }

            protected void bindItem(ViewHolder holder, ProductTypeBean productTypeBean, int position) {
                TextView textView = holder.getView(R.id.filter_title);
                // The layout's original compound drawables are saved on the view once, so a
                // recycled view blanked at position 0 can get them back.
                if (textView.getTag(R.id.filter_title) == null) {
                    textView.setTag(R.id.filter_title, textView.getCompoundDrawables());
                }
                if (position == 0) {
                    textView.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable[] d = (Drawable[]) textView.getTag(R.id.filter_title);
                    textView.setCompoundDrawables(d[0], d[1], d[2], d[3]);
                }
                textView.setText(productTypeBean.getTitle());
                textView.setOnClickListener(v -> onTypeClicked(productTypeBean, position, v));
            }

            private void onTypeClicked(ProductTypeBean type, int position, View view) {
                selectedType = type;
                mDatas.clear();
                for (int i = 0; i < allTypes.size(); i++) {
                    // A click at position 0, the "全部" row, collects no children, so it falls
                    // through to the broadcast and selects the parent type itself.
                    if (position != 0 && allTypes.get(i).getPid() == type.getId()) {
                        mDatas.add(allTypes.get(i));
                    }
                }
                if (mDatas.size() > 0) {
                    // The header copies the clicked type's id and pid, so choosing it later
                    // selects that type.
                    mDatas.add(0, new ProductTypeBean("全部" + type.getTitle(), type.getId(), type.getPid()));
                    typeAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent("com.obnefen.volafox.ui.crm.product.ACTION_CLOSE_DRAWER");
                    intent.putExtra("productType", type.getId());
                    getActivity().sendBroadcast(intent);
                }
            }
        };
        recycle.setAdapter(typeAdapter);
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @OnClick(R.id.filter_back)
    public void onClick() {
        // Example: A (id 1, pid 0) has children B and C (pid 1). Opening A shows [全部A, B, C]; back
        // sees pid 0, collects A and its siblings, finds no type with id 0, and shows [全部分类, A]; a
        // second back sees pid -1 and closes.
        if (selectedType.getPid() != -1) {
            displayedTypes.clear();
            ProductTypeBean fatherBean = new ProductTypeBean("分类", 0, -1);
            //重新设置集合
            for (int i = 0; i < allTypes.size(); i++) {
                //同一父目录下的分类
                if (selectedType.getPid() == allTypes.get(i).getPid()) {
                    displayedTypes.add(allTypes.get(i));
                }
                // When no type has the parent's id, fatherBean keeps its root values, so the next
                // back closes the drawer.
                if (selectedType.getPid() == allTypes.get(i).getId()) {
                    //上一级父目录
                    fatherBean.setId(allTypes.get(i).getId());
                    fatherBean.setPid(allTypes.get(i).getPid());
                    fatherBean.setTitle(allTypes.get(i).getTitle());
                }
            }
            selectedType = fatherBean;
            if (displayedTypes.size() > 0) {
                displayedTypes.add(0, new ProductTypeBean("全部" + selectedType.getTitle(), selectedType.getId(), selectedType.getPid()));
            }
            typeAdapter.notifyDataSetChanged();
        } else {
            // No productType extra is added here, unlike a selection.
            Intent intent = new Intent("com.obnefen.volafox.ui.crm.product.ACTION_CLOSE_DRAWER");
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pro_filter_type;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setupRecycler();
        initData();
    }

    public void initData() {
        HashMap<String, String> params = new HashMap<>();
    }
}
