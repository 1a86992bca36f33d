/*
 * Part of the server stand-in (see StubServer): attendance. The company's attendance setting
 * (seed.json "attendanceSetting": its shift of "attendanceCases", the addresses with their range,
 * the office Wi-Fis), the office Wi-Fis known ("attendanceWifis"), clocking in and out, outside
 * clock-ins and the records. A clock-in is a record of the "attendance" list that
 * CheckStatisticsEndpoints counts (user, day, kind), with its time, place and clock type added.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class CheckEndpoints {

    private static final int CLOCK_IN = 1;
    private static final int CLOCK_OUT = 2;
    private static final int CLOCK_OUTSIDE = 3;
    private static final String[] CLOCK_NAMES = {"", "上班打卡", "下班打卡", "外勤打卡"};
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final int NORMAL = 1;
    private static final int LATE = 2;
    private static final int EARLY = 3;
    private static final int OUTSIDE = 5;

    private final StubServer server;
    private final JsonObject setting;
    private final JsonArray knownWifis;
    private int nextRecordId = 1;

    private CheckEndpoints(StubServer server) {
        this.server = server;
        setting = server.seed.getAsJsonObject("attendanceSetting");
        knownWifis = server.seed.getAsJsonArray("attendanceWifis");
    }

    static void register(StubServer server) {
        CheckEndpoints check = new CheckEndpoints(server);
        server.on("/attenceApi/attence", check::today);
        server.on("/attenceApi/attenceClock", check::clock);
        server.on("/attenceApi/outside", check::outsidePage);
        server.on("/attenceApi/outsideClock", check::outsideClock);
        server.on("/attenceApi/outsideClockDetail", check::outsideDetail);
        server.on("/attenceApi/clockRecordList", check::recordList);
        server.on("/attenceApi/attenceSet", check::settingPage);
        server.on("/attenceApi/attenceSetSave", check::saveSetting);
        server.on("/attenceApi/getAllPlanWiFi", check::knownWifis);
    }

    // ---- clocking in and out

    /** Today for the clock screen: the shift, where one may clock in, today's clock-ins, the menu. */
    private Object today(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject answer = now();
        JsonObject shift = shift();
        answer.addProperty("isSet", isSet() ? 1 : 0);
        answer.addProperty("caseName", shift == null ? "" : shift.get("caseName").getAsString());
        answer.addProperty("workTime", shift == null ? "" : shift.get("workTime").getAsString());
        answer.addProperty("offTime", shift == null ? "" : shift.get("offTime").getAsString());
        answer.add("isPhoto", setting.get("isPhoto"));
        answer.add("addresses", setting.get("addresses"));
        answer.add("wifis", setting.get("wifis"));
        answer.add("records", records(user, LocalDate.now().toString()));
        JsonArray functions = new JsonArray();
        functions.add(function("statistics", "考勤统计"));
        if (isAdmin(user)) {
            functions.add(function("setting", "考勤设置"));
        }
        answer.add("functions", functions);
        return answer;
    }

    /**
     * Clocks in (clockType 1) or out (2) where the setting allows: within the range of one of its
     * addresses, or on one of its Wi-Fis. In by the shift's start is on time, later is late; out
     * from the shift's end is on time, earlier is early. One clock-in a day; a later clock-out
     * replaces the day's earlier one.
     */
    private Object clock(StubServer.Request request) {
        JsonObject user = request.requireUser();
        if (!isSet()) {
            throw new StubServer.Refusal(1, "还没有设置考勤规则");
        }
        if (!inRange(request)) {
            throw new StubServer.Refusal(1, "不在考勤范围内");
        }
        int clockType = Integer.parseInt(request.param("clockType"));
        String today = LocalDate.now().toString();
        String minute = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        JsonObject earlier = find(user, today, clockType);
        int kind;
        if (clockType == CLOCK_IN) {
            if (earlier != null) {
                throw new StubServer.Refusal(1, "今天已打过上班卡");
            }
            kind = minute.compareTo(shift().get("workTime").getAsString()) <= 0 ? NORMAL : LATE;
        } else {
            if (earlier != null) {
                server.seed.getAsJsonArray("attendance").remove(earlier);
            }
            kind = minute.compareTo(shift().get("offTime").getAsString()) >= 0 ? NORMAL : EARLY;
        }
        JsonObject record = record(user, request, clockType, kind);
        record.addProperty("address", request.param("address"));
        return show(record);
    }

    private boolean inRange(StubServer.Request request) {
        for (JsonElement e : setting.getAsJsonArray("wifis")) {
            if (e.getAsJsonObject().get("wifiMac").getAsString().equalsIgnoreCase(request.param("wifiMac"))) {
                return true;
            }
        }
        if (request.param("lat").isEmpty() || request.param("lng").isEmpty()) {
            return false;
        }
        double lat = Double.parseDouble(request.param("lat"));
        double lng = Double.parseDouble(request.param("lng"));
        for (JsonElement e : setting.getAsJsonArray("addresses")) {
            JsonObject address = e.getAsJsonObject();
            if (metres(lat, lng, address.get("lat").getAsDouble(), address.get("lon").getAsDouble())
                    <= address.get("range").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    /** The distance of two points on the earth, in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- outside clock-ins

    /** The outside clock-in form: now, and the one to copy by default (the nearest leader above). */
    private Object outsidePage(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject answer = now();
        JsonObject leader = leaderOf(user);
        JsonObject ccUser = new JsonObject();
        if (leader != null) {
            ccUser.add("userId", leader.get("userId"));
            ccUser.add("userName", leader.get("userName"));
            ccUser.add("headImageUrl", leader.get("headImageUrl"));
        }
        answer.add("ccUser", ccUser);
        return answer;
    }

    private JsonObject leaderOf(JsonObject user) {
        String deptId = user.get("deptId").getAsString();
        while (!"0".equals(deptId)) {
            for (JsonElement e : server.seed.getAsJsonArray("users")) {
                JsonObject other = e.getAsJsonObject();
                if (other.get("deptId").getAsString().equals(deptId) && other.get("isDeptLeader").getAsInt() == 1
                        && !other.get("userId").equals(user.get("userId"))) {
                    return other;
                }
            }
            deptId = dept(deptId).get("parentId").getAsString();
        }
        return null;
    }

    private JsonObject dept(String deptId) {
        for (JsonElement e : server.seed.getAsJsonArray("depts")) {
            if (e.getAsJsonObject().get("deptId").getAsString().equals(deptId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(1, "部门不存在");
    }

    /** An outside clock-in: where, why, its pictures (uploaded files by key) and who is copied. */
    private Object outsideClock(StubServer.Request request) {
        JsonObject user = request.requireUser();
        if (request.param("lat").isEmpty() || request.param("lng").isEmpty() || request.param("address").isEmpty()) {
            throw new StubServer.Refusal(1, "请选择打卡地址");
        }
        JsonObject record = record(user, request, CLOCK_OUTSIDE, OUTSIDE);
        record.addProperty("address", request.param("address"));
        record.addProperty("remark", request.param("remark"));
        JsonArray images = new JsonArray();
        if (!request.param("imgKeys").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(request.param("imgKeys")).getAsJsonArray()) {
                JsonObject image = new JsonObject();
                image.addProperty("url", server.url("oss/" + e.getAsJsonObject().get("imageKey").getAsString()));
                image.addProperty("suffix", "." + e.getAsJsonObject().get("fileExt").getAsString());
                images.add(image);
            }
        }
        record.add("images", images);
        record.addProperty("ccUserIds", request.param("ccUserIds"));
        JsonObject answer = new JsonObject();
        answer.add("recordId", record.get("recordId"));
        return answer;
    }

    private Object outsideDetail(StubServer.Request request) {
        request.requireUser();
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            if (record.has("recordId") && record.get("recordId").getAsString().equals(request.param("recordId"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("cardTime", record.get("date").getAsString() + " " + record.get("time").getAsString());
                answer.add("isChange", record.get("isChange"));
                answer.add("address", record.get("address"));
                answer.add("lat", record.get("lat"));
                answer.add("lng", record.get("lng"));
                answer.add("remark", record.get("remark"));
                answer.add("images", record.get("images"));
                JsonArray ccUsers = new JsonArray();
                for (String userId : record.get("ccUserIds").getAsString().split(",")) {
                    if (!userId.isEmpty()) {
                        JsonObject cc = server.findUser(userId);
                        JsonObject person = new JsonObject();
                        person.add("userId", cc.get("userId"));
                        person.add("userName", cc.get("userName"));
                        person.add("headImageUrl", cc.get("headImageUrl"));
                        ccUsers.add(person);
                    }
                }
                answer.add("ccUserList", ccUsers);
                return answer;
            }
        }
        throw new StubServer.Refusal(1, "打卡记录不存在");
    }

    // ---- records

    /**
     * A person's clock-ins (the user's own, or with userId another's, for admins): of a month
     * (yyyy-MM) a day each, or of one date with the shift.
     */
    private Object recordList(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject person = user;
        if (!request.param("userId").isEmpty() && !request.param("userId").equals(user.get("userId").getAsString())) {
            requireAdmin(request);
            person = server.findUser(request.param("userId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("userName", person.get("userName"));
        if (!request.param("date").isEmpty()) {
            String date = request.param("date");
            JsonObject shift = shift();
            answer.addProperty("date", date);
            answer.addProperty("dayOfWeek", weekday(LocalDate.parse(date)));
            answer.addProperty("caseName", shift == null ? "" : shift.get("caseName").getAsString());
            answer.addProperty("workTime", shift == null ? "" : shift.get("workTime").getAsString());
            answer.addProperty("offTime", shift == null ? "" : shift.get("offTime").getAsString());
            answer.add("records", records(person, date));
            return answer;
        }
        String month = request.param("month");
        List<String> dates = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            String date = record.get("date").getAsString();
            if (record.get("userId").equals(person.get("userId")) && date.startsWith(month) && !dates.contains(date)) {
                dates.add(date);
            }
        }
        dates.sort(null);
        JsonArray days = new JsonArray();
        for (String date : dates) {
            JsonObject day = new JsonObject();
            day.addProperty("date", date);
            day.addProperty("dayOfWeek", weekday(LocalDate.parse(date)));
            day.add("records", records(person, date));
            days.add(day);
        }
        answer.addProperty("month", month);
        answer.add("days", days);
        return answer;
    }

    /** A person's clock-ins of a day, by time. */
    private JsonArray records(JsonObject person, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").equals(person.get("userId")) && record.get("date").getAsString().equals(date)) {
                found.add(record);
            }
        }
        found.sort((a, b) -> text(a, "time").compareTo(text(b, "time")));
        JsonArray shown = new JsonArray();
        for (JsonObject record : found) {
            shown.add(show(record));
        }
        return shown;
    }

    /**
     * A record as the app shows it. The seed's records have their kind only: a leaving early is a
     * clock-out, an outside one an outside clock-in, any other a clock-in.
     */
    private static JsonObject show(JsonObject record) {
        int kind = record.get("type").getAsInt();
        int clockType = record.has("clockType") ? record.get("clockType").getAsInt()
                : kind == OUTSIDE ? CLOCK_OUTSIDE : kind == EARLY ? CLOCK_OUT : CLOCK_IN;
        JsonObject shown = new JsonObject();
        shown.addProperty("recordId", record.has("recordId") ? record.get("recordId").getAsInt() : 0);
        shown.addProperty("clockType", clockType);
        shown.addProperty("clockName", CLOCK_NAMES[clockType]);
        shown.addProperty("time", text(record, "time"));
        shown.addProperty("type", kind);
        shown.addProperty("typeName", CheckStatisticsEndpoints.KINDS[kind]);
        shown.addProperty("address", text(record, "address"));
        shown.addProperty("isOutside", clockType == CLOCK_OUTSIDE ? 1 : 0);
        return shown;
    }

    /**
     * Adds a clock-in of now to the records. It tells whether the user changed phones since the
     * last clock-in.
     */
    private JsonObject record(JsonObject user, StubServer.Request request, int clockType, int kind) {
        JsonArray all = server.seed.getAsJsonArray("attendance");
        String lastDevice = "";
        for (JsonElement e : all) {
            JsonObject earlier = e.getAsJsonObject();
            if (earlier.get("userId").equals(user.get("userId")) && earlier.has("deviceId")) {
                lastDevice = earlier.get("deviceId").getAsString();
            }
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject record = new JsonObject();
        record.addProperty("recordId", nextRecordId++);
        record.add("userId", user.get("userId"));
        record.addProperty("date", now.toLocalDate().toString());
        record.addProperty("time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        record.addProperty("type", kind);
        record.addProperty("clockType", clockType);
        record.addProperty("lat", request.param("lat"));
        record.addProperty("lng", request.param("lng"));
        record.addProperty("deviceId", request.param("deviceId"));
        record.addProperty("isChange", !lastDevice.isEmpty() && !lastDevice.equals(request.param("deviceId")) ? 1 : 0);
        all.add(record);
        return record;
    }

    private JsonObject find(JsonObject user, String date, int clockType) {
        for (JsonElement e : server.seed.getAsJsonArray("attendance")) {
            JsonObject record = e.getAsJsonObject();
            if (record.get("userId").equals(user.get("userId")) && record.get("date").getAsString().equals(date)
                    && show(record).get("clockType").getAsInt() == clockType) {
                return record;
            }
        }
        return null;
    }

    // ---- the setting

    /** The setting to edit, with the shifts to choose from and the ranges an address may have. */
    private Object settingPage(StubServer.Request request) {
        requireAdmin(request);
        JsonObject answer = setting.deepCopy();
        JsonObject shift = shift();
        answer.addProperty("caseName", shift == null ? "" : shift.get("caseName").getAsString());
        answer.add("caseList", server.seed.get("attendanceCases"));
        answer.add("rangeList", server.seed.get("attendanceRanges"));
        return answer;
    }

    /** Saves the shift (caseId), the addresses and the Wi-Fis (JSON lists); a new Wi-Fi becomes known. */
    private Object saveSetting(StubServer.Request request) {
        requireAdmin(request);
        String caseId = request.param("caseId");
        if (caseOf(caseId) == null) {
            throw new StubServer.Refusal(1, "请选择考勤班次");
        }
        JsonArray addresses = JsonParser.parseString(request.param("addresses")).getAsJsonArray();
        JsonArray wifis = JsonParser.parseString(request.param("wifis")).getAsJsonArray();
        if (addresses.size() == 0 && wifis.size() == 0) {
            throw new StubServer.Refusal(1, "请添加考勤地址或办公Wi-Fi");
        }
        for (JsonElement e : wifis) {
            boolean known = false;
            for (JsonElement k : knownWifis) {
                known |= k.getAsJsonObject().get("wifiMac").getAsString()
                        .equalsIgnoreCase(e.getAsJsonObject().get("wifiMac").getAsString());
            }
            if (!known) {
                knownWifis.add(e.getAsJsonObject().deepCopy());
            }
        }
        setting.addProperty("caseId", Integer.parseInt(caseId));
        setting.add("addresses", addresses);
        setting.add("wifis", wifis);
        return "";
    }

    private Object knownWifis(StubServer.Request request) {
        requireAdmin(request);
        return knownWifis;
    }

    private boolean isSet() {
        return shift() != null && (setting.getAsJsonArray("addresses").size() > 0 || setting.getAsJsonArray("wifis").size() > 0);
    }

    private JsonObject shift() {
        return caseOf(setting.get("caseId").getAsString());
    }

    private JsonObject caseOf(String caseId) {
        for (JsonElement e : server.seed.getAsJsonArray("attendanceCases")) {
            if (e.getAsJsonObject().get("caseId").getAsString().equals(caseId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- helpers

    private static boolean isAdmin(JsonObject user) {
        return "管理员".equals(user.get("roleName").getAsString());
    }

    private static void requireAdmin(StubServer.Request request) {
        if (!isAdmin(request.requireUser())) {
            throw new StubServer.Refusal(1, "没有权限");
        }
    }

    private static JsonObject now() {
        LocalDateTime now = LocalDateTime.now();
        JsonObject answer = new JsonObject();
        answer.addProperty("nowDate", now.toLocalDate().toString());
        answer.addProperty("dayOfWeek", weekday(now.toLocalDate()));
        answer.addProperty("nowTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        return answer;
    }

    private static String weekday(LocalDate date) {
        return WEEKDAYS[date.getDayOfWeek().getValue() - 1];
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    private static String text(JsonObject record, String name) {
        return record.has(name) ? record.get(name).getAsString() : "";
    }
}
