/*
 * Part of the server stand-in (see StubServer): the home page's data with the pages of its
 * statistics cards, the contact book sync, messages, to-dos, plans and the shares list. Seeded
 * from seed.json, kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

class HomeEndpoints {

    private static final int UNREAD = 1;
    private static final int READ = 2;
    private static final int TODO_OPEN = 1;
    private static final int TODO_DONE = 2;

    private final StubServer server;
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> todos = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    /** The shares, oldest first; ShareEndpoints adds, changes and withdraws them. */
    final List<JsonObject> shares = new ArrayList<>();
    private int nextPlanId = 1;

    private HomeEndpoints(StubServer server) {
        this.server = server;
        for (JsonElement e : server.seed.getAsJsonArray("messages")) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            message.addProperty("readStatus", UNREAD);
            messages.add(message);
        }
        for (JsonElement e : server.seed.getAsJsonArray("todos")) {
            JsonObject todo = e.getAsJsonObject().deepCopy();
            todo.addProperty("dealStatus", TODO_OPEN);
            todos.add(todo);
        }
        for (JsonElement e : server.seed.getAsJsonArray("shares")) {
            shares.add(e.getAsJsonObject().deepCopy());
        }
    }

    static HomeEndpoints register(StubServer server) {
        HomeEndpoints home = new HomeEndpoints(server);
        server.on("/indexApi/index", home::index);
        // the pages of the index's statistics cards: each card's figures for the user
        for (JsonElement e : server.seed.getAsJsonArray("statistics")) {
            JsonObject card = e.getAsJsonObject();
            if (!card.get("succURL").getAsString().isEmpty()) {
                server.onPage("/" + card.get("succURL").getAsString(), card.get("title").getAsString(),
                        request -> home.cardFigures(request, card.get("funkey").getAsString()));
            }
        }
        server.on("/colleagueApi/userList", home::syncContacts);
        server.on("/messageApi/index", home::messageTypes);
        server.on("/messageApi/msgTypeList", request -> home.messagePage(request, Integer.parseInt(request.param("msgType"))));
        server.on("/teamApi/getTeamMsgList", request -> home.messagePage(request, 1));
        server.on("/operateMsgApi/operateMsgList", request -> home.messagePage(request, 3));
        server.on("/messageApi/markRead", home::markRead);
        server.on("/messageApi/allMarkRead", home::markAllRead);
        server.on("/messageApi/noEndListAjax", home::runningFlows);
        server.on("/undoneApi/stopWorkFlow", home::stopFlow);
        server.on("/undoneApi/index", home::todoPage);
        server.on("/undoneApi/dealAudit", home::audit);
        server.on("/undoneApi/saveTransfer", home::transfer);
        server.on("/planApi/list", home::planList);
        server.on("/planApi/savePlanInfo", home::savePlan);
        server.on("/planApi/deletePlan", home::deletePlan);
        server.on("/shareApi/list", home::sharePage);
        return home;
    }

    // ---- the home page

    private Object index(StubServer.Request request) {
        JsonObject user = request.requireUser();
        String userId = user.get("userId").getAsString();
        JsonObject answer = new JsonObject();
        answer.addProperty("eprName", server.seed.getAsJsonObject("org").get("eprName").getAsString());
        answer.addProperty("cardArray", "[]");
        answer.add("tableList", server.seed.get("tableList"));
        answer.add("tableAdd", server.seed.get("tableAdd"));
        int level = user.get("isDeptLeader").getAsInt() == 1 ? 2 : 1;
        answer.addProperty("atdStatDataLevel", level);
        answer.addProperty("visitPlanDataLevel", level);
        answer.add("visitTarget", server.seed.get("visitTargets"));
        List<JsonObject> mine = mine(messages, userId);
        int unread = count(mine, m -> m.get("readStatus").getAsInt() == UNREAD);
        answer.addProperty("msgCount", unread);
        JsonObject msgInfo = new JsonObject();
        if (!mine.isEmpty()) {
            JsonObject latest = mine.get(mine.size() - 1);
            msgInfo.addProperty("msgType", latest.get("msgType").getAsInt());
            msgInfo.addProperty("typeName", latest.get("typeName").getAsString());
            msgInfo.addProperty("content", latest.get("content").getAsString());
            msgInfo.addProperty("addTime", latest.get("timeStr").getAsString());
        }
        answer.add("msgInfo", msgInfo);
        List<JsonObject> myTodos = mine(todos, userId);
        int open = count(myTodos, t -> t.get("dealStatus").getAsInt() == TODO_OPEN);
        answer.addProperty("todoCount", open);
        answer.addProperty("planCount", plansOn(userId, today()).size());
        boolean clocked = false;
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            clocked |= record.get("userId").getAsString().equals(userId) && record.get("date").getAsString().equals(today());
        }
        JsonObject tip = new JsonObject();
        tip.addProperty("isShow", clocked ? 0 : 1);
        tip.addProperty("msg", clocked ? "今天已打卡" : "今天还没有打卡");
        answer.add("attenceCardTip", tip);
        JsonArray statistics = new JsonArray();
        for (JsonElement e : server.seed.getAsJsonArray("statistics")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            switch (card.get("funkey").getAsString()) {
                case "statisticTodo":
                    figures(card, "待处理", open, "已处理", myTodos.size() - open);
                    break;
                case "statisticMsg":
                    figures(card, "未读", unread, "全部", mine.size());
                    break;
                case "statisticShare":
                    figures(card, "全部分享", shares.size(), "我的分享", mine(shares, userId).size());
                    break;
                case "statisticAttence":
                    figures(card, "本月打卡", monthRecords(today().substring(0, 7), -1),
                            "迟到", monthRecords(today().substring(0, 7), 2));
                    break;
            }
            statistics.add(card);
        }
        answer.add("statisticDataLsit", statistics);
        return answer;
    }

    /** The figures of the user's statistics card (funkey), as its page lists them. */
    private List<String[]> cardFigures(StubServer.Request request, String funkey) {
        for (JsonElement e : ((JsonObject) index(request)).getAsJsonArray("statisticDataLsit")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("funkey").getAsString().equals(funkey)) {
                return Arrays.asList(new String[]{card.get("text1").getAsString(), card.get("text2").getAsString()},
                        new String[]{card.get("text3").getAsString(), card.get("text4").getAsString()});
            }
        }
        throw new StubServer.Refusal(1, "没有这项统计");
    }

    private static void figures(JsonObject card, String topName, int top, String bottomName, int bottom) {
        card.addProperty("text1", topName);
        card.addProperty("text2", String.valueOf(top));
        card.addProperty("text3", bottomName);
        card.addProperty("text4", String.valueOf(bottom));
    }

    /** The company's clock-ins of a month (yyyy-MM), of one kind or (-1) of all. */
    private int monthRecords(String month, int type) {
        int n = 0;
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("date").getAsString().startsWith(month) && (type < 0 || record.get("type").getAsInt() == type)) {
                n++;
            }
        }
        return n;
    }

    // ---- the contact book

    /**
     * Everyone and every department when the app has not synced yet, or when someone changed
     * since its last sync day (lastSynTime, yyyy-MM-dd); otherwise nothing.
     */
    private Object syncContacts(StubServer.Request request) {
        request.requireUser();
        String since = request.param("lastSynTime");
        boolean changed = since.isEmpty();
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("modifyTime") && user.get("modifyTime").getAsString().compareTo(since) >= 0) {
                changed = true;
            }
        }
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray deptList = new JsonArray();
        if (changed) {
            for (JsonElement e : server.seed.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                JsonObject contact = new JsonObject();
                for (String key : new String[]{"userId", "userName", "initial", "deptId", "position", "mobile", "phone", "headImageUrl"}) {
                    contact.add(key, user.get(key));
                }
                list.add(contact);
            }
            for (JsonElement e : server.seed.getAsJsonArray("depts")) {
                JsonObject dept = e.getAsJsonObject().deepCopy();
                dept.addProperty("state", 0);
                deptList.add(dept);
            }
        }
        answer.add("list", list);
        answer.add("deptList", deptList);
        return answer;
    }

    // ---- messages

    private Object messageTypes(StubServer.Request request) {
        List<JsonObject> mine = mine(messages, request.requireUser().get("userId").getAsString());
        JsonArray types = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            JsonObject latest = null;
            int unread = 0;
            for (JsonObject m : mine) {
                if (m.get("msgType").getAsInt() == type) {
                    latest = m;
                    unread += m.get("readStatus").getAsInt() == UNREAD ? 1 : 0;
                }
            }
            if (latest != null) {
                JsonObject item = new JsonObject();
                item.addProperty("msgType", type);
                item.add("typeName", latest.get("typeName"));
                item.add("content", latest.get("content"));
                item.add("addTime", latest.get("timeStr"));
                item.addProperty("noReadCount", unread);
                types.add(item);
            }
        }
        return types;
    }

    private Object messagePage(StubServer.Request request, int msgType) {
        List<JsonObject> mine = mine(messages, request.requireUser().get("userId").getAsString());
        List<JsonObject> ofType = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            if (mine.get(i).get("msgType").getAsInt() == msgType) {
                ofType.add(mine.get(i));
            }
        }
        return StubServer.page(ofType, request);
    }

    private Object markRead(StubServer.Request request) {
        JsonObject message = find(messages, "msgId", request.param("dataId"), request.requireUser());
        message.addProperty("readStatus", READ);
        return "";
    }

    private Object markAllRead(StubServer.Request request) {
        for (JsonObject m : mine(messages, request.requireUser().get("userId").getAsString())) {
            if (m.get("msgType").getAsString().equals(request.param("msgType"))) {
                m.addProperty("readStatus", READ);
            }
        }
        return "";
    }

    /** The workflows a message names that still run. */
    private Object runningFlows(StubServer.Request request) {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray flows = new JsonArray();
        for (JsonObject todo : mine(todos, userId)) {
            if (todo.has("msgId") && todo.get("msgId").getAsString().equals(request.param("msgId"))
                    && todo.get("dealStatus").getAsInt() == TODO_OPEN) {
                flows.add(todo);
            }
        }
        return flows;
    }

    private Object stopFlow(StubServer.Request request) {
        JsonObject todo = find(todos, "rowId", request.param("rowId"), request.requireUser());
        todo.addProperty("dealStatus", TODO_DONE);
        todo.addProperty("dealResult", "已终止");
        return "";
    }

    /** Marks read the user's unread messages about a record (businessType, its dataId); answers how many. */
    int markReadAbout(String userId, int businessType, String dataId) {
        int n = 0;
        for (JsonObject m : mine(messages, userId)) {
            if (m.has("businessType") && m.get("businessType").getAsInt() == businessType
                    && m.get("businessDataId").getAsString().equals(dataId) && m.get("readStatus").getAsInt() == UNREAD) {
                m.addProperty("readStatus", READ);
                n++;
            }
        }
        return n;
    }

    // ---- to-dos

    private Object todoPage(StubServer.Request request) {
        String userId = request.requireUser().get("userId").getAsString();
        int status = Integer.parseInt(request.param("dealStatus"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject todo : mine(todos, userId)) {
            if (todo.get("dealStatus").getAsInt() == status) {
                rows.add(todo);
            }
        }
        return StubServer.page(rows, request);
    }

    /** auditStatus 3 passes, 4 rejects; either closes the to-do. */
    private Object audit(StubServer.Request request) {
        JsonObject todo = find(todos, "rowId", request.param("rowId"), request.requireUser());
        if (todo.get("dealStatus").getAsInt() != TODO_OPEN) {
            throw new StubServer.Refusal(1, "该待办已处理");
        }
        String result;
        switch (request.param("auditStatus")) {
            case "3":
                result = "已通过";
                break;
            case "4":
                result = "已驳回";
                break;
            default:
                throw new StubServer.Refusal(1, "审批状态不正确");
        }
        String comment = request.param("auditCommentTxt");
        todo.addProperty("dealStatus", TODO_DONE);
        todo.addProperty("dealResult", comment.isEmpty() ? result : result + "：" + comment);
        return "";
    }

    /** Hands the to-do to another user: it leaves this user's list and joins theirs. */
    private Object transfer(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject todo = find(todos, "rowId", request.param("rowId"), user);
        String dealUserId = request.param("dealUserId");
        if (dealUserId.equals(user.get("userId").getAsString())) {
            throw new StubServer.Refusal(1, "不能转交给自己");
        }
        boolean known = false;
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            known |= e.getAsJsonObject().get("userId").getAsString().equals(dealUserId);
        }
        if (!known) {
            throw new StubServer.Refusal(1, "转交人不存在");
        }
        todo.addProperty("userId", dealUserId);
        return "";
    }

    // ---- plans

    private Object planList(StubServer.Request request) {
        String userId = request.requireUser().get("userId").getAsString();
        JsonArray answer = new JsonArray();
        for (JsonObject plan : plansOn(userId, request.param("beginTime"))) {
            answer.add(plan);
        }
        return answer;
    }

    private Object savePlan(StubServer.Request request) {
        JsonObject user = request.requireUser();
        if (request.param("content").isEmpty()) {
            throw new StubServer.Refusal(1, "请输入日程内容");
        }
        parseDay(request.param("planDate"));
        JsonObject plan = new JsonObject();
        plan.addProperty("dataId", nextPlanId++);
        plan.add("userId", user.get("userId"));
        for (String key : new String[]{"content", "planDate", "planTime", "repeatType", "repeatNum", "weekDays",
                "dayNum", "monthNum", "showText", "warnTime", "warnText"}) {
            plan.addProperty(key, request.param(key));
        }
        plans.add(plan);
        return "";
    }

    /** Deletes the plan; of a repeating one, the day currDate (optType 1) or it and the days after (2). */
    private Object deletePlan(StubServer.Request request) {
        JsonObject plan = find(plans, "dataId", request.param("dataId"), request.requireUser());
        String day = format(parseDay(request.param("currDate")));
        boolean repeats = number(plan, "repeatType", -1) > 0;
        if (!repeats || day.equals(format(parseDay(plan.get("planDate").getAsString()))) && request.param("optType").equals("2")) {
            plans.remove(plan);
        } else if (request.param("optType").equals("2")) {
            plan.addProperty("endBefore", day);
        } else {
            plan.addProperty("skipDays", plan.has("skipDays") ? plan.get("skipDays").getAsString() + day + "," : "," + day + ",");
        }
        return "";
    }

    /**
     * The user's plans that fall on a day: their own day, or a day their repeat comes back on,
     * before the day the repeat was ended and other than the days taken out of it.
     */
    private List<JsonObject> plansOn(String userId, String day) {
        Calendar target = parseDay(day);
        String shown = format(target);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject plan : mine(plans, userId)) {
            Calendar start = parseDay(plan.get("planDate").getAsString());
            boolean ended = plan.has("endBefore") && shown.compareTo(plan.get("endBefore").getAsString()) >= 0;
            boolean skipped = plan.has("skipDays") && plan.get("skipDays").getAsString().contains("," + shown + ",");
            if (!target.before(start) && fallsOn(plan, start, target) && !ended && !skipped) {
                found.add(plan);
            }
        }
        return found;
    }

    static boolean fallsOn(JsonObject plan, Calendar start, Calendar day) {
        int every = Math.max(1, number(plan, "repeatNum", 1));
        long days = (day.getTimeInMillis() - start.getTimeInMillis()) / (24L * 3600 * 1000);
        int months = (day.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        switch (number(plan, "repeatType", -1)) {
            case 1:
                return days % every == 0;
            case 2:
                int weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
                return (days / 7) % every == 0 && ("," + plan.get("weekDays").getAsString() + ",").contains("," + weekDay + ",");
            case 3:
                return months % every == 0 && day.get(Calendar.DAY_OF_MONTH) == number(plan, "dayNum", 0);
            case 4:
                return months % (12 * every) == 0 && day.get(Calendar.MONTH) + 1 == number(plan, "monthNum", 0)
                        && day.get(Calendar.DAY_OF_MONTH) == number(plan, "dayNum", 0);
            default:
                return days == 0;
        }
    }

    private static int number(JsonObject plan, String key, int otherwise) {
        String value = plan.has(key) ? plan.get(key).getAsString() : "";
        return value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static Calendar parseDay(String day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
            return calendar;
        } catch (java.text.ParseException e) {
            throw new StubServer.Refusal(1, "日期格式不正确");
        }
    }

    private static String today() {
        return format(Calendar.getInstance());
    }

    private static String format(Calendar day) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    // ---- shares

    private Object sharePage(StubServer.Request request) {
        JsonObject user = request.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0; i--) {
            if (!ShareEndpoints.visibleTo(shares.get(i), user)) {
                continue;
            }
            JsonObject share = shares.get(i).deepCopy();
            JsonObject author = server.findUser(share.get("userId").getAsString());
            share.add("userName", author.get("userName"));
            share.add("headImageUrl", author.get("headImageUrl"));
            share.addProperty("deptAndPosition", author.get("deptName").getAsString() + "-" + author.get("position").getAsString());
            rows.add(share);
        }
        return StubServer.page(rows, request);
    }

    // ---- helpers

    private static List<JsonObject> mine(List<JsonObject> rows, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("userId").getAsString().equals(userId)) {
                found.add(row);
            }
        }
        return found;
    }

    private static int count(List<JsonObject> rows, Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject row : rows) {
            n += test.test(row) ? 1 : 0;
        }
        return n;
    }

    /** The user's row whose key has the value; refused when there is none. */
    private static JsonObject find(List<JsonObject> rows, String key, String value, JsonObject user) {
        for (JsonObject row : mine(rows, user.get("userId").getAsString())) {
            if (row.get(key).getAsString().equals(value)) {
                return row;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在");
    }
}
