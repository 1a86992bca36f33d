/*
 * Process-wide static registry of business modules, filled from JSON cached by CacheStore.
 * loadTables parses the function list into id and type maps plus per-category lists. loadModules
 * parses the add-function list into the module list and a businessId to model-type JSON map, which
 * BusinessNavigator reads when choosing a customer type. Until the matching load method runs,
 * lookups miss and lists are empty. The getters hand out the live collections, so changes made by
 * callers alter the registry.
 */
package com.obnefen.volafox.ui.base;

import android.text.TextUtils;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.utils.Logger;
import com.obnefen.volafox.utils.prefs.AppSettings;
import com.obnefen.volafox.utils.prefs.CacheStore;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessTables {
     /**
      * Selected business id and type. This class only stores and returns them through its setters
      * and getters, and no lookup here reads them.
      */
     private static int currentId;
     private static int currentType;
      /**
       * Keyed by businessId and by businessType. A later entry with the same key replaces an
       * earlier one, and loading goes oa, crm, outside, then statistic.
       */
      private static HashMap<Integer, BusinessItem> tablesById = new
              HashMap<Integer, BusinessItem>();
      private static HashMap<Integer, BusinessItem> tablesByType = new
              HashMap<Integer, BusinessItem>();
      private static ArrayList<BusinessItem> allTables = new ArrayList<>();
      private static ArrayList<BusinessItem> oaTables = new ArrayList<>();
      private static ArrayList<BusinessItem> crmTables = new ArrayList<>();
      private static ArrayList<BusinessItem> outsideTables = new ArrayList<>();
      private static ArrayList<BusinessItem> statisticTables = new
              ArrayList<>();
      private static ArrayList<BusinessItem> reportTables = new ArrayList<>();
      private static ArrayList<JSONObject> moduleList = new ArrayList<>();
      /**
       * Maps businessId to the raw modelType JSON string, which BusinessNavigator parses later.
       */
      private static HashMap<Integer, String> modelTypes = new HashMap<>();


    public static int getCurrentId( ) {
        return currentId;
    }
     /**
      * A miss returns a new placeholder with id and type -1 and an empty name, which is not stored
      * in the maps. So getBusinessId gives -1 for any type that was not loaded.
      */
     public static BusinessItem findByType(JYBusinessType type) {
        return tablesByType.get(type.getBusinessType()) == null ? new
                BusinessItem(-1, -1, "") : tablesByType.get(type
                .getBusinessType());

    }

     public static void setCurrentId(int currentId) {
        BusinessTables.currentId = currentId;
    }

     public static int getCurrentType() {
        return currentType;
    }

    public static int getBusinessId(JYBusinessType type) {
        return findByType(type).getBusinessId();
    }

     public static void setCurrentType(int currentType) {
        BusinessTables.currentType = currentType;
    }

    /**
     * Returns the same kind of unstored placeholder as findByType on a miss.
     */
    public static BusinessItem findById(int id) {
        return tablesById.get(id) == null ? new BusinessItem(-1, -1, "") :
                tablesById.get
                (id);
    }
     /**
      * An empty cache leaves previous contents untouched. Otherwise every table collection is
      * cleared before parsing, so if the outer JSON fails to parse, all of them end up empty.
      * Missing arrays are skipped by the null checks in the loop conditions.
      */
     public static void loadTables() {
        String json = CacheStore.getFunctionList();
         if (!StringUtils.isEmpty(json)) {
            try {
                tablesById.clear();
                tablesByType.clear();
                allTables.clear();
                oaTables.clear();
                crmTables.clear();
                outsideTables.clear();
                statisticTables.clear();
                reportTables.clear();

                JSONObject jsonUser = new JSONObject(json);
                JSONArray oaArray = jsonUser.optJSONArray("oaTables");
                JSONArray crmArray = jsonUser.optJSONArray("crmTables");
                JSONArray outsideArray = jsonUser.optJSONArray
                        ("outsideTables");
                JSONObject statisticObject = jsonUser.optJSONObject
                        ("statisticTables");
                BusinessItem item;

                for (int i = 0; oaArray != null && i < oaArray.length(); i++) {
                    JSONObject object = oaArray.optJSONObject(i);
                    item = new BusinessItem(object.optInt("businessId"),
                            object.optInt("businessType"), object
                            .optString("businessName"));
                    allTables.add(item);
                    oaTables.add(item);
                    tablesById.put(item.getBusinessId(), item);
                    tablesByType.put(item.getBusinessType(), item);
                }
                for (int i = 0; crmArray != null && i < crmArray.length(); i++) {
                    JSONObject object = crmArray.optJSONObject(i);
                    item = new BusinessItem(object.optInt("businessId"),
                            object.optInt("businessType"), object
                            .optString("businessName"));
                    // 客户询盘设置，保存在本地
                    String inquiry = object.optString("inquiry");
                    // Entries without an inquiry value leave the stored setting unchanged.
                    if (!TextUtils.isEmpty(inquiry)) {
                        Logger.log("inquiry= " + inquiry);
                        AppSettings.saveInquiry(inquiry);
                    }
                    allTables.add(item);
                    crmTables.add(item);
                    tablesById.put(item.getBusinessId(), item);
                    tablesByType.put(item.getBusinessType(), item);
                }
                for (int i = 0; outsideArray != null && i < outsideArray.length(); i++) {
                    JSONObject object = outsideArray.optJSONObject(i);
                    item = new BusinessItem(object.optInt("businessId"),
                            object.optInt("businessType"), object
                            .optString("businessName"));
                    allTables.add(item);
                    outsideTables.add(item);
                    tablesById.put(item.getBusinessId(), item);
                    tablesByType.put(item.getBusinessType(), item);
                }
                // The statistic section is a single object rather than an array. It adds one item
                // only when it is present and not an empty {} object.
                if (statisticObject != null && !StringUtils.isEmpty(
                        statisticObject
                        .toString())&&!"{}".equals(statisticObject.toString
                        ())) {
                    item = new BusinessItem(statisticObject.optInt
                            ("businessId"), statisticObject.optInt
                            ("businessType"), statisticObject.optString
                            ("businessName"));
                    allTables.add(item);
                    statisticTables.add(item);
                    tablesById.put(item.getBusinessId(), item);
                    tablesByType.put(item.getBusinessType(), item);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }




     /**
      * Does nothing when the cache is empty. Otherwise the list is rebuilt with a fixed
      * placeholder entry at index 0, with businessType and businessId -1, ahead of the cached
      * entries; that placeholder has no modelTypes entry.
      */
     public static void loadModules() {
        String json = CacheStore.getAddFunctionList();
        if (!StringUtils.isEmpty(json)) {

            moduleList.clear();
            modelTypes.clear();
            String json_common_circle = "{" +
                    "\"businessName\":\"同事圈\"," +
                    "\"businessType\":-1," +
                    "\"businessId\":-1" + "}";
            try {
                JSONObject common_circle = new JSONObject(json_common_circle);
                moduleList.add(common_circle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // A parse failure here still leaves the placeholder entry in moduleList, and
                // modelTypes stays empty.
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // For example, an entry {"businessId":7,"modelType":"[{\"id\":3}]"} maps 7 to
                    // that string, which startCustomerSelect turns into a direct add with type id
                    // 3.
                    modelTypes.put(jsonObject.optInt("businessId"), jsonObject
                            .optString("modelType"));
                    moduleList.add(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

     /**
      * Returns the internal map itself, not a copy, as do the other getters below.
      */
     public static HashMap<Integer, BusinessItem> getTablesById() {
        return tablesById;
    }
    public static HashMap<Integer, String> getModelTypes() {
        return modelTypes;
    }
     public static ArrayList<BusinessItem> getCrmTables() {
        return crmTables;
    }
     public static ArrayList<BusinessItem> getOaTables() {
        return oaTables;
    }
     public static ArrayList<BusinessItem> getOutsideTables() {
        return outsideTables;
    }
     public static ArrayList<BusinessItem> getStatisticTables() {
        return statisticTables;
    }
     public static ArrayList<JSONObject> getModules() {
        return moduleList;
    }
}
