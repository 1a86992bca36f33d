/*
 * Part of the server stand-in (see StubServer): the after-sales work order calls beyond the
 * generic ones of ModuleEndpoints ("workOrder"), whose form and seeded work orders come from
 * seed.json "workOrderModule" (with the handling stages, "stages"). A new work order is 处理中 at
 * the first stage. Handling records (/workOrderApi/addRecord: content, pictures, attachments and
 * the stage they move it to) are kept in the work order and listed, newest first, with its comments
 * (/workOrderApi/getWorkOrderComments); a reply names a record by its commentId like a comment
 * (/commentApi/add). The detail adds the stages, the key nodes (each stage: done, current or to
 * come, with its records), the menu's functions and the bottom bar's operations by the work
 * order's state; finish, close, reminders and activation change that state.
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class AfterSalesEndpoints {

    private static final int HANDLING = 1;
    private static final String[] STATUS_NAMES = {"", "处理中", "已完成", "已关闭"};
    /** The labels the product list field shows before the values of a product line. */
    private static final String[][] PRODUCT_LABELS = {{"productModule", "商品编号："}, {"orderModule", "订单编号："},
            {"addTimeModule", "下单时间："}, {"deliveryNumModule", "发货单号："}, {"deliveryTimeModule", "发货时间："}};

    private final StubServer server;
    private final List<JsonObject> orders;
    private final JsonArray stages;
    private final AtomicInteger nextRecord = new AtomicInteger();

    private AfterSalesEndpoints(StubServer server, ModuleEndpoints modules, JsonObject seed) {
        this.server = server;
        orders = modules.records("workOrder");
        stages = seed.getAsJsonArray("stages");
    }

    /** Registers after ModuleEndpoints, whose work order calls it builds on. */
    static void register(StubServer server, ModuleEndpoints modules) {
        JsonObject seed = server.seed.getAsJsonObject("workOrderModule");
        server.seed.getAsJsonObject("moduleForms").add("workOrder", seed.get("form"));
        AfterSalesEndpoints a = new AfterSalesEndpoints(server, modules, seed);
        for (JsonElement order : seed.getAsJsonArray("records")) {
            a.orders.add(order.getAsJsonObject().deepCopy());
        }
        server.extend("/workOrderApi/add", add -> request -> {
            JsonObject answer = (JsonObject) add.handle(request);
            JsonObject order = a.order(string(answer, "id"));
            order.add("records", new JsonArray());
            a.moveTo(order, a.stages.get(0).getAsJsonObject());
            a.setStatus(order, HANDLING);
            return answer;
        });
        server.extend("/workOrderApi/fieldsModify", editForm -> request -> a.withProducts((JsonObject) editForm.handle(request), request, false));
        server.extend("/workOrderApi/detail", detail -> request -> a.detail((JsonObject) detail.handle(request), request));
        server.extend("/workOrderApi/setInvalid", setInvalid -> request -> {
            setInvalid.handle(request);
            a.order(request).addProperty("statusName", "已作废");
            return "";
        });
        server.on("/workOrderApi/activationWorkOrder", request -> {
            JsonObject order = a.order(request);
            order.addProperty("isInvalid", 0);
            a.setStatus(order, HANDLING);
            return "";
        });
        server.on("/workOrderApi/finishWorkOrder", request -> a.setStatus(a.handling(request), 2));
        server.on("/workOrderApi/closeWorkOrder", request -> a.setStatus(a.handling(request), 3));
        server.on("/workOrderApi/reminders", request -> {
            JsonObject order = a.handling(request);
            order.addProperty("remindCount", order.has("remindCount") ? order.get("remindCount").getAsInt() + 1 : 1);
            return "";
        });
        server.on("/workOrderApi/addRecord", a::addRecord);
        server.on("/workOrderApi/getWorkOrderComments", a::comments);
        server.extend("/commentApi/add", addComment -> request -> request.param("commentId").startsWith("R") ? a.reply(request) : addComment.handle(request));
    }

    private static String string(JsonObject object, String key) {
        return ModuleEndpoints.string(object, key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private JsonObject order(String id) {
        for (JsonObject order : orders) {
            if (string(order, "id").equals(id)) {
                return order;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    /** The work order the request names by dataId (or id). */
    private JsonObject order(StubServer.Request request) {
        request.requireUser();
        return order(request.param("dataId").isEmpty() ? request.param("id") : request.param("dataId"));
    }

    /** The work order the request names, refused unless it is being handled. */
    private JsonObject handling(StubServer.Request request) {
        JsonObject order = order(request);
        if (order.get("status").getAsInt() != HANDLING || "1".equals(string(order, "isInvalid"))) {
            throw new StubServer.Refusal(1, "工单已" + string(order, "statusName").replace("已", ""));
        }
        return order;
    }

    private JsonObject setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
        order.addProperty("statusName", STATUS_NAMES[status]);
        return new JsonObject();
    }

    private void moveTo(JsonObject order, JsonObject stage) {
        order.addProperty("currStageId", stage.get("id").getAsInt());
        order.addProperty("currStageName", string(stage, "name"));
    }

    private int stageIndex(int stageId) {
        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).getAsJsonObject().get("id").getAsInt() == stageId) {
                return i;
            }
        }
        throw new StubServer.Refusal(1, "处理阶段不存在");
    }

    /**
     * The form's product list field holds the work order's product lines (as the form sent them,
     * "productOption") with their labels; for the detail, as a JSON array.
     */
    private JsonObject withProducts(JsonObject answer, StubServer.Request request, boolean asArray) {
        String stored = string(order(request), "productOption");
        JsonArray lines = stored.isEmpty() ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray();
        for (JsonElement line : lines) {
            for (String[] label : PRODUCT_LABELS) {
                line.getAsJsonObject().addProperty(label[0], label[1]);
            }
        }
        for (JsonElement element : answer.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            if (string(field, "fieldType").equals("fieldProduct")) {
                if (asArray) {
                    field.add("fieldValue", lines);
                } else {
                    field.addProperty("fieldValue", lines.toString());
                }
            }
        }
        return answer;
    }

    /**
     * The generic detail with the stages, the key nodes, and what may be done now: the menu's
     * functions and the bottom bar's operations.
     */
    private JsonObject detail(JsonObject answer, StubServer.Request request) {
        JsonObject order = order(request);
        withProducts(answer, request, true);
        answer.getAsJsonObject("dataInfo").remove("records");
        answer.add("stage", stages.deepCopy());
        answer.add("nodes", nodes(order));
        JsonArray functions = new JsonArray();
        JsonArray operations = new JsonArray();
        boolean handling = order.get("status").getAsInt() == HANDLING && !"1".equals(string(order, "isInvalid"));
        if (handling) {
            functions.add(function("Modify", "编辑"));
            functions.add(function("Reminders", "催单"));
            functions.add(function("Invalid", "作废"));
            operations.add(operation("处理", "Deal"));
            operations.add(operation("完成", "Finish"));
            operations.add(operation("关闭", "Close"));
        } else {
            functions.add(function("Activation", "激活"));
        }
        functions.add(function("Delete", "删除"));
        operations.add(operation("评论", "Comment"));
        answer.add("functions", functions);
        answer.add("operations", operations);
        return answer;
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    private static JsonObject operation(String name, String type) {
        JsonObject operation = new JsonObject();
        operation.addProperty("name", name);
        operation.addProperty("type", type);
        return operation;
    }

    /** Each stage as a key node: done before the current one (all once finished), with its records. */
    private JsonArray nodes(JsonObject order) {
        int current = stageIndex(order.get("currStageId").getAsInt());
        boolean finished = order.get("status").getAsInt() == 2;
        JsonArray nodes = new JsonArray();
        for (int i = 0; i < stages.size(); i++) {
            JsonObject stage = stages.get(i).getAsJsonObject();
            JsonObject node = new JsonObject();
            node.addProperty("stageId", stage.get("id").getAsInt());
            node.addProperty("stageName", string(stage, "name"));
            node.addProperty("status", finished || i < current ? 2 : i == current ? 1 : 0);
            int count = 0;
            for (JsonElement element : order.getAsJsonArray("records")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("stageId").getAsInt() == stage.get("id").getAsInt()) {
                    count++;
                    node.addProperty("userName", string(record, "userName"));
                    node.addProperty("time", string(record, "addTime"));
                }
            }
            node.addProperty("recordCount", count);
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * A handling record of the work order (dataId): its content, pictures (imageJson) and
     * attachments (fileJson) as the form sends them, at the stage workorderStage (-1: the current
     * one), which becomes the work order's stage.
     */
    private JsonObject addRecord(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject order = handling(request);
        if (request.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(1, "请输入处理内容");
        }
        int stageId = request.number("workorderStage", -1);
        if (stageId != -1) {
            moveTo(order, stages.get(stageIndex(stageId)).getAsJsonObject());
        }
        JsonObject record = new JsonObject();
        record.addProperty("commentId", "R" + nextRecord.incrementAndGet());
        record.addProperty("type", 2);
        record.addProperty("userId", string(user, "userId"));
        record.addProperty("userName", string(user, "userName"));
        record.addProperty("headImageUrl", string(user, "headImageUrl"));
        record.addProperty("content", request.param("content"));
        record.addProperty("addTime", now());
        record.addProperty("stageId", order.get("currStageId").getAsInt());
        record.addProperty("stageName", string(order, "currStageName"));
        JsonArray images = new JsonArray();
        for (JsonElement e : json(request.param("imageJson"))) {
            JsonObject image = new JsonObject();
            image.addProperty("url", server.url("oss/" + string(e.getAsJsonObject(), "imageKey")));
            image.addProperty("suffix", string(e.getAsJsonObject(), "fileExt"));
            images.add(image);
        }
        record.addProperty("images", images.toString());
        JsonArray files = new JsonArray();
        for (JsonElement e : json(request.param("fileJson"))) {
            JsonObject file = new JsonObject();
            file.addProperty("key", string(e.getAsJsonObject(), "key"));
            file.addProperty("name", string(e.getAsJsonObject(), "fileName"));
            file.addProperty("suffix", string(e.getAsJsonObject(), "fileExt"));
            file.addProperty("size", string(e.getAsJsonObject(), "filesize"));
            files.add(file);
        }
        record.addProperty("files", files.toString());
        record.add("replyList", new JsonArray());
        order.getAsJsonArray("records").add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", string(record, "commentId"));
        return answer;
    }

    private static JsonArray json(String array) {
        return array.isEmpty() ? new JsonArray() : JsonParser.parseString(array).getAsJsonArray();
    }

    /**
     * The work order's handling records and comments (module 5 of /commentApi/list), newest
     * first: {"commentCount", "list"}.
     */
    private JsonObject comments(StubServer.Request request) {
        JsonObject order = order(request);
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement record : order.getAsJsonArray("records")) {
            entries.add(record.getAsJsonObject());
        }
        Map<String, String> params = new HashMap<>();
        params.put("module", "5");
        params.put("dataId", string(order, "id"));
        params.put("pageSize", "1000");
        JsonObject page = (JsonObject) server.endpoint("/commentApi/list").handle(new StubServer.Request(params, request.user));
        for (JsonElement comment : page.getAsJsonArray("commentList")) {
            JsonObject entry = comment.getAsJsonObject().deepCopy();
            entry.addProperty("type", 1);
            entries.add(entry);
        }
        entries.sort((a, b) -> string(b, "addTime").compareTo(string(a, "addTime")));
        JsonArray list = new JsonArray();
        entries.forEach(list::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("commentCount", list.size());
        answer.add("list", list);
        return answer;
    }

    /** A reply under a handling record (commentId) to the user replyUserId. */
    private JsonObject reply(StubServer.Request request) {
        JsonObject user = request.requireUser();
        if (request.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(1, "请输入评论内容");
        }
        for (JsonObject order : orders) {
            for (JsonElement element : order.has("records") ? order.getAsJsonArray("records") : new JsonArray()) {
                JsonObject record = element.getAsJsonObject();
                if (string(record, "commentId").equals(request.param("commentId"))) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("userId", string(user, "userId"));
                    reply.addProperty("userName", string(user, "userName"));
                    reply.addProperty("replyUserId", request.param("replyUserId"));
                    reply.addProperty("replyUserName", string(server.findUser(request.param("replyUserId")), "userName"));
                    reply.addProperty("content", request.param("content"));
                    reply.addProperty("addTime", now());
                    record.getAsJsonArray("replyList").add(reply);
                    return reply;
                }
            }
        }
        throw new StubServer.Refusal(1, "评论不存在或已删除");
    }
}
