package com.obnefen.volafox.ui.crm.base;

import com.obnefen.volafox.core.http.ApiClient;
import com.obnefen.volafox.ui.base.BusinessTables;
import com.obnefen.volafox.utils.prefs.CacheStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Steps the CRM base tests share: the module tables as the index tab caches them, and server calls. */
public final class Crm {

    private Crm() {
    }

    /** Caches the index's tables and addable modules and loads them, as HomeIndexFragment does. */
    public static void loadTables() throws Exception {
        JSONObject index = call(ApiClient.getService().indexIndex(new HashMap<>()));
        CacheStore.saveFunctionList(index.optString("tableList"));
        CacheStore.saveAddFunctionList(index.optString("tableAdd"));
        BusinessTables.loadTables();
        BusinessTables.loadModules();
    }

    /** The data of a call's answer, waited for off the main thread. */
    public static JSONObject call(rx.Observable<String> request) throws Exception {
        return new JSONObject(request.toBlocking().first()).getJSONObject("data");
    }

    public static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }
}
