/*
 * Stand-in for LitePal, which no registry serves here, written from the app's calls.
 */
package org.litepal.crud;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class of the models. A model class is stored in a table named after the class (its simple
 * name), with an auto id column "id" and one column per non-static, non-transient field of the
 * model and its superclasses below DataSupport: String is TEXT, int/long/boolean (and their boxes)
 * INTEGER, double/float (and their boxes) REAL; fields of other types are not stored. Column names
 * are the field names, so queries may name them in any case, as SQLite compares names
 * case-insensitively. The table is made on the first use of its class, and columns that a newer
 * model adds are added to an older table. A model must have a no-argument constructor and should
 * not declare a field named id.
 *
 * Conditions are LitePal's: the clause first, then the values bound to its placeholders in order,
 * e.g. {@code where("deptid in (?,?)", "3", "7")}.
 */
public class DataSupport {

    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<Class<?>, String>();

    static {
        SQL_TYPES.put(String.class, "TEXT");
        for (Class<?> type : Arrays.<Class<?>>asList(int.class, Integer.class, long.class, Long.class,
                boolean.class, Boolean.class)) {
            SQL_TYPES.put(type, "INTEGER");
        }
        for (Class<?> type : Arrays.<Class<?>>asList(double.class, Double.class, float.class, Float.class)) {
            SQL_TYPES.put(type, "REAL");
        }
    }

    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<Class<?>, List<Field>>();

    /** Tables made or checked in preparedDatabase; forgotten when Connector opens another one. */
    private static final Set<String> preparedTables = new HashSet<String>();
    private static SQLiteDatabase preparedDatabase;

    /** Deletes the rows matching the conditions, or every row when there are none. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database(modelClass);
        return db.delete(quote(tableName(modelClass)), whereClause(conditions), whereArgs(conditions));
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** Inserts every model of the collection as a new row, in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                insert(database(model.getClass()), model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Runs a ClusterQuery: the rows of modelClass's table that match, in the given order. */
    static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy) {
        SQLiteDatabase db = database(modelClass);
        List<T> models = new ArrayList<T>();
        Cursor cursor = db.query(quote(tableName(modelClass)), null, whereClause(conditions),
                whereArgs(conditions), null, null, orderBy);
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName() + " rows", e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else {
            return cursor.getFloat(index);
        }
    }

    private static void insert(SQLiteDatabase db, Object model) {
        List<Field> fields = columns(model.getClass());
        String table = quote(tableName(model.getClass()));
        if (fields.isEmpty()) {
            db.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
            return;
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        Object[] values = new Object[fields.size()];
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                names.append(i == 0 ? "" : ",").append(quote(field.getName()));
                marks.append(i == 0 ? "?" : ",?");
                Object value = field.get(model);
                values[i] = value instanceof Boolean ? (((Boolean) value) ? 1L : 0L) : value;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot save " + model.getClass().getName(), e);
        }
        db.execSQL("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values);
    }

    /** The database, with modelClass's table made (or brought up to its fields) on first use. */
    private static SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db != preparedDatabase) {
            preparedTables.clear();
            preparedDatabase = db;
        }
        String table = tableName(modelClass);
        if (preparedTables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", ").append(quote(field.getName())).append(' ').append(SQL_TYPES.get(field.getType()));
            }
            db.execSQL(sql.append(")").toString());

            Set<String> existing = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            } finally {
                cursor.close();
            }
            for (Field field : columns(modelClass)) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName())
                            + " " + SQL_TYPES.get(field.getType()));
                }
            }
        }
        return db;
    }

    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = columnCache.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !field.isSynthetic() && SQL_TYPES.containsKey(field.getType())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            columnCache.put(modelClass, fields);
        }
        return fields;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String whereClause(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0].isEmpty() ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
