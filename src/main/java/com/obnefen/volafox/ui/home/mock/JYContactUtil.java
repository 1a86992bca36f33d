package com.obnefen.volafox.ui.home.mock;

import android.text.TextUtils;

import org.json.JSONArray;

/**
 * Joins colleagues' user ids into the comma-separated form the server and the pickers use.
 */
public class JYContactUtil {

    /** The userId of each user of the list, e.g. "3,8"; "" for none or no list. */
    public static String getUserIds(JSONArray users) {
        if (users == null) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < users.length(); i++) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(users.optJSONObject(i).optString("userId"));
        }
        return ids.toString();
    }

    /** The owners' and the participants' ids together; either may be null or empty. */
    public static String getUserIds(String ownerIds, String participantIds) {
        StringBuilder ids = new StringBuilder();
        for (String part : new String[]{ownerIds, participantIds}) {
            if (!TextUtils.isEmpty(part)) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(part);
            }
        }
        return ids.toString();
    }
}
