/*
 * Part of the server stand-in (see StubServer): the calls of deliveries, invoices and payments
 * beyond the generic module calls of ModuleEndpoints, on whose records they build. Seeded from
 * seed.json "deliveryInvoicePayment": the forms of the delivery and invoice modules, the payments
 * (records of the "payment" module), the products of each order (what a delivery sends), the
 * payment plans and their payment records (kept with the modules' records as "paymentRecord", the
 * money received, which the customers' outstanding money counts); kept in memory.
 *
 * Deliveries: the products of an order still to send (/orderApi/deliveryOrder); an added delivery
 * keeps only the products it sends; the list's rows, the detail and the edit form in the shapes
 * the screens read (the sent products and the order stay as sent). Invoices: the detail with its
 * receipt info, the picker's rows, the money of the order or contract an invoice is for with its
 * payment records (/invoiceApi/getMoneyAndPayment). Payments: a plan's detail with its records,
 * voiding a record (/paymentApi/cancelPayment) and deleting one (/paymentApi/delConfirmRecord).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DeliveryInvoicePaymentEndpoints {

    private final StubServer server;
    private final ModuleEndpoints modules;
    private final JsonObject seed;
    private final List<JsonObject> plans = new ArrayList<>();
    private final List<JsonObject> paymentRecords;

    private DeliveryInvoicePaymentEndpoints(StubServer server, ModuleEndpoints modules) {
        this.server = server;
        this.modules = modules;
        seed = server.seed.getAsJsonObject("deliveryInvoicePayment");
        paymentRecords = modules.records("paymentRecord");
        JsonObject forms = seed.getAsJsonObject("forms");
        for (String module : forms.keySet()) {
            server.seed.getAsJsonObject("moduleForms").add(module, forms.get(module));
        }
        for (JsonElement payment : seed.getAsJsonArray("payments")) {
            modules.records("payment").add(payment.getAsJsonObject().deepCopy());
        }
        for (JsonElement plan : seed.getAsJsonArray("paymentPlans")) {
            plans.add(plan.getAsJsonObject().deepCopy());
        }
        for (JsonElement record : seed.getAsJsonArray("paymentRecords")) {
            paymentRecords.add(record.getAsJsonObject().deepCopy());
        }
    }

    /** Registers after ModuleEndpoints, whose delivery and invoice calls it wraps. */
    static void register(StubServer server, ModuleEndpoints modules) {
        DeliveryInvoicePaymentEndpoints d = new DeliveryInvoicePaymentEndpoints(server, modules);
        server.on("/orderApi/deliveryOrder", request -> d.toSend(request.param("orderId"), request));
        server.extend("/deliveryApi/add", add -> request -> add.handle(d.sentOnly(request)));
        server.extend("/deliveryApi/list", list -> request -> d.deliveryRows((JsonObject) list.handle(request)));
        server.extend("/deliveryApi/detail", detail -> request -> d.deliveryDetail((JsonObject) detail.handle(request)));
        server.extend("/deliveryApi/fieldsModify", form -> request -> d.deliveryEditForm((JsonObject) form.handle(request)));
        server.extend("/deliveryApi/modify", modify -> request -> modify.handle(d.keepSent(request)));
        server.extend("/invoiceApi/detail", detail -> request -> d.invoiceDetail((JsonObject) detail.handle(request)));
        server.extend("/invoiceApi/relationDatas", rows -> request -> d.invoiceRows((JsonObject) rows.handle(request)));
        server.on("/invoiceApi/getMoneyAndPayment", request -> d.moneyAndPayment(request));
        server.on("/paymentApi/paymentPlanDetail", request -> d.planDetail(request));
        server.on("/paymentApi/cancelPayment", request -> d.cancelRecord(request));
        server.on("/paymentApi/delConfirmRecord", request -> d.deleteRecord(request));
    }

    private static String string(JsonObject object, String key) {
        return ModuleEndpoints.string(object, key);
    }

    private static BigDecimal money(String value) {
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static JsonObject function(String key, String name) {
        JsonObject function = new JsonObject();
        function.addProperty("funKey", key);
        function.addProperty("funName", name);
        return function;
    }

    private JsonObject record(String module, String id) {
        for (JsonObject record : modules.records(module)) {
            if (string(record, "id").equals(id)) {
                return record;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    private static boolean isInvalid(JsonObject record) {
        return string(record, "isInvalid").equals("1");
    }

    /** The name of the form's field of the type, "" when it has none. */
    private String fieldOfType(String module, String type) {
        for (JsonElement field : seed.getAsJsonObject("forms").getAsJsonArray(module)) {
            if (string(field.getAsJsonObject(), "fieldType").equals(type)) {
                return string(field.getAsJsonObject(), "fieldName");
            }
        }
        return "";
    }

    /**
     * A filled form's fields as the detail fields read them: a relation as ModuleEndpoints shows
     * it; a delivery's products are the object of the delivery-product field.
     */
    private JsonArray detailFields(JsonArray fields) {
        for (JsonElement element : ModuleEndpoints.shown(fields)) {
            JsonObject field = element.getAsJsonObject();
            String type = string(field, "fieldType");
            String value = string(field, "fieldValue");
            if (type.equals("fieldDeliveryProduct") && value.startsWith("{")) {
                JsonObject sent = JsonParser.parseString(value).getAsJsonObject();
                JsonObject products = new JsonObject();
                products.addProperty("totalCount", "共" + sent.getAsJsonArray("products").size() + "种" + string(sent, "totalCount") + "件");
                products.add("data", sent.getAsJsonArray("products"));
                field.add("fieldValue", products);
            }
        }
        return fields;
    }

    // ---- deliveries

    /** Of each product of the order, the count sent by its deliveries (voided ones aside). */
    private Map<String, Integer> sentOf(String orderId) {
        String productsField = fieldOfType("delivery", "fieldDeliveryProduct");
        Map<String, Integer> sent = new HashMap<>();
        for (JsonObject delivery : modules.records("delivery")) {
            if (!string(delivery, "orderId").equals(orderId) || isInvalid(delivery) || string(delivery, productsField).isEmpty()) {
                continue;
            }
            for (JsonElement p : JsonParser.parseString(string(delivery, productsField)).getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                sent.merge(string(product, "productId"), product.get("sendCount").getAsInt(), Integer::sum);
            }
        }
        return sent;
    }

    /**
     * The order's products as the delivery-product field loads them: each with its count, the
     * count sent so far and, to send now, the rest (with the quantity and subtotal lines: the
     * count, and the money of the rest); the totals of what is left to send.
     */
    private JsonObject toSend(String orderId, StubServer.Request request) {
        request.requireUser();
        record("order", orderId);
        Map<String, Integer> sent = sentOf(orderId);
        JsonArray data = new JsonArray();
        int kinds = 0;
        int pieces = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement i : seed.getAsJsonArray("orderItems")) {
            JsonObject item = i.getAsJsonObject();
            if (!string(item, "orderId").equals(orderId)) {
                continue;
            }
            JsonObject product = item.deepCopy();
            product.remove("orderId");
            int count = item.get("count").getAsInt();
            int sentCount = sent.getOrDefault(string(item, "productId"), 0);
            product.addProperty("sentCount", sentCount);
            product.addProperty("sendCount", count - sentCount);
            product.add("co_unt", ProductEndpoints.field("co_unt", "数量", String.valueOf(count)));
            product.add("sub_total", ProductEndpoints.field("sub_total", "小计",
                    money(string(item, "sellPrice")).multiply(BigDecimal.valueOf(count - sentCount)).toPlainString()));
            data.add(product);
            if (count > sentCount) {
                kinds++;
                pieces += count - sentCount;
            }
            total = total.add(money(string(item, "subtotal")));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("isShowMoney", 1);
        answer.addProperty("totalCount", "本次应发货共" + kinds + "种" + pieces + "件");
        answer.addProperty("count", String.valueOf(pieces));
        answer.addProperty("totalMoney", total.toPlainString());
        answer.addProperty("totalDiscount", "0.00");
        answer.addProperty("receiveMoney", total.toPlainString());
        return answer;
    }

    /**
     * The delivery keeps only the products it sends, with their total count; one that sends
     * nothing, or more of a product than is left to send, is refused.
     */
    private StubServer.Request sentOnly(StubServer.Request request) {
        String productsField = fieldOfType("delivery", "fieldDeliveryProduct");
        if (request.param(productsField).isEmpty()) {
            return request;
        }
        JsonObject products = JsonParser.parseString(request.param(productsField)).getAsJsonObject();
        Map<String, Integer> sent = sentOf(request.param("orderId"));
        JsonArray sending = new JsonArray();
        int pieces = 0;
        for (JsonElement p : products.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            int count = product.get("sendCount").getAsInt();
            if (count <= 0) {
                continue;
            }
            if (count > product.get("count").getAsInt() - sent.getOrDefault(string(product, "productId"), 0)) {
                throw new StubServer.Refusal(1, string(product, "productName") + "的本次发货数量超出了应发货数量");
            }
            sending.add(product);
            pieces += count;
        }
        if (pieces == 0) {
            throw new StubServer.Refusal(1, "请填写本次发货数量");
        }
        products.add("products", sending);
        products.addProperty("totalCount", String.valueOf(pieces));
        Map<String, String> params = new HashMap<>(request.params);
        params.put(productsField, products.toString());
        return new StubServer.Request(params, request.user);
    }

    /** The list's rows as DeliveryListBean reads them: each value under its title's key + "Value". */
    private JsonObject deliveryRows(JsonObject page) {
        String productsField = fieldOfType("delivery", "fieldDeliveryProduct");
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject delivery = element.getAsJsonObject();
            BigDecimal sum = BigDecimal.ZERO;
            if (!string(delivery, productsField).isEmpty()) {
                for (JsonElement p : JsonParser.parseString(string(delivery, productsField)).getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    sum = sum.add(money(string(product, "sellPrice")).multiply(new BigDecimal(product.get("sendCount").getAsInt())));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", string(delivery, "id"));
            row.addProperty("dataName", "发货单号");
            row.addProperty("dataNameValue", string(delivery, "name"));
            row.addProperty("customerNameValue", string(delivery, "customerIdName"));
            row.addProperty("deliveryStatus", isInvalid(delivery) ? 4 : 3);
            row.addProperty("backMoney", "发货金额");
            row.addProperty("backMoneyValue", sum.setScale(2).toPlainString());
            row.addProperty("addTime", "发货时间");
            row.addProperty("addTimeValue", string(delivery, "addTime"));
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    /** The detail with its fields as the detail fields read them and what the user may do. */
    private JsonObject deliveryDetail(JsonObject detail) {
        detailFields(detail.getAsJsonArray("fields"));
        JsonArray functions = new JsonArray();
        if (!isInvalid(detail.getAsJsonObject("dataInfo"))) {
            functions.add(function("Modify", "编辑"));
            functions.add(function("Invalid", "作废"));
        }
        functions.add(function("Delete", "删除"));
        detail.add("functions", functions);
        return detail;
    }

    /** The edit form: what was sent (the customer, the order and its products) only shows. */
    private JsonObject deliveryEditForm(JsonObject form) {
        for (JsonElement field : detailFields(form.getAsJsonArray("fields"))) {
            String type = string(field.getAsJsonObject(), "fieldType");
            if (type.equals("fieldRelation") || type.equals("fieldDeliveryProduct")) {
                field.getAsJsonObject().addProperty("readonly", 1);
            }
        }
        return form;
    }

    /** The sent products, which the edit form only shows, stay as they are. */
    private StubServer.Request keepSent(StubServer.Request request) {
        String productsField = fieldOfType("delivery", "fieldDeliveryProduct");
        JsonObject delivery = record("delivery", request.param("dataId"));
        Map<String, String> params = new HashMap<>(request.params);
        params.put(productsField, string(delivery, productsField));
        return new StubServer.Request(params, request.user);
    }

    // ---- invoices

    /** The detail with its receipt info (its fields once saved) and what the user may do. */
    private JsonObject invoiceDetail(JsonObject detail) {
        JsonObject invoice = detail.getAsJsonObject("dataInfo");
        detailFields(detail.getAsJsonArray("fields"));
        JsonArray receipt = new JsonArray();
        if (invoice.has("receiptInfo")) {
            receipt = ModuleEndpoints.filled(server.seed.getAsJsonObject("moduleForms").getAsJsonArray("receipt").deepCopy(),
                    invoice.getAsJsonObject("receiptInfo"));
        }
        detail.add("receiptFields", receipt);
        JsonArray functions = new JsonArray();
        if (!isInvalid(invoice)) {
            functions.add(function("Invalid", "作废"));
        }
        functions.add(function("Delete", "删除"));
        detail.add("functions", functions);
        return detail;
    }

    /** The picker's rows: the invoice's money under moneyValue, its title under money. */
    private JsonObject invoiceRows(JsonObject page) {
        String moneyField = fieldOfType("invoice", "fieldMoney");
        JsonArray rows = new JsonArray();
        for (JsonElement element : page.getAsJsonArray("list")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.addProperty("money", "开票金额");
            row.addProperty("moneyValue", string(row, moneyField));
            rows.add(row);
        }
        page.add("list", rows);
        return page;
    }

    /**
     * The order or contract (relBusinessType, relDataId) an invoice is for: its amount, what its
     * invoices (voided ones aside) hold so far, and the valid payment records of its payments.
     */
    private JsonObject moneyAndPayment(StubServer.Request request) {
        request.requireUser();
        String relation = request.param("relBusinessType").equals("107") ? "contract" : "order";
        String relationField = relation + "Id";
        JsonObject record = record(relation, request.param("relDataId"));
        BigDecimal invoiced = BigDecimal.ZERO;
        for (JsonObject invoice : modules.records("invoice")) {
            if (string(invoice, relationField).equals(string(record, "id")) && !isInvalid(invoice)) {
                invoiced = invoiced.add(money(string(invoice, fieldOfType("invoice", "fieldMoney"))));
            }
        }
        Set<String> payments = new LinkedHashSet<>();
        for (JsonObject payment : modules.records("payment")) {
            if (string(payment, relationField).equals(string(record, "id"))) {
                payments.add(string(payment, "id"));
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject paymentRecord : paymentRecords) {
            if (payments.contains(string(paymentRecord, "paymentId")) && paymentRecord.get("status").getAsInt() == 0) {
                JsonObject row = new JsonObject();
                row.addProperty("recordId", paymentRecord.get("recordId").getAsInt());
                row.addProperty("money", string(paymentRecord, "money"));
                row.addProperty("time", string(paymentRecord, "time"));
                records.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("money", string(record, "amount"));
        answer.addProperty("invoicedMoney", invoiced.setScale(2).toPlainString());
        answer.add("payments", records);
        return answer;
    }

    // ---- payments

    private JsonObject plan(String id) {
        for (JsonObject plan : plans) {
            if (string(plan, "id").equals(id)) {
                return plan;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    private JsonObject paymentRecord(StubServer.Request request) {
        for (JsonObject record : paymentRecords) {
            if (string(record, "recordId").equals(request.param("recordId"))) {
                return record;
            }
        }
        throw new StubServer.Refusal(1, "回款记录不存在或已删除");
    }

    /** Only the owner of a payment may void or delete its records. */
    private JsonObject ownedPayment(String paymentId, StubServer.Request request) {
        JsonObject payment = record("payment", paymentId);
        if (!string(payment, "ownerUserId").equals(string(request.requireUser(), "userId"))) {
            throw new StubServer.Refusal(1, "没有操作权限");
        }
        return payment;
    }

    private static JsonObject detailField(String name, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldType", "fieldText");
        field.addProperty("displayName", name);
        field.addProperty("fieldValue", value);
        return field;
    }

    /**
     * A payment plan (dataId): its fields, the money received against it so far, its payment
     * records (title and value of each row) and whether the user may void or delete them.
     */
    private JsonObject planDetail(StubServer.Request request) {
        JsonObject user = request.requireUser();
        JsonObject plan = plan(request.param("dataId"));
        JsonObject payment = record("payment", string(plan, "paymentId"));
        BigDecimal received = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (JsonObject record : paymentRecords) {
            if (!string(record, "planId").equals(string(plan, "id"))) {
                continue;
            }
            if (record.get("status").getAsInt() == 0) {
                received = received.add(money(string(record, "money")));
            }
            JsonObject row = new JsonObject();
            row.addProperty("recordId", record.get("recordId").getAsInt());
            row.addProperty("status", record.get("status").getAsInt());
            String[][] columns = {{"backMoney", "回款金额", "money"}, {"addTime", "回款时间", "time"},
                    {"addUserId", "负责人", "userName"}, {"paymentType", "回款方式", "paymentType"},
                    {"moneyType", "回款类型", "moneyType"}, {"remark", "备注", "remark"}};
            for (String[] column : columns) {
                row.addProperty(column[0], column[1]);
                row.addProperty(column[0] + "Value", string(record, column[2]));
            }
            list.add(row);
        }
        JsonArray fields = new JsonArray();
        fields.add(detailField("所属回款", string(payment, "name")));
        fields.add(detailField("计划回款金额", string(plan, "money")));
        fields.add(detailField("计划回款日期", string(plan, "planTime")));
        fields.add(detailField("已回款金额", received.setScale(2).toPlainString()));
        boolean owner = string(payment, "ownerUserId").equals(string(user, "userId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("dataId", string(plan, "id"));
        answer.addProperty("planName", string(plan, "name"));
        answer.addProperty("paymentId", string(payment, "id"));
        answer.addProperty("funInvalid", owner ? 1 : 0);
        answer.addProperty("funDelete", owner ? 1 : 0);
        answer.add("fields", fields);
        answer.add("list", list);
        return answer;
    }

    /** Voids a valid record of the payment (paymentId, recordId). */
    private JsonObject cancelRecord(StubServer.Request request) {
        JsonObject record = paymentRecord(request);
        ownedPayment(request.param("paymentId"), request);
        if (!string(record, "paymentId").equals(request.param("paymentId")) || record.get("status").getAsInt() != 0) {
            throw new StubServer.Refusal(1, "该回款记录不能作废");
        }
        record.addProperty("status", 1);
        return new JsonObject();
    }

    private JsonObject deleteRecord(StubServer.Request request) {
        JsonObject record = paymentRecord(request);
        ownedPayment(string(record, "paymentId"), request);
        paymentRecords.remove(record);
        return new JsonObject();
    }
}
