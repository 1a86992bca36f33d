/*
 * Puts the real SlideFilterFragment into a container on the host screen and lets the inherited
 * helpers work on the items it shows. The constructor makes one list call for the module, passes
 * the filters text and, when asked, the saved filters to the fragment, and adds it synchronously.
 * It then points items at the fragment's lin_filter, so item(), tap(), type(), choose() and
 * summary() search the fragment's own item views. The static helpers read the saved-filter chips
 * and fill the naming dialog that saving and editing open.
 */
package com.obnefen.volafox.ui.filter;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnefen.volafox.R;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.ui.field.Screens;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The side filter in a drawer of a plain screen, opened with a module's items from the server. */
final class SideFilter extends FilterForm {

    /**
     * Exposed so tests can read hasFilter, getFilterJson and isFilterChanged after tapping the
     * fragment's buttons.
     */
    final SlideFilterFragment fragment;

    /** With saved, the saved-filter section shows the user's saved filters; without, it is hidden. */
    SideFilter(int businessId, boolean saved) throws Exception {
        // One request supplies both the filters text and the commonQuerys saved filters.
        JSONObject data = list(businessId);
        // Null queries leave the saved-filter section hidden, which the first side-filter test
        // checks as GONE.
        ArrayList<OftenFilterBean> queries = null;
        if (saved) {
            queries = new ArrayList<>();
            JSONArray array = data.getJSONArray("commonQuerys");
            for (int i = 0; i < array.length(); i++) {
                queries.add(OftenFilterBean.JsonToBean(array.getJSONObject(i)));
            }
        }
        FrameLayout drawer = new FrameLayout(host);
        // The container needs an id before a fragment can be added into it.
        drawer.setId(View.generateViewId());
        host.setContentView(drawer);
        fragment = SlideFilterFragment.newInstance(businessId, data.optString("filters"), queries);
        // commitNow adds the fragment synchronously, so its lin_filter exists for the lookup on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(drawer.getId(), fragment).commitNow();
        items = host.findViewById(R.id.lin_filter);
    }

    void click(int id) {
        host.findViewById(id).performClick();
        Screens.idle();
    }

    /** The saved-filter chips' names. */
    static String chips(RecyclerView chips) {
        // Lays the list out first so chip views exist; the names are joined with commas in child
        // order, such as "螺丝类,螺母类".
        layout(chips);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.append(names.length() > 0 ? "," : "").append(((TextView) chips.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return names.toString();
    }

    /** The dialog that names a saved filter: enters the name, ticks 设为默认 if asked, 确定. */
    static void nameIt(FragmentManager manager, String name, boolean asDefault) {
        Screens.idle();
        // Idles first so the dialog's show transaction has run; when several DialogFragments are
        // present, the last one in the manager's list is used.
        DialogFragment dialog = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.et_name)).setText(name);
        if (asDefault) {
            // Tapping the 设为默认 row is what sets the default; it is left untouched when asDefault
            // is false.
            view.findViewById(R.id.ll_set_default).performClick();
        }
        view.findViewById(R.id.btn_confirm).performClick();
        Screens.idle();
    }
}
