/*
 * Shows who can see one share. The user grid fragment is attached first, then the visible range is
 * requested by the intent's dataId. When the range arrives, its department names fill a text line,
 * which is hidden when there are none, and its user ids are handed to the fragment.
 */
package com.obnefen.volafox.ui.oa.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShareVisibleRangeBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.core.http.retrofit.RetrofitHelper;
import com.obnefen.volafox.core.http.retrofit.callback.ResponseCallback;
import com.obnefen.volafox.ui.field.fragment.UserListGirdFragment;

/**
 * 可见范围 of a share (dataId), from its detail: the departments it was shared with and everyone
 * who may see it.
 */
public class DisplayShareUsersActivity extends JYActivity {

    /**
     * Created together with the activity so that the response callback can reach the same instance
     * that the transaction attached.
     */
    private final UserListGirdFragment usersFragment = new UserListGirdFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_share_users);
        setTitleText("可见范围");
        // commit() only schedules the transaction, so setUserIds may be called before or after the
        // fragment is fully attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, usersFragment).commit();
        final TextView depts = findView(R.id.tv_share_depts);
        RetrofitHelper.execute(ApiClient.getService().shareVisibleRange(getIntent().getStringExtra("dataId")),
                new ResponseCallback<ShareVisibleRangeBean>() {
                    @Override
                    public void onSuccess(ShareVisibleRangeBean range) {
                        // TextUtils.isEmpty treats both null and "" as empty and hides the
                        // department line. The text below is set in either case.
                        depts.setVisibility(TextUtils.isEmpty(range.getDeptNames()) ? View.GONE : View.VISIBLE);
                        depts.setText("部门：" + range.getDeptNames());
                        usersFragment.setUserIds(range.getUserIds());
                    }
                });
    }
}
