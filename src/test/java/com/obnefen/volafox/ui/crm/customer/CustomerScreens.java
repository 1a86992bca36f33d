package com.obnefen.volafox.ui.crm.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.obnefen.volafox.AppTestBase;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.robolectric.RuntimeEnvironment;

/** Steps the customer tests share: the list from the function grid, a customer's details, taps. */
abstract class CustomerScreens extends AppTestBase {

    /** The customer list, as the function grid's 客户 cell opens it for zhangsan. */
    CustomerListActivity customers() throws Exception {
        MainActivity main = signIn("zhangsan", "123456");
        main.findViewById(R.id.rb_application).performClick();
        idle();
        idleUntil(() -> find(main.findViewById(R.id.recycle), "客户") != null);
        row(find(main.findViewById(R.id.recycle), "客户")).performClick();
        CustomerListActivity list = open(CustomerListActivity.class, nextStarted(main));
        idleUntil(() -> rows(list) > 0);
        return list;
    }

    /** The details of a customer of any owner, opened from the list's 全部 range. */
    CustomerDetailsActivity details(String name) throws Exception {
        CustomerListActivity list = customers();
        range(list, 2);
        tap(list, name);
        CustomerDetailsActivity details = open(CustomerDetailsActivity.class, nextStarted(list));
        idleUntil(() -> find(details, name) != null);
        return details;
    }

    static int rows(CustomerListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        return ((LRecyclerViewAdapter) rows.getAdapter()).getInnerAdapter().getItemCount();
    }

    static void range(CustomerListActivity list, int position) throws Exception {
        list.findViewById(R.id.toolbar_tv_title).performClick();
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop_menu);
        ranges.performItemClick(null, position, position);
        idle();
    }

    /** Taps the shown view with the text, or the first view around it that takes taps. */
    static void tap(Activity screen, String text) throws Exception {
        idleUntil(() -> find(screen, text) != null);
        View view = find(screen, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The shown row of a list that holds the text. */
    static View rowOf(Activity screen, String text) throws Exception {
        idleUntil(() -> find(screen, text) != null);
        return row(find(screen, text));
    }
}
