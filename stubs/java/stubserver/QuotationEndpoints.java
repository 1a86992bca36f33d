/*
 * Part of the server stand-in (see StubServer): the quotation calls beyond the generic ones of
 * ModuleEndpoints ("quotation"), whose form and seeded quotations come from seed.json
 * "quotationModule". A quotation keeps its product lines as the form sends them
 * ("productSubParams": productId, price, count, discount, subtotal, memo, costPrice, taxRate) with
 * its total ("quotationMoney"); the edit form, the add form of a copy (/quotationApi/fieldsAddCopy)
 * and the detail give the product field those lines as the product screens read them. The detail
 * also shows the quotation's stage when it has stages (seed.json "quotationStages").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

class QuotationEndpoints {

    private final StubServer server;
    private final List<JsonObject> quotations;
    private final List<JsonObject> products;

    private QuotationEndpoints(StubServer server, ModuleEndpoints modules) {
        this.server = server;
        quotations = modules.records("quotation");
        products = modules.records("product");
    }

    /** Registers after ModuleEndpoints, whose quotation calls it builds on. */
    static void register(StubServer server, ModuleEndpoints modules) {
        JsonObject seed = server.seed.getAsJsonObject("quotationModule");
        server.seed.getAsJsonObject("moduleForms").add("quotation", seed.get("form"));
        QuotationEndpoints q = new QuotationEndpoints(server, modules);
        for (JsonElement record : seed.getAsJsonArray("records")) {
            q.quotations.add(record.getAsJsonObject().deepCopy());
        }
        StubServer.Endpoint editForm = server.endpoint("/quotationApi/fieldsModify");
        server.extend("/quotationApi/fieldsModify", form -> request -> q.withLines(form.handle(request), request));
        server.on("/quotationApi/fieldsAddCopy", request -> {
            JsonObject copy = q.withLines(editForm.handle(request), request);
            copy.remove("dataId");
            return copy;
        });
        server.extend("/quotationApi/detail", detail -> request -> q.withStage(q.withLines(detail.handle(request), request), request));
    }

    private static String id(StubServer.Request request) {
        return request.param("dataId").isEmpty() ? request.param("id") : request.param("dataId");
    }

    private JsonObject quotation(StubServer.Request request) {
        for (JsonObject quotation : quotations) {
            if (ModuleEndpoints.string(quotation, "id").equals(id(request))) {
                return quotation;
            }
        }
        throw new StubServer.Refusal(1, "数据不存在或已删除");
    }

    /** The form's product field holds the quotation's lines, their total and the discount on it. */
    private JsonObject withLines(Object form, StubServer.Request request) {
        JsonObject answer = (JsonObject) form;
        JsonObject quotation = quotation(request);
        String money = ModuleEndpoints.string(quotation, "quotationMoney");
        JsonArray lines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        String stored = ModuleEndpoints.string(quotation, "productSubParams");
        for (JsonElement element : stored.isEmpty() ? new JsonArray() : JsonParser.parseString(stored).getAsJsonArray()) {
            JsonObject line = line(element.getAsJsonObject());
            total = total.add(new BigDecimal(ModuleEndpoints.string(line, "subtotal").replace(",", "")));
            lines.add(line);
        }
        for (JsonElement element : answer.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            if (ModuleEndpoints.string(field, "fieldType").equals("fieldSubtable")) {
                field.add("fieldValue", lines);
                field.addProperty("totalMoney", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
                field.addProperty("receiveMoney", money);
                field.addProperty("disCount", total.signum() == 0 || money.isEmpty() ? "100"
                        : new BigDecimal(money).multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            }
        }
        return answer;
    }

    /** A stored line as the product field and the product screens read it, with its editable fields. */
    private JsonObject line(JsonObject stored) {
        JsonObject line = new JsonObject();
        for (JsonObject product : products) {
            if (ModuleEndpoints.string(product, "id").equals(ModuleEndpoints.string(stored, "productId"))) {
                line = ProductEndpoints.line(product);
            }
        }
        line.addProperty("productId", ModuleEndpoints.string(stored, "productId"));
        line.addProperty("productName", ModuleEndpoints.string(line, "dataName"));
        line.addProperty("productNum", ModuleEndpoints.string(stored, "productNum"));
        line.add("count", stored.get("count"));
        line.addProperty("sellPrice", ModuleEndpoints.string(stored, "price"));
        line.addProperty("subtotal", ModuleEndpoints.string(stored, "subtotal"));
        line.add("discount", stored.get("discount"));
        line.addProperty("memo", ModuleEndpoints.string(stored, "memo"));
        line.addProperty("costPrice", ModuleEndpoints.string(stored, "costPrice"));
        line.addProperty("taxRate", ModuleEndpoints.string(stored, "taxRate"));
        line.addProperty("extendAttr", ModuleEndpoints.string(stored, "extendAttr"));
        String[][] values = {{"sell_price", "price"}, {"dis_count", "discount"}, {"co_unt", "count"},
                {"sub_total", "subtotal"}, {"me_mo", "memo"}, {"tax_rate", "taxRate"}, {"extend_attr", "extendAttr"}};
        for (String[] value : values) {
            if (line.has(value[0])) {
                line.getAsJsonObject(value[0]).addProperty("value", ModuleEndpoints.string(stored, value[1]));
            }
        }
        return line;
    }

    /** The detail names the current stage of a quotation with stages; a tap shows them all. */
    private JsonObject withStage(JsonObject answer, StubServer.Request request) {
        String current = "";
        for (JsonElement element : server.seed.getAsJsonArray("quotationStages")) {
            JsonObject stage = element.getAsJsonObject();
            if (ModuleEndpoints.string(stage, "quotationId").equals(id(request)) && (current.isEmpty() || stage.get("status").getAsInt() > 0)) {
                current = ModuleEndpoints.string(stage, "name");
            }
        }
        if (!current.isEmpty()) {
            JsonObject field = new JsonObject();
            field.addProperty("fieldType", "fieldQuotationStage");
            field.addProperty("fieldName", "quotationStage");
            field.addProperty("displayName", "报价阶段");
            field.addProperty("fieldValue", current);
            field.addProperty("quotationId", id(request));
            answer.getAsJsonArray("fields").add(field);
        }
        return answer;
    }
}
