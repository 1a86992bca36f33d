package com.obnefen.volafox.ui.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.core.bus.ActionBus;
import com.obnefen.volafox.ui.field.Screens;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Steps the tests of the record screens share: a form's rows, a picker's answer, a detail's menu. */
public final class RecordScreens {

    private RecordScreens() {
    }

    /** The row at index of a CRM form. */
    public static View formRow(Activity form, int index) {
        return ((ViewGroup) form.findViewById(R.id.lin_container)).getChildAt(index);
    }

    /** The view of the layout (by id) that holds the given view. */
    public static View rowIn(int layoutId, View inRow) {
        while (((View) inRow.getParent()).getId() != layoutId) {
            inRow = (View) inRow.getParent();
        }
        return inRow;
    }

    /** A record picked as its module's picker answers a form's relation field. */
    public static void pick(int businessId, String id, String name) throws Exception {
        new ActionBus().post("RELATION_NAME_TAG" + businessId, new JSONObject().put("id", id).put("name", name));
        Screens.idle();
    }

    /** 更多 on the detail, then the menu item that reads item. */
    public static void tapMenu(Activity detail, String item) {
        Screens.tapTitleButton(detail, "更多");
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        for (int i = 0; i < menu.getCount(); i++) {
            if (item.equals(((FunctionBean) menu.getAdapter().getItem(i)).getFunName())) {
                menu.performItemClick(null, i, i);
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }
}
