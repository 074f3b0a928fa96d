/*
 * Fluent holder of one query for an entity class: each setter stores its part and returns this,
 * and the getters hand the parts out as SQL pieces.
 */
package com.belvaro.common.database.sqlite;

/**
 * 某个实体类的查询：条件、排序与条数。
 */
public class Selector<T> {

    private final Class<T> entityType;
    private WhereBuilder where;
    private String orderBy;
    private int limit;

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<T>(entityType);
    }

    /**
     * This replaces any earlier condition instead of combining with it; build compound conditions
     * on one WhereBuilder with and/or.
     */
    public Selector<T> where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector<T> where(String column, String op, Object value) {
        return where(WhereBuilder.b(column, op, value));
    }

    /**
     * The column is quoted; orderBy("name", true) gives "name" DESC. A second call replaces the
     * first.
     */
    public Selector<T> orderBy(String column, boolean desc) {
        this.orderBy = WhereBuilder.quote(column) + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Zero or a negative value means no limit and yields null; limit(20) yields "20".
     */
    public String getLimit() {
        return limit > 0 ? String.valueOf(limit) : null;
    }
}
