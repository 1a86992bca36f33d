/*
 * Part of the server stand-in (see StubServer): reports and shares, kept in memory.
 * Reports (/reportApi/): the form of each report type (seed.json "reportForms", by the report
 * module's model type id), add, the edit form filled with the report's values, modify, detail and
 * the paged list by data range (seeded from "reportRecords").
 * Shares (/shareApi/, the list itself is HomeEndpoints'): a share's detail with a page of its
 * comments (the comment calls of ModuleEndpoints, module "1"), which marks it and the user's
 * messages about it (HomeEndpoints') read; add, withdraw,
 * like, copy to more colleagues, who read and liked it, and who may see it. Who read and liked the
 * seed shares, and their comments, come from "shareReaders".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.ModuleEndpoints.string;

class ShareEndpoints {

    /** The comment module code of shares (CommentPresenter's and CrmCommentListActivity's "1"). */
    private static final String SHARE_COMMENTS = "1";
    /** The shares' business type, which messages about a share name. */
    private static final int SHARE_TYPE = 207;
    /** The report module's type code, whose model types are the report types. */
    private static final int REPORT_TYPE = 203;
    private static final String[] RANGES = {"我的报告", "本部门的", "全部"};

    private final StubServer server;
    private final HomeEndpoints home;
    private final List<JsonObject> shares;
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, String> reportTypeNames = new HashMap<>();
    private int nextReportId = 100;

    private ShareEndpoints(StubServer server, HomeEndpoints home) {
        this.server = server;
        this.home = home;
        this.shares = home.shares;
        for (JsonElement e : server.seed.getAsJsonArray("reportRecords")) {
            reports.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : server.seed.getAsJsonArray("tableAdd")) {
            JsonObject table = e.getAsJsonObject();
            if (table.get("businessType").getAsInt() == REPORT_TYPE) {
                for (JsonElement type : JsonParser.parseString(string(table, "modelType")).getAsJsonArray()) {
                    reportTypeNames.put(string(type.getAsJsonObject(), "id"), string(type.getAsJsonObject(), "name"));
                }
            }
        }
        for (JsonElement e : server.seed.getAsJsonArray("shareReaders")) {
            JsonObject readers = e.getAsJsonObject();
            JsonObject share = share(string(readers, "dataId"));
            share.add("readUserIds", ids(string(readers, "readUserIds")));
            share.add("upUserIds", ids(string(readers, "upUserIds")));
            share.addProperty("upCount", share.getAsJsonArray("upUserIds").size());
            if (readers.has("comments")) {
                for (JsonElement c : readers.getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    Map<String, String> params = new HashMap<>();
                    params.put("module", SHARE_COMMENTS);
                    params.put("dataId", string(share, "dataId"));
                    params.put("content", string(comment, "content"));
                    comments("/commentApi/add", params, server.findUser(string(comment, "userId")));
                }
            }
            share.addProperty("commentCount", commentCount(share));
        }
    }

    static void register(StubServer server, HomeEndpoints home) {
        ShareEndpoints s = new ShareEndpoints(server, home);
        server.on("/reportApi/addField", s::reportAddForm);
        server.on("/reportApi/add", s::addReport);
        server.on("/reportApi/modifyField", s::reportEditForm);
        server.on("/reportApi/modify", s::modifyReport);
        server.on("/reportApi/detail", s::reportDetail);
        server.on("/reportApi/list", s::reportList);
        server.on("/shareApi/detail", s::shareDetail);
        server.on("/shareApi/addShare", s::addShare);
        server.on("/shareApi/delete", s::withdraw);
        server.on("/shareApi/thumbsUpOrDown", s::thumbsUp);
        server.on("/shareApi/addShareUser", s::copyTo);
        server.on("/shareApi/readUpUserList", s::readers);
        server.on("/shareApi/visibleRange", s::visibleRange);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static JsonArray ids(String commaSeparated) {
        JsonArray ids = new JsonArray();
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static boolean holds(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- reports

    /** The form of a report type; refused for a type the report module does not have. */
    private JsonArray reportForm(String type) {
        JsonObject forms = server.seed.getAsJsonObject("reportForms");
        if (!forms.has(type)) {
            throw new StubServer.Refusal(1, "报告类型不存在");
        }
        return forms.getAsJsonArray(type).deepCopy();
    }

    private JsonObject report(StubServer.Request request) {
        request.requireUser();
        String id = request.param("dataId").isEmpty() ? request.param("id") : request.param("dataId");
        for (JsonObject report : reports) {
            if (string(report, "id").equals(id) || string(report, "id").equals(request.param("reportId"))) {
                return report;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    private JsonObject reportAddForm(StubServer.Request request) {
        request.requireUser();
        JsonObject answer = new JsonObject();
        answer.add("fields", reportForm(request.param("type")));
        return answer;
    }

    /** A report of the type (reportType) with the form's values, as the user's. */
    private JsonObject addReport(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject report = new JsonObject();
        ModuleEndpoints.store(report, reportForm(request.param("reportType")), request);
        report.addProperty("id", String.valueOf(++nextReportId));
        report.addProperty("ownerUserId", string(user, "userId"));
        report.addProperty("ownerDeptId", string(user, "deptId"));
        report.addProperty("ownerName", string(user, "userName"));
        report.addProperty("addTime", now());
        reports.add(0, report);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", string(report, "id"));
        return answer;
    }

    private JsonObject reportEditForm(StubServer.Request request) {
        JsonObject report = report(request);
        JsonObject answer = new JsonObject();
        answer.addProperty("dataId", string(report, "id"));
        answer.add("fields", ModuleEndpoints.filled(reportForm(string(report, "reportType")), report));
        return answer;
    }

    /** The report keeps its type; its form's values are replaced. */
    private JsonObject modifyReport(StubServer.Request request) {
        JsonObject report = report(request);
        String type = string(report, "reportType");
        ModuleEndpoints.store(report, reportForm(type), request);
        report.addProperty("reportType", type);
        return new JsonObject();
    }

    private JsonObject reportDetail(StubServer.Request request) {
        JsonObject report = report(request);
        JsonObject info = report.deepCopy();
        info.addProperty("reportTypeName", reportTypeNames.get(string(report, "reportType")));
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("fields", ModuleEndpoints.filled(reportForm(string(report, "reportType")), report));
        return answer;
    }

    /** One page of the reports of the data range (1 the user's, 2 the department's, 3 all), newest first. */
    private JsonObject reportList(StubServer.Request request) {
        JsonObject user = request.requireUser();
        String range = request.param("dataRange").isEmpty() ? "1" : request.param("dataRange");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : reports) {
            boolean inRange = range.equals("1") ? string(report, "ownerUserId").equals(string(user, "userId"))
                    : !range.equals("2") || string(report, "ownerDeptId").equals(string(user, "deptId"));
            if (inRange) {
                JsonObject row = new JsonObject();
                row.addProperty("id", string(report, "id"));
                row.addProperty("reportType", string(report, "reportType"));
                row.addProperty("reportTypeName", reportTypeNames.get(string(report, "reportType")));
                row.addProperty("userName", string(report, "ownerName"));
                row.addProperty("addTime", string(report, "addTime"));
                JsonArray form = reportForm(string(report, "reportType"));
                row.addProperty("content", string(report, string(form.get(0).getAsJsonObject(), "fieldName")));
                rows.add(row);
            }
        }
        JsonObject answer = StubServer.page(rows, request);
        JsonArray ranges = new JsonArray();
        for (int i = 0; i < RANGES.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("rangeId", i + 1);
            r.addProperty("rangeName", RANGES[i]);
            ranges.add(r);
        }
        answer.add("dataRange", ranges);
        return answer;
    }

    // ---- shares

    private JsonObject share(String dataId) {
        for (JsonObject share : shares) {
            if (string(share, "dataId").equals(dataId)) {
                return share;
            }
        }
        throw new StubServer.Refusal(1, "分享不存在或已撤回");
    }

    private JsonObject share(StubServer.Request request) {
        request.requireUser();
        return share(request.param("dataId"));
    }

    /** The share's list under key, made empty when it has none. */
    private static JsonArray array(JsonObject share, String key) {
        if (!share.has(key)) {
            share.add(key, new JsonArray());
        }
        return share.getAsJsonArray(key);
    }

    /** The share's list under key; an empty one, not kept, when it has none. */
    private static JsonArray list(JsonObject share, String key) {
        return share.has(key) ? share.getAsJsonArray(key) : new JsonArray();
    }

    /**
     * Whether the user may see the share: everyone may when it names no colleague and no
     * department, else its author, the colleagues it names and those of the departments it names.
     */
    static boolean visibleTo(JsonObject share, JsonObject user) {
        return !share.has("rangeUserIds") && !share.has("deptIds")
                || string(user, "userId").equals(string(share, "userId"))
                || holds(list(share, "rangeUserIds"), string(user, "userId"))
                || holds(list(share, "deptIds"), string(user, "deptId"));
    }

    /** Who may see the share, in the seed's order. */
    private List<JsonObject> relevant(JsonObject share) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("users")) {
            if (visibleTo(share, e.getAsJsonObject())) {
                users.add(e.getAsJsonObject());
            }
        }
        return users;
    }

    /** Calls ModuleEndpoints' comment endpoint at path as the user. */
    private JsonObject comments(String path, Map<String, String> params, JsonObject user) {
        return (JsonObject) server.endpoint(path).handle(new StubServer.Request(params, user));
    }

    private int commentCount(JsonObject share) {
        Map<String, String> params = new HashMap<>();
        params.put("module", SHARE_COMMENTS);
        params.put("dataId", string(share, "dataId"));
        return comments("/commentApi/list", params, server.findUser(string(share, "userId"))).get("commentCount").getAsInt();
    }

    /**
     * The share, read now by the user, with a page of its comments; the user's messages about it
     * are read too (updateMsgCount: how many).
     */
    private JsonObject shareDetail(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject share = share(request);
        String userId = string(user, "userId");
        List<JsonObject> relevant = relevant(share);
        if (visibleTo(share, user) && !holds(array(share, "readUserIds"), userId)) {
            array(share, "readUserIds").add(userId);
        }
        Map<String, String> params = new HashMap<>(request.params);
        params.put("module", SHARE_COMMENTS);
        JsonObject page = comments("/commentApi/list", params, user);
        share.addProperty("commentCount", page.get("commentCount").getAsInt());

        JsonObject author = server.findUser(string(share, "userId"));
        JsonObject info = new JsonObject();
        info.addProperty("userId", string(author, "userId"));
        info.addProperty("userName", string(author, "userName"));
        info.addProperty("headImageUrl", string(author, "headImageUrl"));
        info.addProperty("deptAndPosition", string(author, "deptName") + "-" + string(author, "position"));
        info.addProperty("addTime", string(share, "addTime"));
        info.addProperty("tagName", string(share, "tagName"));
        info.addProperty("content", string(share, "content"));
        info.add("images", array(share, "images").deepCopy());
        info.add("files", array(share, "files").deepCopy());
        info.addProperty("commentCount", page.get("commentCount").getAsInt());
        info.addProperty("isUp", holds(array(share, "upUserIds"), userId));
        info.addProperty("upCount", array(share, "upUserIds").size());
        info.addProperty("relevantCount", relevant.size());
        info.addProperty("readCount", readers(share, relevant, true).size());
        info.addProperty("noReadCount", readers(share, relevant, false).size());
        info.addProperty("isCanDel", userId.equals(string(author, "userId")) ? 1 : 0);
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("commentList", page.get("commentList"));
        answer.add("total", page.get("total"));
        answer.addProperty("updateMsgCount", home.markReadAbout(userId, SHARE_TYPE, string(share, "dataId")));
        return answer;
    }

    /** The users of the range who read the share (read) or have not yet (!read). */
    private List<JsonObject> readers(JsonObject share, List<JsonObject> relevant, boolean read) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : relevant) {
            if (holds(array(share, "readUserIds"), string(user, "userId")) == read) {
                found.add(user);
            }
        }
        return found;
    }

    /**
     * A share of the user's: its content (required), its pictures ([{imageKey, fileExt}]) and files
     * ([{key, filename, fileExt, filesize}]) as stored, and whom it is for (userIds, deptIds).
     */
    private Object addShare(StubServer.Request request) {
        JsonObject user = request.requireUser();
        if (request.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(1, "请输入分享内容");
        }
        int last = 0;
        for (JsonObject share : shares) {
            last = Math.max(last, Integer.parseInt(string(share, "dataId")));
        }
        JsonObject share = new JsonObject();
        share.addProperty("dataId", String.valueOf(last + 1));
        share.addProperty("userId", string(user, "userId"));
        share.addProperty("content", request.param("content"));
        share.addProperty("addTime", now());
        share.addProperty("commentCount", 0);
        share.addProperty("upCount", 0);
        JsonArray images = array(share, "images");
        if (!request.param("images").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(request.param("images")).getAsJsonArray()) {
                JsonObject image = new JsonObject();
                image.addProperty("url", server.url("oss/" + string(e.getAsJsonObject(), "imageKey")));
                image.addProperty("suffix", string(e.getAsJsonObject(), "fileExt"));
                images.add(image);
            }
        }
        JsonArray files = array(share, "files");
        if (!request.param("files").isEmpty()) {
            for (JsonElement e : JsonParser.parseString(request.param("files")).getAsJsonArray()) {
                JsonObject file = new JsonObject();
                file.addProperty("key", string(e.getAsJsonObject(), "key"));
                file.addProperty("name", string(e.getAsJsonObject(), "filename"));
                file.addProperty("suffix", string(e.getAsJsonObject(), "fileExt"));
                file.addProperty("size", string(e.getAsJsonObject(), "filesize"));
                files.add(file);
            }
        }
        if (!request.param("userIds").isEmpty() || !request.param("deptIds").isEmpty()) {
            share.add("rangeUserIds", ids(request.param("userIds")));
            share.add("deptIds", ids(request.param("deptIds")));
        }
        shares.add(share);
        return "";
    }

    /** Only its author withdraws a share. */
    private Object withdraw(StubServer.Request request) {
        JsonObject share = share(request);
        if (!string(share, "userId").equals(string(request.user, "userId"))) {
            throw new StubServer.Refusal(1, "只能撤回自己的分享");
        }
        shares.remove(share);
        return "";
    }

    /** isUp "1" likes the share, "0" takes the like back. */
    private Object thumbsUp(StubServer.Request request) {
        JsonObject share = share(request);
        String userId = string(request.user, "userId");
        JsonArray up = array(share, "upUserIds");
        for (int i = up.size() - 1; i >= 0; i--) {
            if (up.get(i).getAsString().equals(userId)) {
                up.remove(i);
            }
        }
        if (request.param("isUp").equals("1")) {
            up.add(userId);
        }
        share.addProperty("upCount", up.size());
        return "";
    }

    /** Copies the share to more colleagues (userIds); a share for everyone stays so. */
    private Object copyTo(StubServer.Request request) {
        JsonObject share = share(request);
        if (share.has("rangeUserIds") || share.has("deptIds")) {
            Set<String> range = new LinkedHashSet<>();
            for (JsonElement e : list(share, "rangeUserIds")) {
                range.add(e.getAsString());
            }
            for (JsonElement e : ids(request.param("userIds"))) {
                range.add(e.getAsString());
            }
            share.add("rangeUserIds", ids(String.join(",", range)));
        }
        return "";
    }

    private static JsonArray userList(List<JsonObject> users) {
        JsonArray list = new JsonArray();
        for (JsonObject user : users) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", string(user, "userId"));
            row.addProperty("userName", string(user, "userName"));
            list.add(row);
        }
        return list;
    }

    /** Who of the share's range read it and who not yet, and who liked it. */
    private JsonObject readers(StubServer.Request request) {
        JsonObject share = share(request);
        List<JsonObject> relevant = relevant(share);
        List<JsonObject> up = new ArrayList<>();
        for (JsonElement e : array(share, "upUserIds")) {
            up.add(server.findUser(e.getAsString()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("readCount", readers(share, relevant, true).size());
        answer.addProperty("noReadCount", readers(share, relevant, false).size());
        answer.addProperty("upCount", up.size());
        answer.add("readUserList", userList(readers(share, relevant, true)));
        answer.add("noReadUserList", userList(readers(share, relevant, false)));
        answer.add("upUserList", userList(up));
        return answer;
    }

    /** The departments the share names, and everyone who may see it. */
    private JsonObject visibleRange(StubServer.Request request) {
        JsonObject share = share(request);
        List<String> deptNames = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("depts")) {
            if (holds(list(share, "deptIds"), string(e.getAsJsonObject(), "deptId"))) {
                deptNames.add(string(e.getAsJsonObject(), "deptName"));
            }
        }
        List<String> userIds = new ArrayList<>();
        for (JsonObject user : relevant(share)) {
            userIds.add(string(user, "userId"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("deptNames", String.join("、", deptNames));
        answer.addProperty("userIds", String.join(",", userIds));
        return answer;
    }
}
