/*
 * Resolves a colleague first from the serialized KEY_CONTACT_BEAN extra, then by user id through
 * DBManager, and fills the card's views from it. When both miss, it writes a notice into the name
 * view and stops. deptName turns the contact's department id into a name, and showNumber fills a
 * number view and makes it tappable.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.dialog.PhoneDialogUtils;

/**
 * A colleague's card from the contact book: avatar, name, department, position and numbers; a
 * tap on a number offers to call it. The colleague comes as KEY_CONTACT_BEAN, or by
 * KEY_CONTACT_USER_ID from the local contact book.
 */
public class PersonDetailActivity extends JYActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_detail);
        setTitleText("个人资料");
        JYContact contact = (JYContact) getIntent().getSerializableExtra("KEY_CONTACT_BEAN");
        if (contact == null) {
            contact = DBManager.queryContactBean(getIntent().getStringExtra("KEY_CONTACT_USER_ID"));
        }
        // Returning here leaves every other view as the layout defines it.
        if (contact == null) {
            ((TextView) findView(R.id.tv_person_name)).setText("该同事不在通讯录中");
            return;
        }
        ImageLoader.loadAvatar(this, (ImageView) findView(R.id.iv_person_avatar), contact.getHeadImageUrl(),
                contact.getUserName(), ImageLoader.SHAPE_CIRCLE);
        ((TextView) findView(R.id.tv_person_name)).setText(contact.getUserName());
        ((TextView) findView(R.id.tv_person_position)).setText(contact.getPosition());
        ((TextView) findView(R.id.tv_person_dept)).setText(deptName(contact.getDeptId()));
        showNumber(R.id.tv_person_mobile, contact.getUserName(), contact.getMobile());
        showNumber(R.id.tv_person_phone, contact.getUserName(), contact.getPhone());
    }

    /**
     * Scans every stored department on each call. String.valueOf makes the match textual, so an id
     * 12 matches "12" but not "012"; with no match the department shows as "".
     */
    private static String deptName(String deptId) {
        for (JYDept dept : DBManager.queryAllDept()) {
            if (String.valueOf(dept.getDeptId()).equals(deptId)) {
                return dept.getDeptName();
            }
        }
        return "";
    }

    private void showNumber(int viewId, String name, String number) {
        TextView view = findView(viewId);
        view.setText(number);
        // Empty or null numbers are still set on the view but get no listener, so tapping them
        // does nothing.
        if (!TextUtils.isEmpty(number)) {
            view.setOnClickListener((View v) -> PhoneDialogUtils.showCallDialog(this, name, number));
        }
    }
}
