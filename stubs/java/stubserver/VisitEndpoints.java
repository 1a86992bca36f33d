/*
 * Part of the server stand-in (see StubServer): customer visits. Visit plans (/visitPlanApi/):
 * a person's plans of a day with the days around it that have plans, or a customer's plans (its
 * details' plans tab), add, the edit form, modify, cancel and delete (of one day of a repeating
 * plan, or of it and the days after), and a plan's detail on a day. Visit records (/visitRecordApi/): the sign-in and sign-out forms (seed.json
 * "visitForms"), signing in (for a plan of today, or a visit of one's own) and out, the summary,
 * and a record's detail; they are the "visitRecord" records of ModuleEndpoints, whose list pages
 * them. Plans and records are seeded from "visitPlans" and "visitRecords", their days given as
 * dayOffset from today; whether visits are signed out is the company's "visitSetting".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class VisitEndpoints {

    private static final String[] STATUS_NAMES = {"", "待拜访", "已拜访", "已取消", "已过期", "拜访中"};
    private static final String[] PLAN_KEYS = {"customerId", "customerName", "visitTarget", "signInTime", "signOutTime",
            "repeatType", "repeatNum", "weekDays", "dayNum", "monthNum", "showText"};
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final StubServer server;
    private final ModuleEndpoints modules;
    private final List<JsonObject> plans = new ArrayList<>();
    private final List<JsonObject> records;
    private final AtomicInteger nextId = new AtomicInteger(5000);

    private VisitEndpoints(StubServer server, ModuleEndpoints modules) {
        this.server = server;
        this.modules = modules;
        records = modules.records("visitRecord");
        for (JsonElement e : server.seed.getAsJsonArray("visitPlans")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            plan.addProperty("planVisitDate", LocalDate.now().plusDays(plan.remove("dayOffset").getAsInt()).toString());
            plan.add("skipDays", new JsonArray());
            plan.add("cancelDays", new JsonArray());
            plans.add(plan);
        }
        for (JsonElement e : server.seed.getAsJsonArray("visitRecords")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            LocalDate day = LocalDate.now().plusDays(record.remove("dayOffset").getAsInt());
            for (String time : new String[]{"addTime", "signOutTime"}) {
                if (record.has(time)) {
                    record.addProperty(time, day + " " + record.get(time).getAsString());
                }
            }
            if (record.has("planId")) {
                record.addProperty("planDate", day.toString());
            }
            owned(record, server.findUser(record.get("ownerUserId").getAsString()));
            records.add(record);
        }
    }

    static void register(StubServer server, ModuleEndpoints modules) {
        VisitEndpoints v = new VisitEndpoints(server, modules);
        server.on("/visitPlanApi/list", v::planList);
        server.on("/visitPlanApi/add", v::addPlan);
        server.on("/visitPlanApi/detail", v::planDetail);
        server.on("/visitPlanApi/modifyPage", v::planForm);
        server.on("/visitPlanApi/modify", v::modifyPlan);
        server.on("/visitPlanApi/cancel", v::cancelPlan);
        server.on("/visitPlanApi/delete", v::deletePlan);
        server.on("/visitRecordApi/addPage", v::signForm);
        // these three replace the generic ones of the module, whose list is paged by "page"
        server.extend("/visitRecordApi/list", list -> request -> {
            Map<String, String> params = new HashMap<>(request.params);
            if (params.containsKey("pageNum")) {
                params.put("page", request.param("pageNum"));
            }
            return list.handle(new StubServer.Request(params, request.user));
        });
        server.extend("/visitRecordApi/add", generic -> v::sign);
        server.extend("/visitRecordApi/detail", generic -> v::recordDetail);
        server.on("/visitRecordApi/addSummary", v::addSummary);
    }

    private static String string(JsonObject object, String key) {
        return ModuleEndpoints.string(object, key);
    }

    private boolean useSignOut() {
        return server.seed.getAsJsonObject("visitSetting").get("isUseSignOut").getAsInt() == 1;
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text);
        } catch (java.time.format.DateTimeParseException e) {
            throw new StubServer.Refusal(1, "日期格式不正确");
        }
    }

    private static Calendar calendar(LocalDate day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        return calendar;
    }

    private static boolean contains(JsonArray days, LocalDate day) {
        for (JsonElement e : days) {
            if (e.getAsString().equals(day.toString())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the plan comes on the day: its own day, or a day its repeat comes back on, until its end. */
    private static boolean fallsOn(JsonObject plan, LocalDate day) {
        LocalDate start = LocalDate.parse(string(plan, "planVisitDate"));
        return !day.isBefore(start) && (string(plan, "endDate").isEmpty() || !day.isAfter(LocalDate.parse(string(plan, "endDate"))))
                && !contains(plan.getAsJsonArray("skipDays"), day)
                && HomeEndpoints.fallsOn(plan, calendar(start), calendar(day));
    }

    private static boolean repeats(JsonObject plan) {
        return !string(plan, "repeatType").isEmpty() && Integer.parseInt(string(plan, "repeatType")) > 0;
    }

    private JsonObject visitOf(JsonObject plan, LocalDate day) {
        for (JsonObject record : records) {
            if (string(record, "planId").equals(string(plan, "id")) && string(record, "planDate").equals(day.toString())) {
                return record;
            }
        }
        return null;
    }

    /** 1 to visit, 2 visited, 3 cancelled, 4 missed (a day gone by), 5 signed in, to sign out. */
    private int status(JsonObject plan, LocalDate day) {
        String cancelFrom = string(plan, "cancelFrom");
        if (contains(plan.getAsJsonArray("cancelDays"), day) || !cancelFrom.isEmpty() && !day.isBefore(LocalDate.parse(cancelFrom))) {
            return 3;
        }
        JsonObject visit = visitOf(plan, day);
        if (visit != null) {
            return visit.get("status").getAsInt() == 0 ? 5 : 2;
        }
        return day.isBefore(LocalDate.now()) ? 4 : 1;
    }

    private JsonObject customer(String customerId) {
        for (JsonObject customer : modules.records("customer")) {
            if (string(customer, "id").equals(customerId)) {
                return customer;
            }
        }
        return new JsonObject();
    }

    private JsonObject findPlan(String id) {
        for (JsonObject plan : plans) {
            if (string(plan, "id").equals(id)) {
                return plan;
            }
        }
        throw new StubServer.Refusal(1, "计划不存在或已删除");
    }

    /** A plan the user may change: their own, or one they made. */
    private JsonObject ownPlan(StubServer.Request request) {
        String userId = string(request.requireUser(), "userId");
        JsonObject plan = findPlan(request.param("dataId"));
        if (!userId.equals(string(plan, "userId")) && !userId.equals(string(plan, "creatorId"))) {
            throw new StubServer.Refusal(1, "只能修改自己的计划");
        }
        return plan;
    }

    /** Whose plans to show: ownerId, else the people of deptId and the departments under it, else the user. */
    private List<String> people(StubServer.Request request) {
        List<String> ids = new ArrayList<>();
        if (!request.param("ownerId").isEmpty()) {
            ids.add(request.param("ownerId"));
        } else if (!request.param("deptId").isEmpty()) {
            String path = "";
            for (JsonElement dept : server.seed.getAsJsonArray("depts")) {
                if (string(dept.getAsJsonObject(), "deptId").equals(request.param("deptId"))) {
                    path = string(dept.getAsJsonObject(), "path");
                }
            }
            for (JsonElement dept : server.seed.getAsJsonArray("depts")) {
                if (!path.isEmpty() && string(dept.getAsJsonObject(), "path").startsWith(path)) {
                    for (JsonElement user : server.seed.getAsJsonArray("users")) {
                        if (string(user.getAsJsonObject(), "deptId").equals(string(dept.getAsJsonObject(), "deptId"))) {
                            ids.add(string(user.getAsJsonObject(), "userId"));
                        }
                    }
                }
            }
        } else {
            ids.add(string(request.requireUser(), "userId"));
        }
        return ids;
    }

    private static String hours(String time) {
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    /**
     * A plan's row on a day, as the plan list and a customer's plans show it (planVisitDate: the
     * day with the sign-in time).
     */
    private JsonObject row(JsonObject plan, LocalDate day) {
        int status = status(plan, day);
        JsonObject row = new JsonObject();
        row.addProperty("id", string(plan, "id"));
        row.addProperty("userId", string(plan, "userId"));
        row.addProperty("userName", string(server.findUser(string(plan, "userId")), "userName"));
        row.addProperty("planVisitDate", (day + " " + hours(string(plan, "signInTime"))).trim());
        row.addProperty("customerId", string(plan, "customerId"));
        row.addProperty("customerName", string(plan, "customerName"));
        row.addProperty("customerAddress", string(customer(string(plan, "customerId")), "address"));
        row.addProperty("visitStatus", status);
        row.addProperty("visitStatustName", STATUS_NAMES[status]);
        row.addProperty("isUseSignOut", useSignOut() ? 1 : 0);
        row.addProperty("signInTime", hours(string(plan, "signInTime")));
        row.addProperty("signOutTime", hours(string(plan, "signOutTime")));
        return row;
    }

    /**
     * The day a plan is shown on by itself: the next day from today it comes on (within a year),
     * else its own day.
     */
    private static LocalDate nextDay(JsonObject plan) {
        LocalDate start = LocalDate.parse(string(plan, "planVisitDate"));
        for (LocalDate d = start.isBefore(LocalDate.now()) ? LocalDate.now() : start;
             d.isBefore(LocalDate.now().plusYears(1)); d = d.plusDays(1)) {
            if (fallsOn(plan, d)) {
                return d;
            }
        }
        return start;
    }

    /** Every plan of the customer, whoever visits, each on its next day, by planned time ("dataList"). */
    private JsonObject customerPlans(String customerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject plan : plans) {
            if (string(plan, "customerId").equals(customerId)) {
                found.add(row(plan, nextDay(plan)));
            }
        }
        found.sort((a, b) -> string(a, "planVisitDate").compareTo(string(b, "planVisitDate")));
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        JsonObject answer = new JsonObject();
        answer.add("dataList", rows);
        return answer;
    }

    /**
     * The plans of the people (people()) on currentDate ("dataList"), and the days from the month
     * before to the month after that have plans ("dateList", for the calendar); without a day, the
     * plans of one customer (customerId: its details' plans tab).
     */
    private JsonObject planList(StubServer.Request request) {
        request.requireUser();
        if (request.param("currentDate").isEmpty() && !request.param("customerId").isEmpty()) {
            return customerPlans(request.param("customerId"));
        }
        List<String> people = people(request);
        LocalDate current = day(request.param("currentDate"));
        JsonArray rows = new JsonArray();
        JsonArray days = new JsonArray();
        LocalDate first = current.withDayOfMonth(1).minusMonths(1);
        for (LocalDate d = first; d.isBefore(first.plusMonths(3)); d = d.plusDays(1)) {
            for (JsonObject plan : plans) {
                if (people.contains(string(plan, "userId")) && fallsOn(plan, d)) {
                    if (d.equals(current)) {
                        rows.add(row(plan, d));
                    }
                    if (!contains(days, d)) {
                        days.add(d.toString());
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dateList", days);
        answer.add("dataList", rows);
        answer.addProperty("isUseSignOut", useSignOut() ? 1 : 0);
        return answer;
    }

    /** A plan of each owner (ownerId) for a customer on planVisitDate, with its times and repeat. */
    private JsonObject addPlan(StubServer.Request request) {
        JsonObject user = request.requireUser();
        if (request.param("customerId").isEmpty()) {
            throw new StubServer.Refusal(1, "请选择客户");
        }
        day(request.param("planVisitDate"));
        for (String ownerId : request.param("ownerId").split(",")) {
            server.findUser(ownerId);
            JsonObject plan = new JsonObject();
            plan.addProperty("id", String.valueOf(nextId.incrementAndGet()));
            plan.addProperty("userId", ownerId);
            plan.addProperty("creatorId", string(user, "userId"));
            plan.addProperty("planVisitDate", request.param("planVisitDate"));
            for (String key : PLAN_KEYS) {
                plan.addProperty(key, request.param(key));
            }
            plan.addProperty("addTime", LocalDateTime.now().format(MINUTES));
            plan.add("skipDays", new JsonArray());
            plan.add("cancelDays", new JsonArray());
            plans.add(plan);
        }
        return new JsonObject();
    }

    private String targetName(String targetId) {
        for (JsonElement target : server.seed.getAsJsonArray("visitTargets")) {
            if (string(target.getAsJsonObject(), "id").equals(targetId)) {
                return string(target.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The plan (dataId) on currentDate, with what its owner may do with it then ("functions"). */
    private JsonObject planDetail(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject plan = findPlan(request.param("dataId"));
        LocalDate day = day(request.param("currentDate"));
        int status = status(plan, day);
        JsonObject customer = customer(string(plan, "customerId"));
        JsonObject owner = server.findUser(string(plan, "userId"));
        String times = string(plan, "signInTime").isEmpty() ? "" : " " + hours(string(plan, "signInTime"))
                + (string(plan, "signOutTime").isEmpty() ? "" : " - " + hours(string(plan, "signOutTime")));
        JsonObject visit = visitOf(plan, day);
        String lastVisit = "";
        for (JsonObject record : records) {
            String date = string(record, "addTime").substring(0, 10);
            if (string(record, "customerId").equals(string(plan, "customerId")) && record != visit && date.compareTo(lastVisit) > 0) {
                lastVisit = date;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", string(plan, "id"));
        answer.addProperty("dataId", string(plan, "id"));
        answer.addProperty("currPlanDate", day.toString());
        answer.addProperty("status", status);
        answer.addProperty("statusName", STATUS_NAMES[status]);
        answer.addProperty("customerId", string(plan, "customerId"));
        answer.addProperty("customerName", string(plan, "customerName"));
        answer.addProperty("customerAddress", string(customer, "address"));
        answer.addProperty("customerAddressLat", customer.has("lat") ? customer.get("lat").getAsDouble() : 0);
        answer.addProperty("customerAddressLng", customer.has("lng") ? customer.get("lng").getAsDouble() : 0);
        answer.addProperty("repeatType", repeats(plan) ? Integer.parseInt(string(plan, "repeatType")) : 0);
        answer.addProperty("ownerUserId", string(owner, "userId"));
        answer.addProperty("ownerUserName", string(owner, "userName"));
        answer.addProperty("planVisitDate", day + times);
        answer.addProperty("signInTime", hours(string(plan, "signInTime")));
        answer.addProperty("signOutTime", hours(string(plan, "signOutTime")));
        answer.addProperty("visitTargetName", targetName(string(plan, "visitTarget")));
        answer.addProperty("lastVisitDate", lastVisit);
        answer.addProperty("addTime", string(plan, "addTime"));
        answer.addProperty("visitRecordId", visit == null ? "" : string(visit, "id"));
        answer.addProperty("visitRecordInfo", visit == null ? "暂无拜访记录" : "");
        answer.addProperty("isUseSignOut", useSignOut() ? 1 : 0);
        answer.addProperty("commentCount", modules.commentsOf("13", string(plan, "id") + "_" + day.toString().replace("-", "")).size());
        JsonArray functions = new JsonArray();
        String userId = string(user, "userId");
        if (userId.equals(string(plan, "userId")) || userId.equals(string(plan, "creatorId"))) {
            if (status == 1) {
                functions.add(function("Modify", "编辑"));
                functions.add(function("Cancel", "取消"));
            }
            if (status == 1 || status == 3 || status == 4) {
                functions.add(function("Delete", "删除"));
            }
        }
        answer.addProperty("functions", functions.toString());
        return answer;
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    /** The edit form's values of the plan: its repeat (repeatType -1: none). */
    private JsonObject planForm(StubServer.Request request) {
        JsonObject plan = ownPlan(request);
        JsonObject form = new JsonObject();
        for (String key : PLAN_KEYS) {
            form.addProperty(key, string(plan, key));
        }
        form.addProperty("repeatType", repeats(plan) ? string(plan, "repeatType") : "-1");
        form.addProperty("planVisitDate", request.param("currDateStr"));
        JsonObject answer = new JsonObject();
        answer.add("planForm", form);
        return answer;
    }

    /** A copy of the plan as a plan of its own, without the days taken from the one it came from. */
    private JsonObject split(JsonObject plan) {
        JsonObject copy = plan.deepCopy();
        copy.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        copy.add("skipDays", new JsonArray());
        copy.add("cancelDays", new JsonArray());
        copy.remove("endDate");
        copy.remove("cancelFrom");
        plans.add(copy);
        return copy;
    }

    private static void setDayAndTimes(JsonObject plan, StubServer.Request request) {
        plan.addProperty("planVisitDate", day(request.param("planVisitDate")).toString());
        plan.addProperty("signInTime", request.param("signInTime"));
        plan.addProperty("signOutTime", request.param("signOutTime"));
    }

    /**
     * A new day and times: optType 1 for the day currDateStr only (of a repeating plan it becomes
     * a plan of its own), 2 with the repeat sent for that day and the days after.
     */
    private JsonObject modifyPlan(StubServer.Request request) {
        JsonObject plan = ownPlan(request);
        LocalDate current = day(request.param("currDateStr"));
        if (status(plan, current) != 1) {
            throw new StubServer.Refusal(1, "只能修改待拜访的计划");
        }
        boolean onlyThisDay = request.param("optType").equals("1");
        if (!repeats(plan) || !onlyThisDay && current.toString().equals(string(plan, "planVisitDate"))) {
            if (!onlyThisDay) {
                for (String key : new String[]{"repeatType", "repeatNum", "weekDays", "dayNum", "monthNum", "showText"}) {
                    plan.addProperty(key, request.param(key));
                }
            }
            setDayAndTimes(plan, request);
            return new JsonObject();
        }
        JsonObject changed = split(plan);
        if (onlyThisDay) {
            plan.getAsJsonArray("skipDays").add(current.toString());
            changed.addProperty("repeatType", "0");
        } else {
            plan.addProperty("endDate", current.minusDays(1).toString());
            for (String key : new String[]{"repeatType", "repeatNum", "weekDays", "dayNum", "monthNum", "showText"}) {
                changed.addProperty(key, request.param(key));
            }
        }
        setDayAndTimes(changed, request);
        return new JsonObject();
    }

    /** Cancels the plan on currDate (optType 1) or from then on (2); a visit done stays. */
    private JsonObject cancelPlan(StubServer.Request request) {
        JsonObject plan = ownPlan(request);
        LocalDate current = day(request.param("currDate"));
        if (status(plan, current) != 1) {
            throw new StubServer.Refusal(1, "只能取消待拜访的计划");
        }
        if (request.param("optType").equals("2")) {
            plan.addProperty("cancelFrom", current.toString());
        } else {
            plan.getAsJsonArray("cancelDays").add(current.toString());
        }
        return new JsonObject();
    }

    /** Deletes the plan; of a repeating one, the day currDate (optType 1) or it and the days after (2). */
    private JsonObject deletePlan(StubServer.Request request) {
        JsonObject plan = ownPlan(request);
        LocalDate current = day(request.param("currDate"));
        if (!repeats(plan) || current.toString().equals(string(plan, "planVisitDate")) && request.param("optType").equals("2")) {
            plans.remove(plan);
        } else if (request.param("optType").equals("2")) {
            plan.addProperty("endDate", current.minusDays(1).toString());
        } else {
            plan.getAsJsonArray("skipDays").add(current.toString());
        }
        return new JsonObject();
    }

    /** The user's open visit that signType 2 signs out: the record dataId, or that of plan planId on currentDate. */
    private JsonObject openVisit(StubServer.Request request) {
        JsonObject user = request.requireUser();
        for (JsonObject record : records) {
            boolean named = request.param("dataId").isEmpty()
                    ? string(record, "planId").equals(request.param("planId")) && string(record, "planDate").equals(request.param("currentDate"))
                    : string(record, "id").equals(request.param("dataId"));
            if (named && string(record, "ownerUserId").equals(string(user, "userId")) && record.get("status").getAsInt() == 0) {
                return record;
            }
        }
        throw new StubServer.Refusal(1, "没有需要签退的拜访");
    }

    private JsonArray form(String kind) {
        return server.seed.getAsJsonObject("visitForms").getAsJsonArray(kind).deepCopy();
    }

    /**
     * Copies the visit's values into the record; a required field left empty refuses them (a
     * place found without a name is sent as its mark alone).
     */
    private static void store(JsonObject record, JsonArray form, StubServer.Request request) {
        for (JsonElement e : form) {
            JsonObject field = e.getAsJsonObject();
            String name = string(field, "fieldName");
            if (field.has("isRequired") && field.get("isRequired").getAsInt() == 1
                    && request.param(name).isEmpty() && request.param(name + "Mark").isEmpty()) {
                throw new StubServer.Refusal(1, string(field, "displayName") + "不能为空");
            }
        }
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            record.addProperty(param.getKey(), param.getValue());
        }
    }

    /** The sign-in (signType 1) or sign-out (2) form, and whether visits are signed out. */
    private JsonObject signForm(StubServer.Request request) {
        request.requireUser();
        boolean signOut = request.param("signType").equals("2");
        if (signOut) {
            openVisit(request);
        }
        JsonObject answer = new JsonObject();
        answer.add("fields", form(signOut ? "signOut" : "signIn"));
        answer.addProperty("isUseSignOut", useSignOut() ? 1 : 0);
        return answer;
    }

    private static void owned(JsonObject record, JsonObject user) {
        record.addProperty("ownerUserId", string(user, "userId"));
        record.addProperty("ownerUserName", string(user, "userName"));
        record.addProperty("ownerName", string(user, "userName"));
        record.addProperty("ownerDeptId", string(user, "deptId"));
        record.addProperty("headImageUrl", string(user, "headImageUrl"));
    }

    /**
     * Signs in (signType 1): a new visit of the user at the customer (a plan's, planId, only on a
     * day it is to be visited, today), open until signed out where visits are; or signs the
     * user's open visit out (2).
     */
    private JsonObject sign(StubServer.Request request) {
        JsonObject user = request.requireUser();
        String now = LocalDateTime.now().format(MINUTES);
        if (request.param("signType").equals("2")) {
            JsonObject record = openVisit(request);
            store(record, form("signOut"), request);
            record.addProperty("signOutTime", now);
            record.addProperty("status", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", string(record, "id"));
            return answer;
        }
        JsonObject record = new JsonObject();
        String planId = request.param("planId");
        if (!planId.isEmpty()) {
            JsonObject plan = findPlan(planId);
            if (!string(plan, "userId").equals(string(user, "userId")) || !fallsOn(plan, LocalDate.now())
                    || status(plan, LocalDate.now()) != 1) {
                throw new StubServer.Refusal(1, "该计划今天不能签到");
            }
            record.addProperty("planDate", LocalDate.now().toString());
        }
        store(record, form("signIn"), request);
        String id = String.valueOf(nextId.incrementAndGet());
        String customerAddress = string(customer(request.param("customerId")), "address");
        record.addProperty("id", id);
        record.addProperty("name", request.param("customerName"));
        record.addProperty("dataName", request.param("customerName"));
        record.addProperty("customerAddress", customerAddress.isEmpty() ? request.param("signInAddressMark") : customerAddress);
        record.addProperty("visitType", planId.isEmpty() ? 1 : 0);
        record.addProperty("status", useSignOut() ? 0 : 1);
        record.addProperty("addTime", now);
        owned(record, user);
        records.add(0, record);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }

    /** The summary of the user's visit (dataId), signed in and, where visits are, signed out. */
    private JsonObject addSummary(StubServer.Request request) {
        JsonObject user = request.requireUser();
        for (JsonObject record : records) {
            if (string(record, "id").equals(request.param("dataId")) && string(record, "ownerUserId").equals(string(user, "userId"))) {
                if (request.param("summary").trim().isEmpty()) {
                    throw new StubServer.Refusal(1, "请输入拜访总结");
                }
                record.addProperty("summary", request.param("summary"));
                return new JsonObject();
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    private static JsonObject field(String type, String name, JsonElement value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldType", type);
        field.addProperty("displayName", name);
        field.add("fieldValue", value);
        return field;
    }

    /** A place the form's location field sent under name, as the detail's location field reads it. */
    private static JsonObject place(JsonObject record, String name) {
        JsonObject place = new JsonObject();
        place.addProperty("provinces", string(record, name + "Provinces"));
        place.addProperty("mark", string(record, name + "Mark"));
        place.addProperty("address", string(record, name));
        place.addProperty("lat", string(record, name + "Lat").isEmpty() ? 0 : Double.parseDouble(string(record, name + "Lat")));
        place.addProperty("lng", string(record, name + "Lng").isEmpty() ? 0 : Double.parseDouble(string(record, name + "Lng")));
        return place;
    }

    /** Pictures as the form's picture field sent them ([{imageKey, fileExt}]), with their stored address. */
    private JsonArray pictures(JsonObject record, String name) {
        JsonArray pictures = new JsonArray();
        if (!string(record, name).isEmpty()) {
            for (JsonElement e : JsonParser.parseString(string(record, name)).getAsJsonArray()) {
                JsonObject picture = new JsonObject();
                picture.addProperty("url", server.url("oss/" + string(e.getAsJsonObject(), "imageKey")));
                picture.addProperty("suffix", string(e.getAsJsonObject(), "fileExt"));
                pictures.add(picture);
            }
        }
        return pictures;
    }

    /** The signing of one side (signIn or signOut) of a visit as detail fields, when it was made. */
    private void addSigning(JsonArray fields, JsonObject record, String side, String name, String time) {
        if (time.isEmpty()) {
            return;
        }
        fields.add(field("fieldText", name + "时间", new JsonPrimitive(time)));
        fields.add(field("fieldLocation", name + "地点", place(record, side + "Address")));
        fields.add(field("fieldPicture", name + "照片", pictures(record, side + "Pictures")));
    }

    /**
     * The record (dataId) with its status and comment count ("dataInfo"), its signing in and out,
     * remark and summary as detail fields, and the plan it was made for ("planInfo").
     */
    private JsonObject recordDetail(StubServer.Request request) {
        request.requireUser();
        JsonObject record = null;
        for (JsonObject r : records) {
            if (string(r, "id").equals(request.param("dataId"))) {
                record = r;
            }
        }
        if (record == null) {
            throw new StubServer.Refusal(1, "数据不存在或已删除");
        }
        JsonObject info = record.deepCopy();
        info.addProperty("statusName", record.get("status").getAsInt() == 0 ? "待签退" : "已完成");
        info.addProperty("commentCount", modules.commentsOf("14", string(record, "id")).size());
        JsonArray fields = new JsonArray();
        fields.add(field("fieldText", "拜访人", new JsonPrimitive(string(record, "ownerUserName"))));
        addSigning(fields, record, "signIn", "签到", string(record, "addTime"));
        fields.add(field("fieldArea", "备注", new JsonPrimitive(string(record, "remark"))));
        addSigning(fields, record, "signOut", "签退", string(record, "signOutTime"));
        fields.add(field("fieldArea", "拜访总结", new JsonPrimitive(string(record, "summary"))));
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("fields", fields);
        if (!string(record, "planId").isEmpty()) {
            JsonObject plan = new JsonObject();
            plan.addProperty("planDate", string(record, "planDate"));
            answer.add("planInfo", plan);
        }
        return answer;
    }
}
