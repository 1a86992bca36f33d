/*
 * Stores and reads JYContact and JYDept rows through LitePal's DataSupport API. Contact queries
 * order by username in the database, then re-sort the list in memory with JYComparator("initial"),
 * so the comparator sets the final order. Comma-separated id strings, each optionally in single
 * quotes, become parameterized "in" clauses: appendIn writes the placeholders and collects the
 * arguments, unquote strips the quotes, and toConditions packs both for DataSupport.where.
 */
package com.obnefen.volafox.core.db;

import android.text.TextUtils;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DBManager {

    public static void clearAllContact() {
        DataSupport.deleteAll(JYContact.class);
    }

    public static List<JYContact> queryAllContact() {
        List<JYContact> arr = DataSupport.order("username").find(JYContact.class);
        // The in-memory sort replaces the username order from the database.
        Collections.sort(arr,new JYComparator("initial"));
        return arr;
    }

    /**
     * Matches deptid against deptId. When powerDeptIds is neither empty nor "0", deptid must also
     * be in powerDeptIds. Example: powerDeptIds "1,2" and deptId "2,3" build deptid in (?,?) and
     * deptid in (?,?) with arguments 1,2,2,3, which matches only dept 2.
     */
    public static List<JYContact> queryContactByDeptIds(String powerDeptIds,String deptId) {
        List<JYContact> arr;
        if(StringUtils.isEmpty(powerDeptIds)||"0".equals(powerDeptIds)){
            StringBuilder strWhere = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendIn(strWhere, args, "deptid", deptId);
            arr = DataSupport.where(toConditions(strWhere, args)).order("username").find(JYContact.class);
        }else {
            StringBuilder strWhere = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendIn(strWhere, args, "deptid", powerDeptIds);
            strWhere.append(" and ");
            appendIn(strWhere, args, "deptid", deptId);
            arr = DataSupport.where(toConditions(strWhere, args)).order("username").find(JYContact.class);
        }
        Collections.sort(arr, new JYComparator("initial"));
        return arr;
    }



    /**
     * An empty or "0" powerDeptIds returns every contact; otherwise only contacts whose deptid is
     * in that list are returned.
     */
    public static List<JYContact> queryContactByDeptIds(String powerDeptIds) {
        List<JYContact> arr;
        if(StringUtils.isEmpty(powerDeptIds)||"0".equals(powerDeptIds)){
            arr = DataSupport.order("username").find(JYContact.class);
        }else {
            StringBuilder strWhere = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendIn(strWhere, args, "deptid", powerDeptIds);
            arr = DataSupport.where(toConditions(strWhere, args)).order("username").find(JYContact.class);
        }
        Collections.sort(arr,new JYComparator("initial"));
        return arr;
    }

    /**
     * Filters on userid in powerUserIds. A powerDeptIds that is neither empty nor "0" also
     * requires deptid to be in it.
     */
    public static List<JYContact> queryContactByPowerUserIds(String powerDeptIds,String powerUserIds) {
        List<JYContact> arr;
        if(StringUtils.isEmpty(powerDeptIds)||"0".equals(powerDeptIds)){
            StringBuilder strWhere = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendIn(strWhere, args, "userid", powerUserIds);
            arr = DataSupport.where(toConditions(strWhere, args)).order("username").find(JYContact.class);
        }else {
            StringBuilder strWhere = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendIn(strWhere, args, "deptid", powerDeptIds);
            strWhere.append(" and ");
            appendIn(strWhere, args, "userid", powerUserIds);
            arr = DataSupport.where(toConditions(strWhere, args)).order("username").find(JYContact.class);
        }
        Collections.sort(arr,new JYComparator("initial"));
        return arr;
    }

    /**
     * Returns the first matching row, or null if there is none. String.valueOf turns a null userId
     * into the text "null", which is then matched as a value.
     */
    public static JYContact queryContactBean(String userId) {
        Iterator itr = DataSupport.where("userId = ?", String.valueOf(userId)).find(JYContact.class).iterator();
        if (itr.hasNext()) {
            return (JYContact) itr.next();
        }
        return null;
    }

    /**
     * A null or empty userIds returns an empty list. Several ids use an in clause and are sorted
     * by JYComparator. A single id is matched by equality and keeps the database order.
     */
    public static List<JYContact> queryContactByUserIds(String userIds) {
        List<JYContact> arr = new ArrayList<JYContact>();
        if (TextUtils.isEmpty(userIds)) {
        } else if (userIds.contains(",")) {
            StringBuilder strWhere = new StringBuilder();
            List<String> args = new ArrayList<String>();
            appendIn(strWhere, args, "userId", userIds);
            arr = DataSupport.order("username").where(toConditions(strWhere, args)).find(JYContact.class);
            Collections.sort(arr,new JYComparator("initial"));
        } else {
            String userid = unquote(userIds);
            arr = DataSupport.where("userId = ?", userid).find(JYContact.class);
        }
        return arr;
    }

    /**
     * Writes one placeholder per comma-separated id and adds the ids to args in the same order, so
     * each placeholder lines up with its argument. Example: "'7', 9" gives deptid in (?,?) with
     * arguments 7 and 9. split drops trailing empty pieces, so "1,2," gives two placeholders.
     */
    private static void appendIn(StringBuilder where, List<String> args, String column, String ids) {
        where.append(column).append(" in (");
        String[] parts = String.valueOf(ids).split(",");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                where.append(",");
            }
            where.append("?");
            args.add(unquote(parts[i]));
        }
        where.append(")");
    }

    private static String unquote(String id) {
        String value = id.trim();
        // After trimming, one pair of outer quotes is removed, so "'42'" becomes 42; the length
        // check leaves a lone quote unchanged.
        if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * Element 0 holds the clause and the elements after it hold the bound values, e.g. [deptid in
     * (?,?), 7, 9].
     */
    private static String[] toConditions(StringBuilder where, List<String> args) {
        String[] conditions = new String[args.size() + 1];
        conditions[0] = where.toString();
        for (int i = 0; i < args.size(); i++) {
            conditions[i + 1] = args.get(i);
        }
        return conditions;
    }

    public static void saveAllContact(List<JYContact> contactList) {
        DataSupport.saveAll(contactList);
    }

    public static List<JYDept> queryAllDept() {
        List<JYDept> arr = DataSupport.order("path").find(JYDept.class);
        Collections.sort(arr, new Comparator<JYDept>() {
            @Override
            public int compare(JYDept leftDept, JYDept rightDept) {
                return leftDept.getPath().compareTo(rightDept.getPath());
            }
        });
        return arr;
    }

    public static void saveAllDept(List<JYDept> deptList) {
        DataSupport.saveAll(deptList);
    }

    public static void clearAllDept() {
        DataSupport.deleteAll(JYDept.class);
    }


}
