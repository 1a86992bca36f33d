/*
 * Part of the server stand-in (see StubServer): the lists the form fields' pickers read. The
 * records come from seed.json and are kept in memory; the customers are the customer module's
 * records, kept by ModuleEndpoints.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class FieldEndpoints {

    private final JsonObject store;
    private final List<JsonObject> customers;

    private FieldEndpoints(StubServer server, ModuleEndpoints modules) {
        store = server.seed.deepCopy();
        customers = modules.records("customer");
    }

    /** Registers the pickers' lists; the answer keeps them for the parts that change them. */
    static FieldEndpoints register(StubServer server, ModuleEndpoints modules) {
        FieldEndpoints field = new FieldEndpoints(server, modules);
        server.on("/customerApi/relationDatas", request -> field.customerRelationDatas(request));
        server.on("/customerApi/getCutomerTypes", request -> {
            request.requireUser();
            return field.records("customerTypes");
        });
        server.on("/customerInvoiceApi/list", request -> field.ofCustomer("customerInvoices", request));
        server.on("/customerConsigneeApi/list", request -> field.ofCustomer("customerConsignees", request));
        server.on("/linkmanApi/list", request -> {
            JsonObject answer = new JsonObject();
            answer.add("linkmans", field.ofCustomer("linkmen", request));
            return answer;
        });
        server.on("/visitRecordApi/getNearCustomers", request -> field.nearCustomers(request));
        server.on("/workOrderApi/searchProduct", request -> field.orderProducts(request));
        server.on("/processApi/getProcessList", request -> field.matching("businessProcesses", request, "businessId", "dataId"));
        server.on("/quotationApi/quotationStageList", request -> field.matching("quotationStages", request, "quotationId"));
        return field;
    }

    /** The kept records of a kind (customerInvoices, customerConsignees, linkmen...). */
    JsonArray records(String kind) {
        return store.getAsJsonArray(kind);
    }

    /** The records whose fields equal the request's parameters of the same names. */
    private JsonArray matching(String kind, StubServer.Request request, String... keys) {
        request.requireUser();
        JsonArray answer = new JsonArray();
        for (JsonElement element : records(kind)) {
            JsonObject record = element.getAsJsonObject();
            boolean match = true;
            for (String key : keys) {
                match &= record.get(key).getAsString().equals(request.param(key));
            }
            if (match) {
                answer.add(record);
            }
        }
        return answer;
    }

    private JsonArray ofCustomer(String kind, StubServer.Request request) {
        return matching(kind, request, "customerId");
    }

    /**
     * The customers to relate a record to: those of ownerId (all without one) whose name holds the
     * keyword, one page of pageSize as {"total": pages, "list": [...]}.
     */
    private JsonObject customerRelationDatas(StubServer.Request request) {
        request.requireUser();
        String ownerId = request.param("ownerId");
        String keyword = request.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject customer : customers) {
            if ((ownerId.isEmpty() || ownerId.equals(customer.get("ownerUserId").getAsString()))
                    && customer.get("name").getAsString().contains(keyword)) {
                found.add(customer);
            }
        }
        return StubServer.page(found, request);
    }

    /**
     * The customers with a location (lat, lng) within 5 km of lat, lng whose name holds the
     * keyword, nearest first, each with its distance in metres.
     */
    private JsonArray nearCustomers(StubServer.Request request) {
        request.requireUser();
        double lat = Double.parseDouble(request.param("lat"));
        double lng = Double.parseDouble(request.param("lng"));
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject customer : customers) {
            if (!customer.has("lat")) {
                continue;
            }
            int distance = (int) metres(lat, lng, customer.get("lat").getAsDouble(), customer.get("lng").getAsDouble());
            if (distance <= 5000 && customer.get("name").getAsString().contains(request.param("keyword"))) {
                JsonObject row = new JsonObject();
                row.add("id", customer.get("id"));
                row.add("customerName", customer.get("name"));
                row.add("address", customer.get("address"));
                row.addProperty("distance", distance);
                near.add(row);
            }
        }
        near.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        JsonArray answer = new JsonArray();
        near.forEach(answer::add);
        return answer;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The product lines of orders whose product name or number holds keyword and whose order
     * number holds orderNum, ordered within timeRange (0 all, 1 to 4: the last 1, 3, 6 or 12
     * months).
     */
    private JsonArray orderProducts(StubServer.Request request) {
        request.requireUser();
        String keyword = request.param("keyword");
        int[] months = {0, 1, 3, 6, 12};
        int range = months[request.number("timeRange", 0)];
        String since = range == 0 ? "" : LocalDate.now().minusMonths(range).toString();
        JsonArray answer = new JsonArray();
        for (JsonElement element : records("orderProducts")) {
            JsonObject line = element.getAsJsonObject();
            if ((line.get("productName").getAsString().contains(keyword) || line.get("productNum").getAsString().contains(keyword))
                    && line.get("orderName").getAsString().contains(request.param("orderNum"))
                    && line.get("addTime").getAsString().compareTo(since) >= 0) {
                answer.add(line);
            }
        }
        return answer;
    }
}
