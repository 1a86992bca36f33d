/*
 * Part of the server stand-in (see StubServer): the attendance statistics, counted from the
 * clock-in records of seed.json ("attendance": user, day, kind).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class CheckStatisticsEndpoints {

    /** The kinds of a clock-in, by their type. */
    static final String[] KINDS = {"", "正常", "迟到", "早退", "缺卡", "外勤"};

    static void register(StubServer server) {
        server.on("/attenceApi/attenceStatistics", request -> {
            JsonObject user = request.requireUser();
            int[] counts = new int[KINDS.length];
            for (JsonObject record : records(server, request, user)) {
                counts[record.get("type").getAsInt()]++;
            }
            JsonArray statistics = new JsonArray();
            for (int type = 1; type < KINDS.length; type++) {
                JsonObject kind = new JsonObject();
                kind.addProperty("type", type);
                kind.addProperty("name", KINDS[type]);
                kind.addProperty("count", counts[type]);
                statistics.add(kind);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("month", request.param("month"));
            answer.add("statistics", statistics);
            return answer;
        });
        server.on("/attenceApi/attenceStatisticsDetail", request -> {
            JsonObject user = request.requireUser();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject record : records(server, request, user)) {
                if (record.get("type").getAsString().equals(request.param("type"))) {
                    counts.merge(record.get("userId").getAsString(), 1, Integer::sum);
                }
            }
            JsonArray people = new JsonArray();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                JsonObject person = new JsonObject();
                person.addProperty("userId", entry.getKey());
                person.add("userName", server.findUser(entry.getKey()).get("userName"));
                person.addProperty("count", entry.getValue());
                people.add(person);
            }
            return people;
        });
    }

    /**
     * The records of the month asked for: the user's own, or with isAdmin those of a department
     * (deptId) or of everyone (no deptId).
     */
    private static Iterable<JsonObject> records(StubServer server, StubServer.Request request, JsonObject user) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        boolean admin = "1".equals(request.param("isAdmin"));
        String deptId = request.param("deptId");
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            if (!record.get("date").getAsString().startsWith(request.param("month"))) {
                continue;
            }
            JsonObject owner = server.findUser(record.get("userId").getAsString());
            boolean mine = owner.get("userId").equals(user.get("userId"));
            if (admin ? deptId.isEmpty() || owner.get("deptId").getAsString().equals(deptId) : mine) {
                found.add(record);
            }
        }
        return found;
    }
}
