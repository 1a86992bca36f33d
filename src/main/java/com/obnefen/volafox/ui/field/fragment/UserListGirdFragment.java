/*
 * Shows contacts from the local database as a four-column grid of round avatars with names.
 * setUserIds refills the users list from a comma-separated id string. initViews builds a
 * CommonAdapter over that same list. Ids set before the view exists appear once the adapter is
 * created, and ids set afterwards trigger a redraw.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Colleagues as a grid of avatars with their names, e.g. the readers of a share; setUserIds
 * (comma-separated user ids of the contact book) may come before or after the view is made.
 */
public class UserListGirdFragment extends JYFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * The single list the adapter holds. setUserIds changes it in place instead of swapping it, so
     * the adapter keeps seeing it.
     */
    private final List<JYContact> users = new ArrayList<>();
    private CommonAdapter<JYContact> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_list_grid;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        adapter = new CommonAdapter<JYContact>(getActivity(), R.layout.item_user_grid, users) {
            @Override
            protected void convert(ViewHolder holder, JYContact user, int position) {
                holder.setText(R.id.tv_user_name, user.getUserName());
                ImageLoader.loadAvatar(getActivity(), (ImageView) holder.getView(R.id.iv_user_avatar),
                        user.getHeadImageUrl(), user.getUserName(), ImageLoader.SHAPE_CIRCLE);
            }
        };
        recycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recycle.setAdapter(adapter);
    }

    public void setUserIds(String userIds) {
        users.clear();
        users.addAll(DBManager.queryContactByUserIds(userIds));
        // Before initViews the adapter is null, so only the list is filled and the grid picks it
        // up once the adapter is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
