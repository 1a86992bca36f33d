/*
 * Shows people as a titled row of avatar cards. Contacts come either from the field JSON's array
 * or from a list and title a screen passes. addToLayout inflates a card per contact into the row
 * and loads each avatar with ImageLoader. A tap on a card opens PersonDetailActivity for that
 * person.
 */
package com.obnefen.volafox.ui.field.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * People of a record (owner, participants, copied people: the value of the person form field,
 * [{id, name, avatar}]) side by side with their avatars; a tap on one opens that person.
 */
public class PersonField extends FieldBase {

    private final List<JYContact> contacts = new ArrayList<>();

    public PersonField(JSONObject json) {
        super(json);
        JSONArray array = json.optJSONArray("fieldValue");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each array item maps id, name and avatar onto a JYContact; a missing key gives an
            // empty string through optString.
            JSONObject object = array.optJSONObject(i);
            JYContact contact = new JYContact();
            contact.setUserId(object.optString("id"));
            contact.setUserName(object.optString("name"));
            contact.setHeadImageUrl(object.optString("avatar"));
            contacts.add(contact);
        }
    }

    /**
     * This constructor bypasses the JSON one, so the field's value, type and key stay empty.
     */
    public PersonField(String title, List<JYContact> contacts) {
        this.displayName = title;
        this.contacts.addAll(contacts);
    }

    @Override
    public void addToLayout(LinearLayout layout, Context activity, int index) {
        this.activity = activity;
        view = View.inflate(activity, R.layout.item_detail_person, null);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        nameView.setText(displayName);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.lin_list);
        for (final JYContact contact : contacts) {
            View item = View.inflate(activity, R.layout.item_add_person_sub, null);
            // The card layout's tip view is not used here and is hidden.
            item.findViewById(R.id.tv_tip).setVisibility(View.GONE);
            // The user name is passed to loadAvatar along with the URL, and the image is drawn
            // with the rounded shape.
            ImageLoader.loadAvatar(activity, (ImageView) item.findViewById(R.id.iv_head),
                    contact.getHeadImageUrl(), contact.getUserName(), ImageLoader.SHAPE_ROUNDED);
            ((TextView) item.findViewById(R.id.tv_name)).setText(contact.getUserName());
            item.setOnClickListener(v -> openPerson(contact));
            list.addView(item);
        }
        attach(layout, index);
    }

    private void openPerson(JYContact contact) {
        Intent intent = new Intent(activity, PersonDetailActivity.class);
        // Only the user id goes to the detail screen, in the KEY_CONTACT_USER_ID extra.
        intent.putExtra("KEY_CONTACT_USER_ID", contact.getUserId());
        activity.startActivity(intent);
    }
}
