/*
 * Part of the server stand-in (see StubServer): the lists' filters. /userCommonQueryApi/list
 * answers a module's filter items ("filters", from seed.json's "filters" by businessId, date items
 * with their presets dated from today) and the user's saved filters of the module
 * ("commonQuerys"); add, update and delete keep the saved filters in memory, per user and
 * module, with at most one default among them. Also the product categories (seed.json's
 * "productTypes") that the filter's category item picks from.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class FilterEndpoints {

    /** The presets of a date item: id, name; "-1" is the range the user picks. */
    private static final String[][] DATE_PRESETS = {
            {"1", "今天"}, {"2", "昨天"}, {"3", "本周"}, {"4", "本月"},
            {"5", "过去7天"}, {"6", "过去30天"}, {"-1", "自定义"}};

    static void register(StubServer server) {
        Map<String, List<JsonObject>> saved = new ConcurrentHashMap<>();
        AtomicInteger nextId = new AtomicInteger(1);

        server.on("/userCommonQueryApi/list", request -> {
            String businessId = request.param("businessId");
            JsonObject answer = new JsonObject();
            answer.add("filters", filterItems(server, businessId));
            JsonArray queries = new JsonArray();
            synchronized (saved) {
                for (JsonObject query : savedOf(saved, request, businessId)) {
                    queries.add(query.deepCopy());
                }
            }
            answer.add("commonQuerys", queries);
            return answer;
        });
        server.on("/userCommonQueryApi/add", request -> {
            String businessId = request.param("businessId");
            String name = request.param("queryName").trim();
            if (name.isEmpty()) {
                throw new StubServer.Refusal(1, "常用筛选名称不能为空");
            }
            JsonObject query = new JsonObject();
            query.addProperty("id", nextId.getAndIncrement());
            query.addProperty("businessId", Integer.parseInt(businessId));
            query.addProperty("queryName", name);
            query.addProperty("isDefault", "1".equals(request.param("isDefault")) ? 1 : 0);
            query.addProperty("filters", request.param("filters"));
            synchronized (saved) {
                List<JsonObject> queries = savedOf(saved, request, businessId);
                keepOneDefault(queries, query);
                queries.add(query);
            }
            return query.deepCopy();
        });
        server.on("/userCommonQueryApi/update", request -> {
            String businessId = request.param("businessId");
            synchronized (saved) {
                List<JsonObject> queries = savedOf(saved, request, businessId);
                for (JsonObject query : queries) {
                    if (request.param("id").equals(query.get("id").getAsString())) {
                        String name = request.param("queryName").trim();
                        if (!name.isEmpty()) {
                            query.addProperty("queryName", name);
                        }
                        query.addProperty("isDefault", "1".equals(request.param("isDefault")) ? 1 : 0);
                        keepOneDefault(queries, query);
                        return query.deepCopy();
                    }
                }
            }
            throw new StubServer.Refusal(1, "常用筛选不存在");
        });
        server.on("/orderApi/getProductTypes", request -> {
            request.requireUser();
            return server.seed.getAsJsonArray("productTypes").deepCopy();
        });
        server.on("/userCommonQueryApi/delete", request -> {
            List<String> ids = Arrays.asList(request.param("ids").split(","));
            synchronized (saved) {
                Iterator<JsonObject> it = savedOf(saved, request, request.param("businessId")).iterator();
                while (it.hasNext()) {
                    if (ids.contains(it.next().get("id").getAsString())) {
                        it.remove();
                    }
                }
            }
            return "";
        });
    }

    private static List<JsonObject> savedOf(Map<String, List<JsonObject>> saved, StubServer.Request request,
                                            String businessId) {
        String owner = request.requireUser().get("userId").getAsString() + "/" + businessId;
        return saved.computeIfAbsent(owner, key -> new ArrayList<>());
    }

    /** A new or changed default takes the mark from the others. */
    private static void keepOneDefault(List<JsonObject> queries, JsonObject changed) {
        if (changed.get("isDefault").getAsInt() != 1) {
            return;
        }
        for (JsonObject query : queries) {
            if (query != changed) {
                query.addProperty("isDefault", 0);
            }
        }
    }

    /** The module's filter items; a date item gets its presets with today's dates. */
    private static JsonArray filterItems(StubServer server, String businessId) {
        JsonObject all = server.seed.getAsJsonObject("filters");
        JsonArray items = new JsonArray();
        if (all == null || !all.has(businessId)) {
            return items;
        }
        for (JsonElement element : all.getAsJsonArray(businessId)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            String type = item.get("fieldType").getAsString();
            if ("fieldDate".equals(type) || "fieldTime".equals(type)) {
                item.add("options", datePresets());
            }
            items.add(item);
        }
        return items;
    }

    private static JsonArray datePresets() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray presets = new JsonArray();
        for (String[] preset : DATE_PRESETS) {
            JsonObject option = new JsonObject();
            option.addProperty("id", preset[0]);
            option.addProperty("name", preset[1]);
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            switch (preset[0]) {
                case "2":
                    start.add(Calendar.DATE, -1);
                    end.add(Calendar.DATE, -1);
                    break;
                case "3":
                    start.setFirstDayOfWeek(Calendar.MONDAY);
                    start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    end.setTime(start.getTime());
                    end.add(Calendar.DATE, 6);
                    break;
                case "4":
                    start.set(Calendar.DAY_OF_MONTH, 1);
                    end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case "5":
                    start.add(Calendar.DATE, -6);
                    break;
                case "6":
                    start.add(Calendar.DATE, -29);
                    break;
                default:
                    break;
            }
            if (!"-1".equals(preset[0])) {
                option.addProperty("startDate", format.format(start.getTime()));
                option.addProperty("endDate", format.format(end.getTime()));
            }
            presets.add(option);
        }
        return presets;
    }
}
