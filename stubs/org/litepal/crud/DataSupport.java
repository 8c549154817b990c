// Replacement for LitePal's DataSupport: models saved to and read from one SQLite database, one table per model class.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A model's table is named after its simple class name. Its columns are the model's non-static,
 * non-transient fields of number, boolean and String types; the field {@code id} is the
 * INTEGER PRIMARY KEY AUTOINCREMENT column. Tables are created on first use.
 */
public class DataSupport {

    /**
     * Fixed name and version 1 here: LitePal takes the database name, version and mapped classes
     * from litepal.xml, which this stub does not read.
     */
    private static final String DATABASE_NAME = "litepal.db";

    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<String> createdTables = new HashSet<>();

    /**
     * Inserts the model when its id is 0 and stores the new id in it; otherwise updates its row.
     */
    public synchronized boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = open(modelClass);
        String table = modelClass.getSimpleName();
        ContentValues values = new ContentValues();
        for (Field field : columnFields(modelClass)) {
            putValue(values, field, this);
        }
        Field idField = idField(modelClass);
        long id = idField == null ? 0 : readId(idField, this);
        if (id > 0) {
            if (db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            values.put("id", id);
        }
        long newId = db.insert(table, null, values);
        if (newId == -1) {
            return false;
        }
        if (idField != null) {
            writeId(idField, this, newId);
        }
        return true;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> found = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null, -1, 0);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * @param conditions the WHERE clause with ? placeholders, then one argument per placeholder
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String order, int limit, int offset) {
        SQLiteDatabase db = open(modelClass);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(modelClass.getSimpleName());
        if (selection != null && selection.length() > 0) {
            sql.append(" WHERE ").append(selection);
        }
        if (order != null && order.length() > 0) {
            sql.append(" ORDER BY ").append(order);
        }
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), args);
        try {
            List<Field> fields = columnFields(modelClass);
            Field idField = idField(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    readValue(cursor, field, model);
                }
                if (idField != null) {
                    writeId(idField, model, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static synchronized SQLiteDatabase open(Class<?> modelClass) {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) {
            // a new Application (as each Robolectric test makes) gets its own database
            helperContext = context;
            createdTables.clear();
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                // Empty: a field added to a model never becomes a column of an existing table
                // here, while LitePal alters its tables when the version in litepal.xml rises.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = modelClass.getSimpleName();
        if (!createdTables.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columnFields(modelClass)) {
                sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return db;
    }

    private static String columnType(Class<?> type) {
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : "INTEGER";
    }

    /**
     * Only String, boolean and the java.lang number types become columns here, so other fields are
     * skipped; LitePal also stores fields such as java.util.Date.
     */
    private static boolean isColumnType(Class<?> type) {
        return type == String.class || type == boolean.class || type == Boolean.class
                || (type.isPrimitive() && type != char.class && type != void.class)
                || (Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang."));
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || !isColumnType(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ("id".equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static long readId(Field idField, Object model) {
        try {
            Object value = idField.get(model);
            return value instanceof Number ? ((Number) value).longValue() : 0;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeId(Field idField, Object model, long id) {
        try {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(model, (int) id);
            } else if (type == long.class || type == Long.class) {
                idField.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void putValue(ContentValues values, Field field, Object model) {
        String name = field.getName();
        try {
            Object value = field.get(model);
            if (value == null) {
                values.putNull(name);
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(name, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(name, ((Number) value).longValue());
            } else {
                values.put(name, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readValue(Cursor cursor, Field field, Object model) {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        try {
            if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(model, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(model, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                field.set(model, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, cursor.getInt(index) != 0);
            } else if (type == float.class || type == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(model, cursor.getDouble(index));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A no-argument constructor is required here; LitePal can also build a model through another
     * constructor, passing default values for its parameters.
     */
    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("model " + modelClass.getName() + " needs a no-argument constructor", e);
        }
    }
}
