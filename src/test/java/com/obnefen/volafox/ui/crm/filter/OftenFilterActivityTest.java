package com.obnefen.volafox.ui.crm.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.R;
import com.obnefen.volafox.ServerTestBase;
import com.obnefen.volafox.bean.OftenFilterBean;
import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.field.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Managing saved filters: rename and make default, then delete, on the server; the side filter hears each. */
public class OftenFilterActivityTest extends ServerTestBase {

    private static JSONObject call(String which, Map<String, String> params) throws Exception {
        String answer = ("add".equals(which) ? ApiClient.getService().userCommonQueryAdd(params)
                : ApiClient.getService().userCommonQueryList(params)).toBlocking().first();
        return new JSONObject(answer);
    }

    private static JSONObject save(String name, String filters, boolean asDefault) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", "1001");
        params.put("queryName", name);
        params.put("filters", filters);
        params.put("isDefault", asDefault ? "1" : "0");
        return call("add", params).getJSONObject("data");
    }

    private static JSONArray saved() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", "1001");
        return call("list", params).getJSONObject("data").getJSONArray("commonQuerys");
    }

    private static void nameIt(OftenFilterActivity screen, String name, boolean toggleDefault) {
        Screens.idle();
        DialogFragment dialog = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        ((TextView) dialog.getView().findViewById(R.id.et_name)).setText(name);
        if (toggleDefault) {
            dialog.getView().findViewById(R.id.ll_set_default).performClick();
        }
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        Screens.idle();
    }

    @Test
    public void renameMakeDefaultThenDeleteOnTheServer() throws Exception {
        Map<String, String> account = new HashMap<>();
        account.put("userAccount", "lisi");
        account.put("password", "654321");
        String signedIn = ApiClient.getService().loginClientLogin(account).toBlocking().first();
        JYApplication.getInstance().sessionId = new JSONObject(signedIn).getJSONObject("data").getString("sessionId");
        ArrayList<OftenFilterBean> list = new ArrayList<>();
        list.add(OftenFilterBean.JsonToBean(save("大客户", "{\"customerLevel\":\"1\"}", true)));
        list.add(OftenFilterBean.JsonToBean(save("本月新建", "{\"createTime\":\"x\"}", false)));
        list.add(OftenFilterBean.JsonToBean(save("华南", "{\"customerName\":\"华\"}", false)));
        String deleted = list.get(0).getId() + "," + list.get(2).getId();
        List<Object> changes = Screens.listen("OFTENFILTERCHANGE");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OftenFilterActivity.class)
                .putParcelableArrayListExtra("oftenFilterList", list);
        OftenFilterActivity screen = Robolectric.buildActivity(OftenFilterActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycle);
        Screens.tapRow(rows, 1); // outside edit mode a tap does nothing
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ib_edit).performClick();
        nameIt(screen, "本月", true);
        idleUntil(() -> changes.size() == 1);
        assertEquals("本月", ((OftenFilterBean) changes.get(0)).getName());
        JSONArray stored = saved();
        assertEquals("本月", stored.getJSONObject(1).getString("queryName"));
        assertEquals(0, stored.getJSONObject(0).getInt("isDefault"));
        assertEquals(1, stored.getJSONObject(1).getInt("isDefault"));
        rows.layout(0, 0, 480, 2000);
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_default).getVisibility());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_default).getVisibility());

        // The trash icon enters edit mode; 取消 leaves it, 删除 removes the ticked ones.
        Screens.tapTitleButton(screen, "");
        Screens.tapTitleButton(screen, "取消");
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_edit).getVisibility());
        Screens.tapTitleButton(screen, "");
        Screens.tapRow(rows, 0);
        Screens.tapRow(rows, 2);
        Screens.tapTitleButton(screen, "删除");
        idleUntil(() -> changes.size() == 2);
        assertEquals(deleted, changes.get(1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        stored = saved();
        assertEquals(1, stored.length());
        assertEquals("本月", stored.getJSONObject(0).getString("queryName"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(screen.findViewById(R.id.no_data_llayout).getVisibility() != View.VISIBLE);
    }
}
