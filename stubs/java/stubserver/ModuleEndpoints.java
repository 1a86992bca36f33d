/*
 * Part of the server stand-in (see StubServer): the generic calls of the CRM modules, served alike
 * under /{module}Api/... for each module below, over records kept in memory (seeded from seed.json
 * "moduleRecords"): the add and edit forms (field definitions from "moduleForms"), add, detail,
 * modify, delete, setInvalid, the paged list with its data ranges, relationDatas and
 * getDataByKeyword. Also the comments of a record (list, add, reply), the receipt info of an
 * invoice, the approval key nodes of a record ("approveNodes") and the basic data of a record a
 * relation field opens (/undoneApi/businessBaseDetail).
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

class ModuleEndpoints {

    /** The modules served under /{module}Api/. */
    private static final String[] MODULES = {"customer", "contract", "order", "payment", "invoice",
            "delivery", "quotation", "defined", "workOrder", "visitRecord", "product"};

    /** The comment module codes the app sends ("module"), and the module whose records they are. */
    private static final Map<String, String> COMMENT_MODULES = new HashMap<>();

    /** The modules whose records a relation field opens, by business type. */
    private static final Map<String, String> RELATED_MODULES = new HashMap<>();

    /** The record fields that filter conditions of other names are on. */
    private static final Map<String, String> FILTERED_AS = new HashMap<>();

    static {
        String[][] codes = {{"5", "workOrder"}, {"6", "order"}, {"7", "contract"}, {"8", "payment"},
                {"9", "invoice"}, {"10", "delivery"}, {"11", "defined"}, {"12", "quotation"},
                {"14", "visitRecord"}};
        for (String[] code : codes) {
            COMMENT_MODULES.put(code[0], code[1]);
        }
        String[][] types = {{"101", "customer"}, {"106", "order"}, {"107", "contract"}};
        for (String[] type : types) {
            RELATED_MODULES.put(type[0], type[1]);
        }
        String[][] filtered = {{"customerName", "name"}, {"productName", "name"}, {"mobile", "phone"}, {"ownerId", "ownerUserId"},
                {"createTime", "addTime"}, {"signInTime", "addTime"}, {"productTypeSelect", "productType"}, {"price", "sellPrice"}};
        for (String[] field : filtered) {
            FILTERED_AS.put(field[0], field[1]);
        }
    }

    /** The data ranges every list offers (rangeId is the index + 1). */
    private static final String[] RANGES = {"我负责的", "本部门的", "全部"};

    private final StubServer server;
    private final JsonObject forms;
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1000);

    private ModuleEndpoints(StubServer server) {
        this.server = server;
        forms = server.seed.getAsJsonObject("moduleForms");
        JsonObject seeded = server.seed.getAsJsonObject("moduleRecords");
        for (String module : MODULES) {
            List<JsonObject> list = new ArrayList<>();
            if (seeded.has(module)) {
                for (JsonElement record : seeded.getAsJsonArray(module)) {
                    list.add(record.getAsJsonObject().deepCopy());
                }
            }
            records.put(module, list);
        }
    }

    /** Registers the modules' calls; the answer keeps their records for the other parts. */
    static ModuleEndpoints register(StubServer server) {
        ModuleEndpoints m = new ModuleEndpoints(server);
        // the generic calls of each module that some call of the app reaches, itself or through
        // another part (the orders' list: the admin data's), and the orders' add: no screen adds
        // an order, they come from outside the app (its tests add them as the back office would);
        // the customers to relate to are served with the fields' pickers (FieldEndpoints)
        Map<String, String> reached = new HashMap<>();
        reached.put("customer", "fieldsAdd add fieldsModify modify detail delete list getDataByKeyword");
        reached.put("contract", "getDataByKeyword relationDatas");
        reached.put("order", "add list getDataByKeyword relationDatas");
        reached.put("payment", "getDataByKeyword");
        reached.put("invoice", "fieldsAdd add detail delete setInvalid getDataByKeyword relationDatas");
        reached.put("delivery", "fieldsAdd add fieldsModify modify detail delete setInvalid list getDataByKeyword relationDatas");
        reached.put("quotation", "fieldsAdd add fieldsModify modify detail list getDataByKeyword");
        reached.put("defined", "fieldsAdd add fieldsModify modify getDataByKeyword");
        reached.put("workOrder", "fieldsAdd add fieldsModify modify detail delete setInvalid list getDataByKeyword");
        reached.put("visitRecord", "add detail list getDataByKeyword");
        reached.put("product", "detail list getDataByKeyword");
        for (String module : MODULES) {
            String api = "/" + module + "Api/";
            String calls = " " + reached.get(module) + " ";
            java.util.function.BiConsumer<String, StubServer.Endpoint> on = (call, endpoint) -> {
                if (calls.contains(" " + call + " ")) {
                    server.on(api + call, endpoint);
                }
            };
            on.accept("fieldsAdd", request -> m.addForm(module, request));
            on.accept("add", request -> m.add(module, request));
            on.accept("fieldsModify", request -> m.editForm(module, request));
            on.accept("modify", request -> m.modify(module, request));
            on.accept("detail", request -> m.detail(module, request));
            on.accept("delete", request -> {
                m.records.get(module).remove(m.find(module, request));
                return "";
            });
            on.accept("setInvalid", request -> {
                m.find(module, request).addProperty("isInvalid", 1);
                return "";
            });
            on.accept("list", request -> m.list(module, request));
            on.accept("getDataByKeyword", request -> m.search(module, request));
            on.accept("relationDatas", request -> m.relationDatas(module, request));
        }
        server.on("/invoiceApi/receiptFieldsAdd", request -> m.receiptForm(request, false));
        server.on("/invoiceApi/modifyReceiptInfo", request -> m.receiptForm(request, true));
        server.on("/invoiceApi/saveReceiptInfo", request -> m.saveReceipt(request));
        server.on("/commentApi/list", request -> m.comments(request));
        server.on("/commentApi/add", request -> m.addComment(request));
        server.on("/approveApi/processInfo", request -> m.approveNodes(request));
        server.on("/undoneApi/businessBaseDetail", request -> m.baseDetail(request));
        return m;
    }

    /**
     * The records of a module as kept now; also the one store of a kind whose calls another part
     * serves (the follow-ups "customerFeed", the payment records "paymentRecord").
     */
    List<JsonObject> records(String module) {
        return records.computeIfAbsent(module, kind -> new ArrayList<>());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * The module's form: its own in moduleForms (a customer type's where it has one, as "customer2"
     * a person's), else the "default" one; a fresh copy.
     */
    private JsonArray form(String module, String customerType) {
        String name = forms.has(module + customerType) ? module + customerType : forms.has(module) ? module : "default";
        return forms.getAsJsonArray(name).deepCopy();
    }

    /** The record the request names by dataId (or id); refused when there is none. */
    private JsonObject find(String module, StubServer.Request request) {
        request.requireUser();
        String id = request.param("dataId").isEmpty() ? request.param("id") : request.param("dataId");
        for (JsonObject record : records.get(module)) {
            if (string(record, "id").equals(id)) {
                return record;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    private JsonObject addForm(String module, StubServer.Request request) {
        request.requireUser();
        JsonObject answer = new JsonObject();
        answer.add("fields", form(module, request.param("customerType")));
        return answer;
    }

    /**
     * Stores the submitted values as a new record of the user; a required field of the form left
     * empty refuses it.
     */
    private JsonObject add(String module, StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject record = new JsonObject();
        store(record, form(module, request.param("customerType")), request);
        String id = String.valueOf(nextId.incrementAndGet());
        record.addProperty("id", id);
        record.addProperty("ownerUserId", string(user, "userId"));
        record.addProperty("ownerDeptId", string(user, "deptId"));
        record.addProperty("ownerName", string(user, "userName"));
        record.addProperty("addTime", now());
        records.get(module).add(0, record);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }

    private JsonObject modify(String module, StubServer.Request request) {
        JsonObject record = find(module, request);
        store(record, form(module, string(record, "customerType")), request);
        return new JsonObject();
    }

    /** Copies the form's values from the request into the record, checking required ones. */
    static void store(JsonObject record, JsonArray form, StubServer.Request request) {
        for (JsonElement element : form) {
            JsonObject field = element.getAsJsonObject();
            String name = string(field, "fieldName");
            if (field.has("isRequired") && field.get("isRequired").getAsInt() == 1 && request.param(name).isEmpty()) {
                throw new StubServer.Refusal(1, string(field, "displayName") + "不能为空");
            }
        }
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            record.addProperty(param.getKey(), param.getValue());
        }
        if (request.params.containsKey("dataName")) {
            record.addProperty("name", request.param("dataName"));
        }
    }

    /** The form filled with the record's values, as the field beans read fieldValue. */
    static JsonArray filled(JsonArray form, JsonObject record) {
        for (JsonElement element : form) {
            JsonObject field = element.getAsJsonObject();
            String name = string(field, "fieldName");
            String value = string(record, name);
            String type = string(field, "fieldType");
            if (type.equals("fieldRadio") || type.equals("fieldCheckBox")) {
                for (JsonElement option : field.getAsJsonArray("fieldValue")) {
                    JsonObject o = option.getAsJsonObject();
                    boolean chosen = ("," + value + ",").contains("," + string(o, "id") + ",");
                    o.addProperty("isDefault", chosen ? 1 : 0);
                }
            } else if (type.equals("fieldRelation")) {
                if (!value.isEmpty()) {
                    JsonObject relation = new JsonObject();
                    relation.addProperty("id", value);
                    relation.addProperty("name", string(record, name + "Name"));
                    field.addProperty("fieldValue", relation.toString());
                }
            } else {
                field.addProperty("fieldValue", value);
            }
        }
        return form;
    }

    private JsonObject editForm(String module, StubServer.Request request) {
        JsonObject record = find(module, request);
        JsonObject answer = new JsonObject();
        answer.addProperty("dataId", string(record, "id"));
        answer.add("fields", filled(form(module, string(record, "customerType")), record));
        return answer;
    }

    private JsonObject detail(String module, StubServer.Request request) {
        JsonObject record = find(module, request);
        JsonObject info = record.deepCopy();
        info.addProperty("commentCount", commentsOf(commentCode(module), string(record, "id")).size());
        JsonObject answer = new JsonObject();
        answer.add("dataInfo", info);
        answer.add("fields", shown(filled(form(module, string(record, "customerType")), record)));
        return answer;
    }

    /** Filled fields as the detail fields read them: a relation shows its record's name and opens its dataId. */
    static JsonArray shown(JsonArray fields) {
        for (JsonElement element : fields) {
            JsonObject field = element.getAsJsonObject();
            if (string(field, "fieldType").equals("fieldRelation") && string(field, "fieldValue").startsWith("{")) {
                JsonObject relation = JsonParser.parseString(string(field, "fieldValue")).getAsJsonObject();
                field.addProperty("fieldValue", string(relation, "name"));
                field.addProperty("dataId", string(relation, "id"));
            }
        }
        return fields;
    }

    /** The record a relation field opens (businessType, dataId): its name as the title and its detail fields. */
    private JsonObject baseDetail(StubServer.Request request) {
        String module = RELATED_MODULES.get(request.param("businessType"));
        if (module == null) {
            throw new StubServer.Refusal(1, "数据不存在或已删除");
        }
        JsonObject record = find(module, request);
        JsonObject answer = new JsonObject();
        answer.addProperty("title", string(record, "name"));
        answer.add("fields", shown(filled(form(module, string(record, "customerType")), record)));
        return answer;
    }

    /**
     * Records of the data range (1 the user's, 2 the user's department's, 3 all) holding the keyword
     * that meet the slide filter's conditions ("filters", a JSON object of field name and value; on
     * a list's first load, defaultQuerySwitch 1 without them: the user's default saved filter of the
     * module, businessId).
     */
    private List<JsonObject> select(String module, StubServer.Request request) {
        JsonObject user = request.requireUser();
        String range = request.param("dataRange").isEmpty() ? "3" : request.param("dataRange");
        String keyword = request.param("keyword");
        String filters = request.param("filters");
        JsonArray items = new JsonArray();
        if (!filters.isEmpty() || request.param("defaultQuerySwitch").equals("1")) {
            JsonObject queries = (JsonObject) server.endpoint("/userCommonQueryApi/list").handle(request);
            items = queries.getAsJsonArray("filters");
            for (JsonElement saved : queries.getAsJsonArray("commonQuerys")) {
                if (filters.isEmpty() && saved.getAsJsonObject().get("isDefault").getAsInt() == 1) {
                    filters = string(saved.getAsJsonObject(), "filters");
                }
            }
        }
        JsonObject conditions = filters.isEmpty() ? new JsonObject() : JsonParser.parseString(filters).getAsJsonObject();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records.get(module)) {
            boolean inRange = range.equals("1") ? string(record, "ownerUserId").equals(string(user, "userId"))
                    : !range.equals("2") || string(record, "ownerDeptId").equals(string(user, "deptId"));
            if (inRange && string(record, "name").contains(keyword) && matches(record, conditions, items)) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * Whether the record meets each condition as the module's filter item of that name defines it:
     * an owner ({"userId", "deptId"}, ids joined by commas) by the record's owner or department, a
     * date ({"gte", "lte"}, either open) by the record's day, a product category by the record's
     * category or one above it, a number ({"gte", "lte"}, either open) by the record's number, a
     * product's attributes (entries of {extendId, extendText}) each by the record's productExtend
     * entry of that id holding the text; else a text by a value holding it, a choice (ids joined
     * by commas) by one of its ids. The name is filtered as customerName or productName, the phone
     * as mobile, the day added as createTime or signInTime, a product's sellPrice as price.
     */
    private boolean matches(JsonObject record, JsonObject conditions, JsonArray items) {
        for (Map.Entry<String, JsonElement> condition : conditions.entrySet()) {
            String wanted = condition.getValue().getAsString();
            String value = string(record, FILTERED_AS.getOrDefault(condition.getKey(), condition.getKey()));
            String type = "";
            for (JsonElement item : items) {
                if (string(item.getAsJsonObject(), "fieldName").equals(condition.getKey())) {
                    type = string(item.getAsJsonObject(), "fieldType");
                }
            }
            boolean match;
            if (type.equals("fieldOwnerPerson")) {
                JsonObject owner = JsonParser.parseString(wanted).getAsJsonObject();
                match = oneOf(value, string(owner, "userId")) || oneOf(string(record, "ownerDeptId"), string(owner, "deptId"));
            } else if (type.equals("fieldDate") || type.equals("fieldTime")) {
                JsonObject days = JsonParser.parseString(wanted).getAsJsonObject();
                String day = value.length() > 10 ? value.substring(0, 10) : value;
                match = !day.isEmpty() && day.compareTo(string(days, "gte")) >= 0
                        && (string(days, "lte").isEmpty() || day.compareTo(string(days, "lte")) <= 0);
            } else if (type.equals("fieldProductTypeSelect")) {
                match = ProductEndpoints.inCategory(server, value, wanted);
            } else if (type.matches("field(Money|Int|Decimal|Percentage)")) {
                JsonObject bounds = JsonParser.parseString(wanted).getAsJsonObject();
                String least = string(bounds, "gte");
                String most = string(bounds, "lte");
                match = !value.isEmpty() && (least.isEmpty() || Double.parseDouble(value) >= Double.parseDouble(least))
                        && (most.isEmpty() || Double.parseDouble(value) <= Double.parseDouble(most));
            } else if (type.equals("fieldProductExtend")) {
                JsonArray attributes = value.isEmpty() ? new JsonArray() : JsonParser.parseString(value).getAsJsonArray();
                match = true;
                for (JsonElement element : JsonParser.parseString(wanted).getAsJsonArray()) {
                    JsonObject entry = element.getAsJsonObject();
                    boolean held = false;
                    for (JsonElement attribute : attributes) {
                        held |= string(attribute.getAsJsonObject(), "id").equals(string(entry, "extendId"))
                                && string(attribute.getAsJsonObject(), "value").contains(string(entry, "extendText"));
                    }
                    match &= held;
                }
            } else {
                match = value.contains(wanted) || oneOf(value, wanted);
            }
            if (!match) {
                return false;
            }
        }
        return true;
    }

    private static boolean oneOf(String value, String ids) {
        return !value.isEmpty() && ("," + ids + ",").contains("," + value + ",");
    }

    /** One page of the list: {"total": pages, "list", "dataRange", "stats"}. */
    private JsonObject list(String module, StubServer.Request request) {
        List<JsonObject> found = select(module, request);
        JsonObject answer = StubServer.page(found, request);
        JsonArray ranges = new JsonArray();
        for (int i = 0; i < RANGES.length; i++) {
            JsonObject range = new JsonObject();
            range.addProperty("rangeId", i + 1);
            range.addProperty("rangeName", RANGES[i]);
            ranges.add(range);
        }
        answer.add("dataRange", ranges);
        answer.addProperty("stats", "共计：" + found.size() + "条");
        return answer;
    }

    private JsonObject search(String module, StubServer.Request request) {
        return StubServer.page(select(module, request), request);
    }

    /** Records to relate to, of the given customer when one is named. */
    private JsonObject relationDatas(String module, StubServer.Request request) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : select(module, request)) {
            if (request.param("customerId").isEmpty() || request.param("customerId").equals(string(record, "customerId"))) {
                found.add(record);
            }
        }
        return StubServer.page(found, request);
    }

    /** The receipt-info form of an invoice (dataId), empty or filled with what was saved. */
    private JsonObject receiptForm(StubServer.Request request, boolean filled) {
        request.requireUser();
        JsonObject answer = new JsonObject();
        answer.addProperty("dataId", request.param("dataId"));
        JsonArray form = forms.getAsJsonArray("receipt").deepCopy();
        answer.add("fields", filled ? filled(form, receiptOf(request)) : form);
        return answer;
    }

    private JsonObject receiptOf(StubServer.Request request) {
        JsonObject invoice = find("invoice", request);
        if (!invoice.has("receiptInfo")) {
            invoice.add("receiptInfo", new JsonObject());
        }
        return invoice.getAsJsonObject("receiptInfo");
    }

    private JsonObject saveReceipt(StubServer.Request request) {
        store(receiptOf(request), forms.getAsJsonArray("receipt"), request);
        return new JsonObject();
    }

    /** The comment module code of a module's records ("" for a module without comments). */
    private static String commentCode(String module) {
        for (Map.Entry<String, String> code : COMMENT_MODULES.entrySet()) {
            if (code.getValue().equals(module)) {
                return code.getKey();
            }
        }
        return "";
    }

    /** The comments on a record of a comment module code, newest first. */
    List<JsonObject> commentsOf(String module, String dataId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (string(comment, "module").equals(module) && string(comment, "dataId").equals(dataId)) {
                found.add(comment);
            }
        }
        return found;
    }

    /** One page of a record's comments (newest first) with their replies, as CrmCommentListBean. */
    private JsonObject comments(StubServer.Request request) {
        request.requireUser();
        List<JsonObject> found = commentsOf(request.param("module"), request.param("dataId"));
        JsonObject answer = StubServer.page(found, request);
        answer.add("commentList", answer.remove("list"));
        answer.addProperty("commentCount", found.size());
        answer.addProperty("records", found.size());
        answer.addProperty("page", request.param("page"));
        answer.addProperty("pageSize", request.param("pageSize"));
        return answer;
    }

    /**
     * A comment on the record (module, dataId), or, with commentId, a reply under that comment to
     * the user replyUserId.
     */
    private JsonObject addComment(StubServer.Request request) {
        JsonObject user = request.requireUser();
        String module = request.param("module");
        if (COMMENT_MODULES.containsKey(module)) {
            find(COMMENT_MODULES.get(module), request);
        }
        if (request.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(1, "请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("userId", string(user, "userId"));
        comment.addProperty("userName", string(user, "userName"));
        comment.addProperty("headImageUrl", string(user, "headImageUrl"));
        comment.addProperty("content", request.param("content"));
        comment.addProperty("addTime", now());
        String parentId = request.param("commentId");
        if (parentId.isEmpty()) {
            comment.addProperty("commentId", String.valueOf(nextId.incrementAndGet()));
            comment.addProperty("module", module);
            comment.addProperty("dataId", request.param("dataId"));
            comment.add("replyList", new JsonArray());
            comments.add(0, comment);
            return comment;
        }
        for (JsonObject parent : comments) {
            if (string(parent, "commentId").equals(parentId)) {
                comment.addProperty("replyUserId", request.param("replyUserId"));
                comment.addProperty("replyUserName", userName(request.param("replyUserId")));
                parent.getAsJsonArray("replyList").add(comment);
                return comment;
            }
        }
        throw new StubServer.Refusal(1, "评论不存在或已删除");
    }

    private String userName(String userId) {
        for (JsonElement user : server.seed.getAsJsonArray("users")) {
            if (string(user.getAsJsonObject(), "userId").equals(userId)) {
                return string(user.getAsJsonObject(), "userName");
            }
        }
        return "";
    }

    /** The approval nodes of a record (bussinessId: its business type; dataId), in order. */
    private JsonObject approveNodes(StubServer.Request request) {
        request.requireUser();
        JsonArray nodes = new JsonArray();
        for (JsonElement element : server.seed.getAsJsonArray("approveNodes")) {
            JsonObject node = element.getAsJsonObject();
            if (string(node, "businessType").equals(request.param("bussinessId"))
                    && string(node, "dataId").equals(request.param("dataId"))) {
                nodes.add(node);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", nodes);
        return answer;
    }
}
