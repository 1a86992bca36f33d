/*
 * Part of the server stand-in (see StubServer): the achievement statistics (业绩统计), counted
 * from the CRM modules' records (ModuleEndpoints) by their owner and the day they were added:
 * customers added (customer), follow-ups (customerFeed), visits (visitRecord) and customers who
 * bought (the customers of orders and contracts). The people counted are a user, a department
 * with its sub-departments, or the whole company.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AchievementEndpoints {

    /** The figures by type (index + 1), with the key of each in a person's statistics. */
    private static final String[] FIGURES = {"新录入客户", "跟进客户次数", "拜访客户次数", "成交客户"};
    private static final String[] KEYS = {"customerCount", "followCount", "visitCount", "dealCount"};
    private static final String[] ADDED_MODULES = {"customer", "customerFeed", "visitRecord"};

    /** The axis label and the full date of a step, by period (1 day, 2 week, 3 month). */
    private static final DateTimeFormatter DAY_LABEL = DateTimeFormatter.ofPattern("MM.dd");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy.MM");

    private final StubServer server;
    private final ModuleEndpoints modules;

    private AchievementEndpoints(StubServer server, ModuleEndpoints modules) {
        this.server = server;
        this.modules = modules;
    }

    static void register(StubServer server, ModuleEndpoints modules) {
        AchievementEndpoints a = new AchievementEndpoints(server, modules);
        server.on("/achievementApi/getAllInfo", a::allInfo);
        server.on("/achievementApi/getStatInfo", a::statInfo);
        server.on("/achievementApi/getCustomers", a::customers);
    }

    private static String string(JsonObject object, String key) {
        return ModuleEndpoints.string(object, key);
    }

    /** The path of a department in the tree ("/0/1/2/"). */
    private String deptPath(String deptId) {
        for (JsonElement e : server.seed.getAsJsonArray("depts")) {
            if (string(e.getAsJsonObject(), "deptId").equals(deptId)) {
                return string(e.getAsJsonObject(), "path");
            }
        }
        throw new StubServer.Refusal(1, "部门不存在");
    }

    /** The users counted: userId, else those of the department deptId and below, else everyone. */
    private Map<String, JsonObject> people(StubServer.Request request) {
        request.requireUser();
        String userId = request.param("userId");
        String deptId = request.param("deptId");
        Map<String, JsonObject> people = new LinkedHashMap<>();
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            boolean counted = !userId.isEmpty() ? string(user, "userId").equals(userId)
                    : deptId.isEmpty() || deptPath(string(user, "deptId")).startsWith(deptPath(deptId));
            if (counted) {
                people.put(string(user, "userId"), user);
            }
        }
        return people;
    }

    /** The module's records of the people added on a day from start to end. */
    private List<JsonObject> added(String module, Set<String> people, LocalDate start, LocalDate end) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : modules.records(module)) {
            LocalDate day = LocalDate.parse(string(record, "addTime").substring(0, 10));
            if (people.contains(string(record, "ownerUserId")) && !day.isBefore(start) && !day.isAfter(end)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The customers of the people's orders and contracts from start to end. */
    private Set<String> buyers(Set<String> people, LocalDate start, LocalDate end) {
        Set<String> customers = new LinkedHashSet<>();
        for (String module : new String[]{"order", "contract"}) {
            for (JsonObject record : added(module, people, start, end)) {
                customers.add(string(record, "customerId"));
            }
        }
        return customers;
    }

    /** A figure (type 1 to 4) of the people from start to end. */
    private int figure(int type, Set<String> people, LocalDate start, LocalDate end) {
        return type == 4 ? buyers(people, start, end).size() : added(ADDED_MODULES[type - 1], people, start, end).size();
    }

    /**
     * The first and last day of each of the count latest steps (days, weeks from Monday or
     * months) up to today, oldest first; the last ends today.
     */
    private static List<LocalDate[]> steps(int period, int count) {
        LocalDate today = LocalDate.now();
        List<LocalDate[]> steps = new ArrayList<>();
        for (int back = count - 1; back >= 0; back--) {
            LocalDate start = period == 1 ? today.minusDays(back)
                    : period == 2 ? today.with(DayOfWeek.MONDAY).minusWeeks(back)
                    : today.withDayOfMonth(1).minusMonths(back);
            LocalDate end = period == 1 ? start : period == 2 ? start.plusDays(6) : start.plusMonths(1).minusDays(1);
            steps.add(new LocalDate[]{start, end.isAfter(today) ? today : end});
        }
        return steps;
    }

    /** A part of an answer with the days and the people it is of, which the app passes on. */
    private static JsonObject scoped(StubServer.Request request, LocalDate start, LocalDate end) {
        JsonObject part = new JsonObject();
        part.addProperty("startDate", start.toString());
        part.addProperty("endDate", end.toString());
        part.addProperty("userId", request.param("userId"));
        part.addProperty("deptId", request.param("deptId"));
        return part;
    }

    /**
     * The overview (each figure over the steps) and the trend (each figure per step) of the
     * people over the count latest steps of the period: {"overview", "trends"}.
     */
    private JsonObject allInfo(StubServer.Request request) {
        Set<String> people = people(request).keySet();
        int period = request.number("period", 1);
        List<LocalDate[]> steps = steps(period, request.number("count", 7));
        LocalDate start = steps.get(0)[0];
        LocalDate end = steps.get(steps.size() - 1)[1];

        JsonArray overview = new JsonArray();
        for (int type = 1; type <= FIGURES.length; type++) {
            JsonObject figure = scoped(request, start, end);
            figure.addProperty("type", type);
            figure.addProperty("name", FIGURES[type - 1]);
            figure.addProperty("count", figure(type, people, start, end));
            overview.add(figure);
        }

        JsonObject trend = scoped(request, start, end);
        trend.addProperty("title", "业绩趋势");
        JsonArray names = new JsonArray();
        JsonArray values = new JsonArray();
        for (int type = 1; type <= FIGURES.length; type++) {
            names.add(FIGURES[type - 1]);
            JsonArray line = new JsonArray();
            for (LocalDate[] step : steps) {
                line.add(figure(type, people, step[0], step[1]));
            }
            values.add(line);
        }
        JsonArray labels = new JsonArray();
        JsonArray dates = new JsonArray();
        for (LocalDate[] step : steps) {
            labels.add(period == 3 ? MONTH.format(step[0]) : DAY_LABEL.format(step[0]));
            dates.add(period == 1 ? DAY.format(step[0]) : period == 2
                    ? DAY.format(step[0]) + "-" + DAY_LABEL.format(step[1]) : MONTH.format(step[0]));
        }
        trend.add("names", names);
        trend.add("labels", labels);
        trend.add("dates", dates);
        trend.add("values", values);
        JsonArray trends = new JsonArray();
        trends.add(trend);

        JsonObject answer = new JsonObject();
        answer.add("overview", overview);
        answer.add("trends", trends);
        return answer;
    }

    /**
     * Each person's figures from startDate to endDate; with a type (1 to 4), those with the most
     * of it first.
     */
    private JsonArray statInfo(StubServer.Request request) {
        LocalDate start = LocalDate.parse(request.param("startDate"));
        LocalDate end = LocalDate.parse(request.param("endDate"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject user : people(request).values()) {
            Set<String> person = Collections.singleton(string(user, "userId"));
            JsonObject row = new JsonObject();
            row.addProperty("userId", string(user, "userId"));
            row.addProperty("userName", string(user, "userName"));
            row.addProperty("deptName", string(user, "deptName"));
            for (int type = 1; type <= KEYS.length; type++) {
                row.addProperty(KEYS[type - 1], figure(type, person, start, end));
            }
            rows.add(row);
        }
        int type = request.number("type", 0);
        if (type > 0) {
            rows.sort(Comparator.comparingInt(row -> -row.get(KEYS[type - 1]).getAsInt()));
        }
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return answer;
    }

    /** The customer's row of a person's customers, made when it is not there yet. */
    private JsonObject row(Map<String, JsonObject> rows, String customerId, String name) {
        return rows.computeIfAbsent(customerId, id -> {
            JsonObject row = new JsonObject();
            row.addProperty("customerId", id);
            row.addProperty("customerName", name);
            row.addProperty("isNew", 0);
            row.addProperty("followCount", 0);
            row.addProperty("visitCount", 0);
            row.addProperty("isDeal", 0);
            return row;
        });
    }

    /** The name of a customer; a record's own copy of it when the customer is gone. */
    private String customerName(JsonObject record) {
        for (JsonObject customer : modules.records("customer")) {
            if (string(customer, "id").equals(string(record, "customerId"))) {
                return string(customer, "name");
            }
        }
        return string(record, "customerIdName");
    }

    /**
     * One page of the customers the user userId added, followed up, visited or sold to from
     * startDate to endDate, in that order, with the counts of customers added and who bought:
     * {"total": pages, "list", "newCount", "dealCount"}.
     */
    private JsonObject customers(StubServer.Request request) {
        request.requireUser();
        Set<String> person = Collections.singleton(request.param("userId"));
        LocalDate start = LocalDate.parse(request.param("startDate"));
        LocalDate end = LocalDate.parse(request.param("endDate"));
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject customer : added("customer", person, start, end)) {
            row(rows, string(customer, "id"), string(customer, "name")).addProperty("isNew", 1);
        }
        for (JsonObject feed : added("customerFeed", person, start, end)) {
            JsonObject row = row(rows, string(feed, "customerId"), customerName(feed));
            row.addProperty("followCount", row.get("followCount").getAsInt() + 1);
        }
        for (JsonObject visit : added("visitRecord", person, start, end)) {
            JsonObject row = row(rows, string(visit, "customerId"), customerName(visit));
            row.addProperty("visitCount", row.get("visitCount").getAsInt() + 1);
        }
        for (String module : new String[]{"order", "contract"}) {
            for (JsonObject deal : added(module, person, start, end)) {
                row(rows, string(deal, "customerId"), customerName(deal)).addProperty("isDeal", 1);
            }
        }
        JsonObject answer = StubServer.page(new ArrayList<>(rows.values()), request);
        answer.addProperty("newCount", figure(1, person, start, end));
        answer.addProperty("dealCount", figure(4, person, start, end));
        return answer;
    }
}
