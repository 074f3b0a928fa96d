/*
 * Maps annotated entity classes to SQLite tables by reflection. A per-class TableInfo, cached
 * statically, lists the id field and the @Column fields with their column names; prepare fetches
 * it and creates the table once per FunnyDB. Writes go through putValue, which turns field values
 * into ContentValues. Reads build each entity with its no-argument constructor and fill it through
 * readRow and write, which convert cursor values back to field types. Public operations
 * synchronize on the instance, which also guards checkedTables.
 */
package com.belvaro.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.common.database.annotation.Column;
import com.belvaro.common.database.annotation.Id;
import com.belvaro.common.database.annotation.Table;
import com.belvaro.common.database.sqlite.Selector;
import com.belvaro.common.database.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 以注解描述的实体存取 SQLite：类上 @Table 给出表名，@Id 字段为自增主键，@Column 字段为普通列。
 * 表在第一次使用时按字段类型建立（整数、布尔为 INTEGER，浮点为 REAL，其他为 TEXT）。
 */
public class FunnyDB {

    /**
     * Static because a class's mapping does not depend on the database, and concurrent because
     * separate FunnyDB instances lock only themselves; if two threads build the same entry, the
     * later put replaces an equal one.
     */
    private static final Map<Class<?>, TableInfo> tableInfos = new ConcurrentHashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase db;
    /**
     * Kept per instance because another database file may still lack the table; a plain HashSet is
     * enough because prepare runs only inside synchronized methods.
     */
    private final Set<String> checkedTables = new HashSet<String>();

    public FunnyDB(SQLiteDatabase db) {
        this.db = db;
    }

    public static FunnyDB create(Context context, String dbName) {
        return new FunnyDB(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    /**
     * 主键为 0 时新增一行并回填主键，否则按主键替换整行。
     */
    public synchronized void saveOrUpdate(Object entity) {
        TableInfo table = prepare(entity.getClass());
        ContentValues values = new ContentValues();
        for (int i = 0; i < table.fields.size(); i++) {
            putValue(values, table.columns.get(i), read(table.fields.get(i), entity));
        }
        // The id field must hold a number; a null wrapper id throws here.
        long id = ((Number) read(table.idField, entity)).longValue();
        if (id == 0) {
            // The id is left out of values, so AUTOINCREMENT assigns it; insertOrThrow raises
            // SQLException on failure, and the new rowid, such as 5, is written back into the
            // entity.
            long rowId = db.insertOrThrow(table.quotedName, null, values);
            write(table.idField, entity, rowId);
        } else {
            putValue(values, table.idColumn, id);
            // REPLACE deletes any row with this id and inserts the new one, so every column is
            // overwritten, and an id with no row creates a row with that id.
            db.insertWithOnConflict(table.quotedName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * 按主键删除。
     */
    public synchronized void delete(Object entity) {
        TableInfo table = prepare(entity.getClass());
        Object id = read(table.idField, entity);
        // An entity that was never saved, with id 0, matches no row, because AUTOINCREMENT keys
        // start at 1.
        db.delete(table.quotedName, WhereBuilder.quote(table.idColumn) + " = ?", new String[]{String.valueOf(id)});
    }

    /**
     * where 为 null 时删除全部。
     */
    public synchronized void delete(Class<?> entityType, WhereBuilder where) {
        TableInfo table = prepare(entityType);
        // A null where passes a null clause, which deletes every row.
        db.delete(table.quotedName, where == null ? null : where.getSql(), where == null ? null : where.getArgs());
    }

    /**
     * 没有符合条件的行时返回 null。
     */
    public synchronized <T> T findFirst(Selector<T> selector) {
        // The fixed limit "1" replaces whatever limit the selector holds.
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T> List<T> findAll(Selector<T> selector) {
        return query(selector, selector.getLimit());
    }

    public synchronized void close() {
        db.close();
    }

    private <T> List<T> query(Selector<T> selector, String limit) {
        TableInfo table = prepare(selector.getEntityType());
        WhereBuilder where = selector.getWhere();
        // A null column list selects all columns, so readRow can find each one by name.
        Cursor cursor = db.query(table.quotedName, null, where == null ? null : where.getSql(),
                where == null ? null : where.getArgs(), null, null, selector.getOrderBy(), limit);
        List<T> result = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                // Each entity needs a no-argument constructor reachable by reflection; any
                // reflective failure becomes IllegalStateException, and the cursor is still
                // closed.
                T entity = selector.getEntityType().getDeclaredConstructor().newInstance();
                // The id is read first, then each @Column field by name; a column absent from the
                // result leaves its field unchanged.
                readRow(cursor, table.idColumn, table.idField, entity);
                for (int i = 0; i < table.fields.size(); i++) {
                    readRow(cursor, table.columns.get(i), table.fields.get(i), entity);
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    private TableInfo prepare(Class<?> type) {
        TableInfo table = tableInfos.get(type);
        if (table == null) {
            table = new TableInfo(type);
            tableInfos.put(type, table);
        }
        // add returns true only the first time this instance sees a table, so CREATE TABLE IF NOT
        // EXISTS runs once per table per FunnyDB; an existing table is never altered, so it keeps
        // the columns it had when it was first created.
        if (checkedTables.add(table.quotedName)) {
            // For an id column id and one String column name, this builds CREATE TABLE IF NOT
            // EXISTS table (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT), with each name
            // passed through WhereBuilder.quote.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.quotedName).append(" (")
                    .append(WhereBuilder.quote(table.idColumn)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 0; i < table.fields.size(); i++) {
                sql.append(", ").append(WhereBuilder.quote(table.columns.get(i))).append(' ')
                        .append(sqlType(table.fields.get(i).getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        // Checked before isPrimitive, because float and double are primitive too and would
        // otherwise become INTEGER.
        if (type == double.class || type == float.class || type == Double.class || type == Float.class) {
            return "REAL";
        }
        // Boolean is not a Number, so it is named here; the remaining primitives, such as int,
        // long and boolean, are INTEGER, and String or any other object is TEXT.
        if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            // Booleans are checked before Number and stored as 1 or 0.
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            // Floating types keep their fraction, while every remaining Number goes through
            // longValue.
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            // Anything else is stored as its toString() text.
            values.put(column, value.toString());
        }
    }

    private static void readRow(Cursor cursor, String column, Field field, Object entity) {
        int index = cursor.getColumnIndex(column);
        // A missing column or SQL NULL leaves the field at its constructor value, such as 0 or
        // null.
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        Object value;
        if (type == String.class) {
            value = cursor.getString(index);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(index);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(index);
        } else if (type == boolean.class || type == Boolean.class) {
            // Any nonzero integer reads as true, matching the 1 or 0 written by putValue.
            value = cursor.getLong(index) != 0;
        } else {
            // Every other type, including int, long, short and byte, is read as long and narrowed
            // in write.
            value = cursor.getLong(index);
        }
        write(field, entity, value);
    }

    private static Object read(Field field, Object entity) {
        try {
            // Fields were made accessible in TableInfo, so the checked exception is only wrapped
            // as unchecked.
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object entity, Object value) {
        Class<?> type = field.getType();
        // Field.set does not narrow long to int or convert between wrapper types, so cursor longs
        // and insert rowids are cast to the field's type first; the cast keeps the low bits, so
        // 70000 written to a short becomes 4464.
        if (value instanceof Long || value instanceof Integer) {
            long v = ((Number) value).longValue();
            if (type == int.class || type == Integer.class) {
                value = (int) v;
            } else if (type == short.class || type == Short.class) {
                value = (short) v;
            } else if (type == byte.class || type == Byte.class) {
                value = (byte) v;
            } else {
                // long, Long and any other field type receive the long unchanged.
                value = v;
            }
        }
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * fields and columns are parallel lists, so index i in columns names the column for the field
     * at index i.
     */
    private static class TableInfo {
        final String quotedName;
        Field idField;
        String idColumn;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();

        TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            // Without @Table, the simple class name is the table name.
            quotedName = WhereBuilder.quote(table != null ? table.name() : type.getSimpleName());
            // getDeclaredFields covers only this class, so superclass fields are not mapped.
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Id id = field.getAnnotation(Id.class);
                Column column = field.getAnnotation(Column.class);
                // @Id is checked first, so a field with both annotations becomes the id; if
                // several fields carry @Id, the last one met replaces the others.
                if (id != null) {
                    field.setAccessible(true);
                    idField = field;
                    idColumn = id.column();
                } else if (column != null) {
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(column.column());
                }
            }
            // Every operation identifies rows by the id column, so a class without one is rejected
            // the first time it is used.
            if (idField == null) {
                throw new IllegalArgumentException(type.getName() + " has no @Id field");
            }
        }
    }
}
