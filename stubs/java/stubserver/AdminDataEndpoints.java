/*
 * Part of the server stand-in (see StubServer): the admin data (数据分析). The statistics the
 * company offers, in groups (seed.json "adminData"), the page of each (its succURL: the user's
 * records of the module in each data range), and the records list a statistics page opens
 * through the JS bridge (jy.intent.datalist, action "statisticApi/dataList"): a module's records
 * as ModuleEndpoints lists them, in the rows the app's data list draws.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AdminDataEndpoints {

    /** The modules whose records a statistics page lists, by business type. */
    private static final Map<String, String> MODULES = new HashMap<>();
    /** The business type of the records of each statistics page (succURL). */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        String[][] types = {{"101", "customer", "statistic/customer"}, {"106", "order", "statistic/order"},
                {"302", "visitRecord", "statistic/visit"}};
        for (String[] type : types) {
            MODULES.put(type[0], type[1]);
            PAGES.put(type[2], type[0]);
        }
    }

    static void register(StubServer server) {
        server.on("/indexApi/statisticList", request -> {
            request.requireUser();
            return server.seed.getAsJsonArray("adminData").deepCopy();
        });
        server.on("/statisticApi/dataList", request -> dataList(server, request));
        for (JsonElement group : server.seed.getAsJsonArray("adminData")) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("childList")) {
                JsonObject statistic = e.getAsJsonObject();
                String businessType = PAGES.get(string(statistic, "succURL"));
                if (businessType != null) {
                    server.onPage("/" + string(statistic, "succURL"), string(statistic, "businessName"),
                            request -> figures(server, businessType, request));
                }
            }
        }
    }

    /**
     * A statistics page's lines: in each data range, how many of the module's records the user's
     * list holds (and their amount, of orders), linked to the data list of them.
     */
    private static List<String[]> figures(StubServer server, String businessType, StubServer.Request request) {
        String module = MODULES.get(businessType);
        List<String[]> lines = new ArrayList<>();
        for (int range = 1, ranges = 1; range <= ranges; range++) {
            Map<String, String> params = new HashMap<>();
            params.put("dataRange", String.valueOf(range));
            params.put("pageSize", "100000");
            JsonObject page = (JsonObject) server.endpoint("/" + module + "Api/list").handle(new StubServer.Request(params, request.user));
            JsonArray names = page.getAsJsonArray("dataRange");
            ranges = names.size();
            JsonArray records = page.getAsJsonArray("list");
            String figure = records.size() + "条";
            if (module.equals("order")) {
                BigDecimal amount = BigDecimal.ZERO;
                for (JsonElement record : records) {
                    amount = amount.add(new BigDecimal(string(record.getAsJsonObject(), "amount")));
                }
                figure += "，金额" + amount.setScale(2, RoundingMode.HALF_UP);
            }
            JsonObject call = new JsonObject();
            call.addProperty("action", "statisticApi/dataList");
            call.addProperty("businessType", Integer.parseInt(businessType));
            call.add("businessId", table(server, businessType).get("businessId"));
            call.addProperty("dataRange", range);
            lines.add(new String[]{string(names.get(range - 1).getAsJsonObject(), "rangeName"), figure, call.toString()});
        }
        return lines;
    }

    /**
     * One page of the module's records of the data range (dataRange, as the module's list reads
     * it): {"title", "topLable", "total": pages, "dataList"}.
     */
    private static JsonObject dataList(StubServer server, StubServer.Request request) {
        String module = MODULES.get(request.param("businessType"));
        if (module == null) {
            throw new StubServer.Refusal(1, "该统计没有明细");
        }
        JsonObject page = (JsonObject) server.endpoint("/" + module + "Api/list").handle(request);
        JsonArray rows = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("list")) {
            rows.add(module.equals("customer") || module.equals("visitRecord") ? customerRow(e.getAsJsonObject())
                    : orderRow(e.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", string(table(server, request.param("businessType")), "businessName") + "明细");
        answer.add("topLable", page.get("stats"));
        answer.add("total", page.get("total"));
        answer.add("dataList", rows);
        return answer;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A row with a customer's name and four texts (CustomerItemRenderer). */
    private static JsonObject customerRow(JsonObject record) {
        JsonObject row = new JsonObject();
        row.addProperty("dataId", string(record, "id"));
        row.addProperty("customerName", record.has("customerIdName") ? string(record, "customerIdName") : string(record, "name"));
        row.addProperty("text1", "负责人：" + string(record, "ownerName"));
        row.addProperty("text2", string(record, "addTime"));
        row.addProperty("text3", "联系人：" + string(record, "linkmanName"));
        row.addProperty("text4", string(record, "linkmanPhone"));
        row.addProperty("lines", record.has("linkmanName") ? 2 : 1);
        return row;
    }

    /** A row with a customer, the record's name and its amount (OrderItemRenderer). */
    private static JsonObject orderRow(JsonObject record) {
        JsonObject row = new JsonObject();
        row.addProperty("dataId", string(record, "id"));
        row.addProperty("customerName", string(record, "customerIdName"));
        row.addProperty("dataNameText", string(record, "name"));
        row.addProperty("moneyLable", "金额");
        row.addProperty("moneyText", string(record, "amount"));
        row.addProperty("text1", "负责人：" + string(record, "ownerName"));
        row.addProperty("text2", string(record, "addTime"));
        return row;
    }

    /** The business table of a type (seed.json "tableList"). */
    private static JsonObject table(StubServer server, String businessType) {
        for (Map.Entry<String, JsonElement> section : server.seed.getAsJsonObject("tableList").entrySet()) {
            if (section.getValue().isJsonArray()) {
                for (JsonElement table : section.getValue().getAsJsonArray()) {
                    if (string(table.getAsJsonObject(), "businessType").equals(businessType)) {
                        return table.getAsJsonObject();
                    }
                }
            }
        }
        return new JsonObject();
    }
}
