package com.obnefen.volafox.ui.oa.share;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.fragment.UserListGirdFragment;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class ShareReadedUsersActivity extends JYActivity {
    @BindView(R.id.tablayout)
    TabLayout mTabLayout;

    private String dataId;

    private UserListGirdFragment readedFragment = new UserListGirdFragment();
    private UserListGirdFragment noReadFragment = new UserListGirdFragment();
    private UserListGirdFragment upFragment = new UserListGirdFragment();
    private UserListGirdFragment[] fragments = {readedFragment, noReadFragment, upFragment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_readed_users_activity);
        setTitleText("阅读情况");
        dataId = getIntent().getStringExtra("dataId");

        if (TextUtils.isEmpty(dataId)) {
            ToastUtils.showToastString(getContext(), "数据错误,请重试");
            finish();
        } else {

            int selectIndex = getIntent().getIntExtra("selectTabPosition", 0);
            FragmentTransaction previousFragment = getSupportFragmentManager().beginTransaction();
            List<Fragment> restoredFragments = getSupportFragmentManager().getFragments();
            if (savedInstanceState != null && restoredFragments != null) {
                for (Fragment restored : restoredFragments) {
                    if (restored != null && restored.getId() == R.id.fragment_layout) {
                        previousFragment.remove(restored);
                    }
                }
            }
            previousFragment.add(R.id.fragment_layout, readedFragment);
            previousFragment.add(R.id.fragment_layout, noReadFragment);
            previousFragment.add(R.id.fragment_layout, upFragment);
            previousFragment.commit();

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showFragment(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            if (mTabLayout.getTabAt(selectIndex).isSelected()) {
                showFragment(selectIndex);
            } else {
                mTabLayout.getTabAt(selectIndex).select();
            }

            loadCounts();
        }
    }

    void loadCounts() {
        RetrofitHelper.execute(
                ApiClient.getService().shareReadUpUserList(dataId),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            String readCount = jsonObject.optString("readCount", "0");
                            String noReadCount = jsonObject.optString("noReadCount", "0");
                            String upCount = jsonObject.optString("upCount", "0");

                            mTabLayout.getTabAt(0).setText("已读" + "(" + readCount + ")");
                            mTabLayout.getTabAt(1).setText("未读" + "(" + noReadCount + ")");
                            mTabLayout.getTabAt(2).setText("赞" + "(" + upCount + ")");

                            JSONArray readUserList = jsonObject.optJSONArray("readUserList");
                            JSONArray noReadUserList = jsonObject.optJSONArray("noReadUserList");
                            JSONArray upUserList = jsonObject.optJSONArray("upUserList");
                            String readUserIds = JYContactUtil.getUserIds(readUserList);
                            String noReadUserIds = JYContactUtil.getUserIds(noReadUserList);
                            String upUserIds = JYContactUtil.getUserIds(upUserList);

                            readedFragment.setUserIds(readUserIds);
                            noReadFragment.setUserIds(noReadUserIds);
                            upFragment.setUserIds(upUserIds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showFragment(int selectedPosition) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0; i < fragments.length; i++) {
            if (selectedPosition == i) {
                fragmentTransaction.show(fragments[i]);
            } else {
                fragmentTransaction.hide(fragments[i]);
            }
        }
        fragmentTransaction.commit();
    }

}
