/*
 * Part of the server stand-in (see StubServer): the customer screens beyond the generic module
 * calls. The customers are the customer module's records (ModuleEndpoints); their invoice titles,
 * consignees and contacts are the lists the pickers read (FieldEndpoints); the follow-ups are kept
 * with the modules' records as "customerFeed" (id, the writer as ownerUserId, addTime: as the
 * achievement statistics count them). Follow-ups and customer groups are seeded from seed.json
 * ("customerFollowups", "customerGroups"); a customer's visit plans are served with the visits
 * (VisitEndpoints).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class CustomerEndpoints {

    /** The comment module code of the follow-ups (commentApi "module"). */
    static final String FOLLOWUP_COMMENTS = "2";

    /** The modules whose records a customer's summary counts, by their business type. */
    private static final Map<Integer, String> RELATED_MODULES = new HashMap<>();

    static {
        RELATED_MODULES.put(106, "order");
        RELATED_MODULES.put(107, "contract");
        RELATED_MODULES.put(108, "payment");
        RELATED_MODULES.put(110, "invoice");
        RELATED_MODULES.put(111, "delivery");
        RELATED_MODULES.put(112, "quotation");
        RELATED_MODULES.put(113, "defined");
        RELATED_MODULES.put(114, "workOrder");
    }

    private static final String[] FOLLOWUP_RANGES = {"我的跟进", "本部门的", "全部"};

    private final StubServer server;
    private final ModuleEndpoints modules;
    private final FieldEndpoints fields;
    private final List<JsonObject> followups;
    private final AtomicInteger nextId = new AtomicInteger(5000);

    private CustomerEndpoints(StubServer server, ModuleEndpoints modules, FieldEndpoints fields) {
        this.server = server;
        this.modules = modules;
        this.fields = fields;
        followups = modules.records("customerFeed");
        for (JsonElement e : server.seed.getAsJsonArray("customerFollowups")) {
            followups.add(e.getAsJsonObject().deepCopy());
        }
    }

    static void register(StubServer server, ModuleEndpoints modules, FieldEndpoints fields) {
        CustomerEndpoints c = new CustomerEndpoints(server, modules, fields);
        server.on("/customerApi/fieldsDetail", server.endpoint("/customerApi/detail"));
        server.extend("/customerApi/add", add -> request -> c.addWithContact(add, request));
        server.extend("/customerApi/list", list -> request -> c.list(list, request));
        server.extend("/customerApi/detail", detail -> request -> c.detail(detail, request));
        server.on("/customerUserApi/transfer", c::transfer);
        server.on("/customerGroupApi/list", request -> {
            request.requireUser();
            return server.seed.getAsJsonArray("customerGroups");
        });
        server.on("/customerApi/groupSet", c::setGroup);
        server.on("/customerFeedApi/list", c::followupList);
        server.on("/customerFeedApi/detail", c::followupDetail);
        server.on("/customerFeedApi/add", c::addFollowup);
        server.on("/customerFeedApi/delete", c::deleteFollowup);
        server.on("/customerInvoiceApi/add", request -> c.saveInvoice(request, null));
        server.on("/customerInvoiceApi/modify", request -> c.saveInvoice(request, c.invoice(request)));
        server.on("/customerInvoiceApi/delete", c::deleteInvoice);
        server.on("/customerInvoiceApi/defaultSet", c::setDefaultInvoice);
        server.on("/customerConsigneeApi/add", c::addConsignee);
    }

    private static String string(JsonObject object, String key) {
        return ModuleEndpoints.string(object, key);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The customer named by customerId (else dataId, else id); refused when there is none. */
    private JsonObject customer(StubServer.Request request) {
        request.requireUser();
        String id = request.param("customerId");
        if (id.isEmpty()) {
            id = request.param("dataId").isEmpty() ? request.param("id") : request.param("dataId");
        }
        for (JsonObject record : modules.records("customer")) {
            if (string(record, "id").equals(id)) {
                return record;
            }
        }
        throw new StubServer.Refusal(1, "客户不存在或已删除");
    }

    private static boolean isOwner(JsonObject user, JsonObject customer) {
        return string(customer, "ownerUserId").equals(string(user, "userId"));
    }

    /** The records of a module (or a kept list of FieldEndpoints) that belong to the customer. */
    private static List<JsonObject> ofCustomer(Iterable<? extends JsonElement> records, String customerId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : records) {
            if (string(e.getAsJsonObject(), "customerId").equals(customerId)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private List<JsonObject> followupsOf(String customerId) {
        return ofCustomer(followups, customerId);
    }

    // ---- the customer list and details

    /** A customer added with its contact (linkmanName, linkmanPhone) has it among its contacts. */
    private JsonObject addWithContact(StubServer.Endpoint plain, StubServer.Request request) {
        JsonObject answer = (JsonObject) plain.handle(request);
        if (!request.param("linkmanName").isEmpty()) {
            JsonObject linkman = new JsonObject();
            linkman.addProperty("id", String.valueOf(nextId.incrementAndGet()));
            linkman.addProperty("customerId", string(answer, "id"));
            linkman.addProperty("linkmanName", request.param("linkmanName"));
            linkman.addProperty("linkmanPhone", request.param("linkmanPhone"));
            fields.records("linkmen").add(linkman);
        }
        return answer;
    }

    /**
     * The module's list of the data range and the filter drawer's conditions (as ModuleEndpoints
     * matches them), narrowed by targetUserId, one page of rows as the list draws them.
     */
    private JsonObject list(StubServer.Endpoint plain, StubServer.Request request) {
        Map<String, String> all = new HashMap<>(request.params);
        all.put("page", "1");
        all.put("pageSize", "100000");
        JsonObject every = (JsonObject) plain.handle(new StubServer.Request(all, request.user));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : every.getAsJsonArray("list")) {
            JsonObject record = e.getAsJsonObject();
            if (!request.param("targetUserId").isEmpty() && !request.param("targetUserId").equals(string(record, "ownerUserId"))) {
                continue;
            }
            rows.add(row(record));
        }
        JsonObject answer = StubServer.page(rows, request);
        answer.add("dataRange", every.get("dataRange"));
        answer.addProperty("stats", "共计：" + rows.size() + "条");
        return answer;
    }

    /**
     * A customer as the list draws it: a company (customerType 1, as one without a type) or a
     * person, dealt once it has an order, the money of its orders not yet received (the valid
     * payment records of its payments are what was received), and its latest follow-up.
     */
    private JsonObject row(JsonObject record) {
        JsonObject row = record.deepCopy();
        String id = string(record, "id");
        if (!row.has("customerType") || string(row, "customerType").isEmpty()) {
            row.addProperty("customerType", 1);
        }
        List<JsonObject> orders = ofCustomer(modules.records("order"), id);
        row.addProperty("dealStatus", orders.isEmpty() ? "0" : "1");
        BigDecimal rest = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            rest = rest.add(amount(order));
        }
        for (JsonObject payment : ofCustomer(modules.records("payment"), id)) {
            for (JsonObject received : modules.records("paymentRecord")) {
                if (string(received, "paymentId").equals(string(payment, "id")) && received.get("status").getAsInt() == 0) {
                    rest = rest.subtract(new BigDecimal(string(received, "money")));
                }
            }
        }
        row.addProperty("restMoney", rest.setScale(2).toPlainString());
        String latest = "";
        for (JsonObject followup : followupsOf(id)) {
            latest = string(followup, "addTime").compareTo(latest) > 0 ? string(followup, "addTime") : latest;
        }
        row.addProperty("followupTime", latest);
        return row;
    }

    private static BigDecimal amount(JsonObject record) {
        return string(record, "amount").isEmpty() ? BigDecimal.ZERO : new BigDecimal(string(record, "amount"));
    }

    /**
     * The module's detail (dataInfo, fields) with what the customer's screen reads: the customer
     * as a list row with its owner and group, its profile (the related records: invoice titles,
     * consignees, the business search and the modules' records; its contacts) and the functions
     * the user may use on it (its owner: all).
     */
    private JsonObject detail(StubServer.Endpoint plain, StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject answer = (JsonObject) plain.handle(request);
        JsonObject record = customer(request);
        String id = string(record, "id");
        answer.add("customer", row(record));

        JsonArray relations = new JsonArray();
        JsonObject defaultInvoice = null;
        List<JsonObject> invoices = ofCustomer(fields.records("customerInvoices"), id);
        for (JsonObject invoice : invoices) {
            defaultInvoice = defaultInvoice == null || invoice.get("isDefault").getAsInt() == 1 ? invoice : defaultInvoice;
        }
        JsonObject bill = relation(102, 0, "开票信息", defaultInvoice == null ? "暂无" : string(defaultInvoice, "invoiceTitle"));
        if (defaultInvoice != null) {
            bill.addProperty("taxNumber", string(defaultInvoice, "taxNumber"));
        }
        relations.add(bill);
        JsonObject defaultConsignee = null;
        for (JsonObject consignee : ofCustomer(fields.records("customerConsignees"), id)) {
            defaultConsignee = defaultConsignee == null || consignee.get("isDefault").getAsInt() == 1 ? consignee : defaultConsignee;
        }
        relations.add(relation(103, 0, "收货信息", defaultConsignee == null ? "暂无" : string(defaultConsignee, "address")));
        relations.add(relation(104, 0, "工商信息", "查看"));
        for (JsonElement e : server.seed.getAsJsonObject("tableList").getAsJsonArray("crmTables")) {
            JsonObject table = e.getAsJsonObject();
            String module = RELATED_MODULES.get(table.get("businessType").getAsInt());
            if (module != null) {
                relations.add(relation(table.get("businessType").getAsInt(), table.get("businessId").getAsInt(),
                        string(table, "businessName"), ofCustomer(modules.records(module), id).size() + "条"));
            }
        }
        JsonObject profiles = new JsonObject();
        profiles.add("relations", relations);
        JsonArray linkmen = new JsonArray();
        ofCustomer(fields.records("linkmen"), id).forEach(linkmen::add);
        profiles.add("linkman", linkmen);
        answer.add("profiles", profiles);

        JsonArray functions = new JsonArray();
        if (isOwner(user, record)) {
            String[][] all = {{"Modify", "编辑"}, {"Group", "设置分组"}, {"Delete", "删除"}};
            for (String[] f : all) {
                JsonObject function = new JsonObject();
                function.addProperty("funKey", f[0]);
                function.addProperty("funName", f[1]);
                functions.add(function);
            }
        }
        answer.add("functions", functions);
        return answer;
    }

    private static JsonObject relation(int businessType, int businessId, String name, String value) {
        JsonObject relation = new JsonObject();
        relation.addProperty("businessType", businessType);
        relation.addProperty("businessId", businessId);
        relation.addProperty("businessName", name);
        relation.addProperty("value", value);
        return relation;
    }

    /** Hands the customer to the colleague toUserId; its owner only. */
    private JsonObject transfer(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject record = customer(request);
        if (!isOwner(user, record)) {
            throw new StubServer.Refusal(1, "只有负责人可以转移客户");
        }
        JsonObject to = server.findUser(request.param("toUserId"));
        record.addProperty("ownerUserId", string(to, "userId"));
        record.addProperty("ownerDeptId", string(to, "deptId"));
        record.addProperty("ownerName", string(to, "userName"));
        return new JsonObject();
    }

    private JsonObject setGroup(StubServer.Request request) {
        JsonObject record = customer(request);
        for (JsonElement e : server.seed.getAsJsonArray("customerGroups")) {
            if (string(e.getAsJsonObject(), "id").equals(request.param("groupId"))) {
                record.addProperty("customerGroup", request.param("groupId"));
                record.addProperty("customerGroupName", string(e.getAsJsonObject(), "name"));
                return new JsonObject();
            }
        }
        throw new StubServer.Refusal(1, "分组不存在");
    }

    // ---- follow-ups

    /**
     * A follow-up as the screens read it: its id as dataId, its writer as addUserId, with its
     * customer's name and its comment count.
     */
    private JsonObject shown(JsonObject followup) {
        JsonObject shown = followup.deepCopy();
        shown.addProperty("dataId", string(followup, "id"));
        shown.addProperty("addUserId", string(followup, "ownerUserId"));
        for (JsonObject record : modules.records("customer")) {
            if (string(record, "id").equals(string(followup, "customerId"))) {
                shown.addProperty("customerName", string(record, "name"));
            }
        }
        JsonObject author = server.findUser(string(followup, "ownerUserId"));
        shown.addProperty("userName", string(author, "userName"));
        shown.addProperty("avatar", string(author, "headImageUrl"));
        shown.addProperty("commentCount", modules.commentsOf(FOLLOWUP_COMMENTS, string(followup, "id")).size());
        return shown;
    }

    /**
     * The follow-ups of the data range (1 the user's, 2 the user's department's, 3 all), or all of
     * one customer (customerId), newest first, a page of them.
     */
    private JsonObject followupList(StubServer.Request request) {
        JsonObject user = request.requireUser();
        String customerId = request.param("customerId");
        int range = request.number("dataRange", 3);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject followup : followups) {
            JsonObject author = server.findUser(string(followup, "ownerUserId"));
            boolean inRange = !customerId.isEmpty() ? string(followup, "customerId").equals(customerId)
                    : range == 1 ? string(author, "userId").equals(string(user, "userId"))
                    : range != 2 || string(author, "deptId").equals(string(user, "deptId"));
            if (inRange) {
                found.add(shown(followup));
            }
        }
        found.sort((a, b) -> string(b, "addTime").compareTo(string(a, "addTime")));
        JsonObject answer = StubServer.page(found, request);
        JsonArray ranges = new JsonArray();
        for (int i = 0; i < FOLLOWUP_RANGES.length; i++) {
            JsonObject r = new JsonObject();
            r.addProperty("rangeId", i + 1);
            r.addProperty("rangeName", FOLLOWUP_RANGES[i]);
            ranges.add(r);
        }
        answer.add("dataRange", ranges);
        return answer;
    }

    private JsonObject followup(StubServer.Request request) {
        request.requireUser();
        for (JsonObject followup : followups) {
            if (string(followup, "id").equals(request.param("dataId"))) {
                return followup;
            }
        }
        throw new StubServer.Refusal(1, "跟进记录不存在或已删除");
    }

    /** A follow-up with a page of its comments (newest first). */
    private JsonObject followupDetail(StubServer.Request request) {
        JsonObject followup = followup(request);
        List<JsonObject> comments = modules.commentsOf(FOLLOWUP_COMMENTS, string(followup, "id"));
        JsonObject answer = StubServer.page(comments, request);
        answer.add("commentList", answer.remove("list"));
        answer.add("dataInfo", shown(followup));
        answer.addProperty("records", comments.size());
        answer.addProperty("page", request.number("page", 1));
        answer.addProperty("pageSize", request.number("pageSize", 10));
        return answer;
    }

    /** A follow-up of the user on the customer: its way (labelName), content and next time. */
    private JsonObject addFollowup(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject record = customer(request);
        if (request.param("content").trim().isEmpty()) {
            throw new StubServer.Refusal(1, "请填写跟进内容");
        }
        JsonObject followup = new JsonObject();
        followup.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        followup.addProperty("customerId", string(record, "id"));
        followup.addProperty("ownerUserId", string(user, "userId"));
        followup.addProperty("labelName", request.param("labelName"));
        followup.addProperty("content", request.param("content"));
        followup.addProperty("nextTime", request.param("nextTime"));
        followup.addProperty("addTime", now());
        followups.add(followup);
        JsonObject answer = new JsonObject();
        answer.addProperty("dataId", string(followup, "id"));
        return answer;
    }

    /** Its writer only deletes a follow-up. */
    private JsonObject deleteFollowup(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject followup = followup(request);
        if (!string(followup, "ownerUserId").equals(string(user, "userId"))) {
            throw new StubServer.Refusal(1, "只能删除自己的跟进");
        }
        followups.remove(followup);
        return new JsonObject();
    }

    // ---- invoice titles and consignees

    private JsonObject invoice(StubServer.Request request) {
        for (JsonObject invoice : ofCustomer(fields.records("customerInvoices"), customerId(request))) {
            if (string(invoice, "id").equals(request.param("id"))) {
                return invoice;
            }
        }
        throw new StubServer.Refusal(1, "开票信息不存在或已删除");
    }

    private String customerId(StubServer.Request request) {
        return string(customer(request), "id");
    }

    /**
     * Adds (invoice null) or changes an invoice title of the customer: a title always, a company's
     * (type 1) with its tax number.
     */
    private JsonObject saveInvoice(StubServer.Request request, JsonObject invoice) {
        String customerId = customerId(request);
        if (request.param("invoiceTitle").isEmpty()) {
            throw new StubServer.Refusal(1, "发票抬头不能为空");
        }
        if (request.param("type").equals("1") && request.param("taxNumber").isEmpty()) {
            throw new StubServer.Refusal(1, "税号不能为空");
        }
        if (invoice == null) {
            invoice = new JsonObject();
            invoice.addProperty("id", nextId.incrementAndGet());
            invoice.addProperty("customerId", customerId);
            invoice.addProperty("isDefault", 0);
            fields.records("customerInvoices").add(invoice);
        }
        invoice.addProperty("type", request.number("type", 1));
        for (String key : new String[]{"invoiceTitle", "taxNumber", "ticketCode", "bankName", "accountNumber", "address", "phone"}) {
            invoice.addProperty(key, request.param(key));
        }
        return new JsonObject();
    }

    private JsonObject deleteInvoice(StubServer.Request request) {
        JsonObject invoice = invoice(request);
        Iterator<JsonElement> all = fields.records("customerInvoices").iterator();
        while (all.hasNext()) {
            if (all.next() == invoice) {
                all.remove();
            }
        }
        return new JsonObject();
    }

    /** The customer's one default invoice title. */
    private JsonObject setDefaultInvoice(StubServer.Request request) {
        JsonObject chosen = invoice(request);
        for (JsonObject invoice : ofCustomer(fields.records("customerInvoices"), customerId(request))) {
            invoice.addProperty("isDefault", invoice == chosen ? 1 : 0);
        }
        return new JsonObject();
    }

    /** A consignee of the customer: address, receiver and phone, all needed. */
    private JsonObject addConsignee(StubServer.Request request) {
        String customerId = customerId(request);
        for (String[] required : new String[][]{{"address", "收货地址"}, {"receiver", "收货人姓名"}, {"phone", "收货人电话"}}) {
            if (request.param(required[0]).trim().isEmpty()) {
                throw new StubServer.Refusal(1, required[1] + "不能为空");
            }
        }
        JsonObject consignee = new JsonObject();
        consignee.addProperty("id", nextId.incrementAndGet());
        consignee.addProperty("customerId", customerId);
        consignee.addProperty("receiver", request.param("receiver"));
        consignee.addProperty("phone", request.param("phone"));
        consignee.addProperty("address", request.param("address"));
        consignee.addProperty("isDefault", request.param("isDefault").equals("1") ? 1 : 0);
        fields.records("customerConsignees").add(consignee);
        return new JsonObject();
    }
}
