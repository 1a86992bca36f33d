/*
 * Part of the server stand-in (see StubServer): the product calls of the forms' product picker and
 * of the product screens. The products are the "product" module's records (seed.json
 * "moduleRecords"), kept by ModuleEndpoints, which also serves /productApi/list. It answers the picker's pages as product lines with their editable
 * fields (/orderApi/productPageList), the picker's filter items (/productApi/getProductQueryColumns),
 * a product's extended attributes as form fields (/orderApi/extendAttrList), and gives the generic
 * /productApi/detail the shape the detail screen reads.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProductEndpoints {

    /** The business type of the product module (JYBusinessType.CRM_PRODUCT). */
    private static final int PRODUCT_TYPE = 105;

    private final StubServer server;
    private final List<JsonObject> products;

    private ProductEndpoints(StubServer server, ModuleEndpoints modules) {
        this.server = server;
        products = modules.records("product");
    }

    /** Registers after ModuleEndpoints, whose products and detail it builds on. */
    static void register(StubServer server, ModuleEndpoints modules) {
        ProductEndpoints p = new ProductEndpoints(server, modules);
        server.extend("/productApi/detail", detail -> request -> p.detail(detail, request));
        server.on("/orderApi/productPageList", request -> p.pickerPage(request));
        server.on("/productApi/getProductQueryColumns", request -> {
            request.requireUser();
            JsonObject filters = server.seed.getAsJsonObject("filters");
            String productModule = String.valueOf(p.productModule().get("businessId").getAsInt());
            return filters.has(productModule) ? filters.getAsJsonArray(productModule).deepCopy() : new JsonArray();
        });
        server.on("/orderApi/extendAttrList", request -> p.extendAttrs(request));
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject productModule() {
        for (JsonElement table : server.seed.getAsJsonObject("tableList").getAsJsonArray("crmTables")) {
            if (table.getAsJsonObject().get("businessType").getAsInt() == PRODUCT_TYPE) {
                return table.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal(1, "没有商品模块");
    }

    /** The product named by the request's productId; refused when there is none. */
    private JsonObject product(StubServer.Request request) {
        for (JsonObject product : products) {
            if (string(product, "id").equals(request.param("productId"))) {
                return product;
            }
        }
        throw new StubServer.Refusal(1, "商品不存在或已删除");
    }

    /** Whether the category (id) is typeId or lies under it. */
    static boolean inCategory(StubServer server, String id, String typeId) {
        while (!id.isEmpty() && !id.equals("0")) {
            if (id.equals(typeId)) {
                return true;
            }
            String parent = "";
            for (JsonElement type : server.seed.getAsJsonArray("productTypes")) {
                if (string(type.getAsJsonObject(), "id").equals(id)) {
                    parent = string(type.getAsJsonObject(), "pId");
                }
            }
            id = parent;
        }
        return false;
    }

    /**
     * One page of the products whose name holds the keyword (and of the category productType and
     * those under it), as ProductListsResult: {"total": pages, "page", "pageSize", "records",
     * "list"}. A product off sale comes with state 2 (not to be picked).
     */
    private JsonObject pickerPage(StubServer.Request request) {
        request.requireUser();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject product : products) {
            if (string(product, "name").contains(request.param("keyword"))
                    && (request.param("productType").isEmpty() || inCategory(server, string(product, "productType"), request.param("productType")))) {
                lines.add(line(product));
            }
        }
        JsonObject answer = StubServer.page(lines, request);
        answer.addProperty("page", request.number("page", 1));
        answer.addProperty("pageSize", request.number("pageSize", 10));
        answer.addProperty("records", lines.size());
        return answer;
    }

    static JsonObject field(String name, String displayName, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("fieldName", name);
        field.addProperty("displayName", displayName);
        field.addProperty("value", value);
        return field;
    }

    /** A product as a line to be added to an order or quotation: one of it at full price. */
    static JsonObject line(JsonObject product) {
        JsonObject line = new JsonObject();
        line.addProperty("productId", string(product, "id"));
        line.addProperty("dataName", string(product, "name"));
        line.addProperty("productNum", string(product, "productNum"));
        line.addProperty("sellPrice", string(product, "sellPrice"));
        line.addProperty("costPrice", string(product, "costPrice"));
        line.addProperty("imageUrl", string(product, "imageUrl"));
        line.addProperty("count", 1);
        line.addProperty("discount", 100);
        line.addProperty("state", "1".equals(string(product, "isShelves")) ? 2 : 0);
        line.add("sell_price", field("sell_price", "售价", string(product, "sellPrice")));
        line.add("dis_count", field("dis_count", "折扣(%)", "100"));
        line.add("co_unt", field("co_unt", "数量", "1"));
        line.add("tax_rate", field("tax_rate", "税率(%)", string(product, "taxRate")));
        line.add("sub_total", field("sub_total", "小计", ""));
        line.add("cost_price", field("cost_price", "成本价", string(product, "costPrice")));
        line.add("me_mo", field("me_mo", "备注", ""));
        line.add("special_money", field("special_money", "特价", ""));
        line.add("im_age", field("im_age", "图片", string(product, "imageUrl")));
        if (product.has("extendAttrs")) {
            line.add("extend_attr", field("extend_attr", "扩展属性", ""));
        }
        JsonArray fields = new JsonArray();
        if (!string(product, "specInfoStr").isEmpty()) {
            fields.add(field("specInfoStr", "规格", string(product, "specInfoStr")));
        }
        line.add("fieldList", fields);
        return line;
    }

    /**
     * The product's extended attributes as form fields, holding the values of extendValue
     * ([{id, value, name}]: a choice by the id of its option, a text by the attribute's id).
     */
    private JsonArray extendAttrs(StubServer.Request request) {
        request.requireUser();
        JsonObject product = product(request);
        Map<String, String> chosen = new HashMap<>();
        if (!request.param("extendValue").isEmpty()) {
            for (JsonElement value : JsonParser.parseString(request.param("extendValue")).getAsJsonArray()) {
                chosen.put(string(value.getAsJsonObject(), "id"), string(value.getAsJsonObject(), "value"));
            }
        }
        JsonArray fields = new JsonArray();
        if (!product.has("extendAttrs")) {
            return fields;
        }
        for (JsonElement element : server.seed.getAsJsonArray("productExtendAttrs")) {
            JsonObject attr = element.getAsJsonObject();
            if (!("," + string(product, "extendAttrs") + ",").contains("," + string(attr, "id") + ",")) {
                continue;
            }
            JsonObject field = new JsonObject();
            field.addProperty("id", string(attr, "id"));
            field.addProperty("fieldName", string(attr, "id"));
            field.addProperty("displayName", string(attr, "name"));
            if (attr.has("options")) {
                field.addProperty("fieldType", "fieldRadio");
                JsonArray options = new JsonArray();
                for (JsonElement o : attr.getAsJsonArray("options")) {
                    JsonObject option = o.getAsJsonObject().deepCopy();
                    option.addProperty("isDefault", chosen.containsKey(string(option, "id")) ? 1 : 0);
                    options.add(option);
                }
                field.add("fieldValue", options);
            } else {
                field.addProperty("fieldType", "fieldText");
                field.addProperty("fieldValue", chosen.containsKey(string(attr, "id")) ? chosen.get(string(attr, "id")) : "");
            }
            fields.add(field);
        }
        return fields;
    }

    /**
     * The generic detail with the head the product screen reads (productName, isShelves and the
     * module's businessName in "dataInfo") and its fields under "list"; the money fields are left
     * out unless isShowMoney is 1, and the extended attributes are given as their [{name, value}].
     */
    private JsonObject detail(StubServer.Endpoint generic, StubServer.Request request) {
        JsonObject answer = (JsonObject) generic.handle(request);
        JsonObject info = answer.getAsJsonObject("dataInfo");
        info.addProperty("productName", string(info, "name"));
        info.addProperty("businessName", string(productModule(), "businessName"));
        JsonArray list = new JsonArray();
        for (JsonElement element : answer.getAsJsonArray("fields")) {
            JsonObject field = element.getAsJsonObject();
            String type = string(field, "fieldType");
            if (type.equals("fieldMoney") && !request.param("isShowMoney").equals("1")) {
                continue;
            }
            if (type.equals("fieldProductExtend")) {
                String value = string(field, "fieldValue");
                field.add("fieldValue", value.isEmpty() ? new JsonArray() : JsonParser.parseString(value));
            }
            list.add(field);
        }
        answer.add("list", list);
        return answer;
    }
}
