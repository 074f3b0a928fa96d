/*
 * Builds a WHERE fragment and its argument strings in step. Each condition appends a quoted
 * column, a whitelisted operator and one ?, and adds its value to args. Null values add no
 * argument.
 */
package com.belvaro.common.database.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 查询条件：列 运算符 值，多个条件以 AND / OR 连接；值以参数传入 SQL。
 */
public class WhereBuilder {

    private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    private WhereBuilder append(String joiner, String column, String op, Object value) {
        // The operator is trimmed and upper-cased, so " like " passes; a null operator becomes ""
        // and is rejected.
        String operator = op == null ? "" : op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        // The first condition gets no joiner. Conditions are joined without parentheses, so
        // SQLite's AND-before-OR precedence applies.
        if (sql.length() > 0 && joiner != null) {
            sql.append(' ').append(joiner).append(' ');
        }
        // A null value gives IS NULL for = and IS NOT NULL for every other allowed operator.
        if (value == null) {
            sql.append(quote(column)).append("=".equals(operator) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(quote(column)).append(' ').append(operator).append(" ?");
            // Booleans bind as "1"/"0". For example, b("a","=",1).and("b",">",true) gives "a" = ?
            // AND "b" > ? with args "1","1".
            args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        }
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /**
     * Embedded double quotes are doubled, so my"col becomes "my""col".
     */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
