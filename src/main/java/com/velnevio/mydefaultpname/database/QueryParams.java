/*
 * A mutable, chainable set of query conditions and options that BaseDao.build reads back through
 * the getters. The maps keep insertion order, so terms appear in the SQL in the order they were
 * added, and a later call for the same column replaces the earlier value. Exclusions are a list,
 * so one column can be excluded more than once. clear restores the state of a new instance, so one
 * object can be reused.
 */
package com.velnevio.mydefaultpname.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Conditions for a BaseDao query. Every condition is ANDed, except the like terms, which form one
 * OR group (a row matches when any of its columns contains the text).
 */
public class QueryParams {

    private final Map<String, String> filters = new LinkedHashMap<String, String>();
    private final List<String[]> exclusions = new ArrayList<String[]>();
    private final Map<String, String> orLikes = new LinkedHashMap<String, String>();
    /**
     * The collection itself is kept, not its values, so changes made to it before the query runs
     * are seen.
     */
    private final Map<String, Collection<?>> ins = new LinkedHashMap<String, Collection<?>>();
    private final Map<String, String> lessThans = new LinkedHashMap<String, String>();
    private final Map<String, String> greaterThans = new LinkedHashMap<String, String>();
    /**
     * Kept as Boolean, not text, unlike the other condition maps.
     */
    private final Map<String, Boolean> booleans = new LinkedHashMap<String, Boolean>();
    /**
     * Empty means every column is selected.
     */
    private final List<String> columns = new ArrayList<String>();
    /**
     * Raw SQL text; null means no ORDER BY.
     */
    private String orderBy;
    private boolean ascending = true;
    private String groupBy;
    private boolean distinct;
    /**
     * Boxed so null can mean no LIMIT.
     */
    private Long limit;

    /** column = value */
    public QueryParams put(String column, String value) {
        // A null value is kept and later becomes IS NULL.
        filters.put(column, value);
        return this;
    }

    /** column = value; a Boolean is compared as a boolean column (whereBoolean). */
    public QueryParams put(String column, Object value) {
        // Example: put("hidden", true) goes to booleans, put("id", 5) stores "5", and put("x",
        // null) stores null.
        if (value instanceof Boolean) {
            return whereBoolean(column, (Boolean) value);
        }
        return put(column, value == null ? null : String.valueOf(value));
    }

    /** column &lt;&gt; value */
    public QueryParams exclude(String column, Object value) {
        // Stored as text, like put; a null value turns into IS NOT NULL.
        exclusions.add(new String[]{column, value == null ? null : String.valueOf(value)});
        return this;
    }

    /** column LIKE %text%, ORed with the other like terms. */
    public QueryParams whereLike(String column, String text) {
        orLikes.put(column, text);
        return this;
    }

    /** column IN (values) */
    public QueryParams addIn(String column, Collection<?> values) {
        ins.put(column, values);
        return this;
    }

    public QueryParams putLessThan(String column, Object value) {
        // String.valueOf turns a null value into the text "null", which is then compared as that
        // string.
        lessThans.put(column, String.valueOf(value));
        return this;
    }

    public QueryParams putGreaterThan(String column, Object value) {
        greaterThans.put(column, String.valueOf(value));
        return this;
    }

    public QueryParams whereBoolean(String column, boolean value) {
        booleans.put(column, value);
        return this;
    }

    public QueryParams selectColumns(String... names) {
        // Adds to earlier selections rather than replacing them.
        columns.addAll(Arrays.asList(names));
        return this;
    }

    /** Raw ORDER BY text ("col DESC", "col COLLATE NOCASE"); a second call adds a further key. */
    public QueryParams orderBy(String orderBy) {
        // Example: orderBy("date") then orderBy("name") gives "date, name".
        this.orderBy = this.orderBy == null ? orderBy : this.orderBy + ", " + orderBy;
        return this;
    }

    public QueryParams ascending(boolean ascending) {
        this.ascending = ascending;
        return this;
    }

    public QueryParams groupBy(String column) {
        this.groupBy = column;
        return this;
    }

    public QueryParams distinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public QueryParams setLimit(long limit) {
        this.limit = limit;
        return this;
    }

    public void clear() {
        filters.clear();
        exclusions.clear();
        orLikes.clear();
        ins.clear();
        lessThans.clear();
        greaterThans.clear();
        booleans.clear();
        columns.clear();
        orderBy = null;
        ascending = true;
        groupBy = null;
        distinct = false;
        limit = null;
    }

    /** The equality conditions, column to value; callers may remove one. */
    public Map<String, String> getFilters() {
        // The live map, not a copy, so a removal changes the next query built from this object.
        return filters;
    }

    public Map<String, String> getOrLikes() {
        return orLikes;
    }

    public String getOrderBy() {
        return orderBy;
    }

    /**
     * Package-private: only code in this package, such as BaseDao.build, reads these groups.
     */
    List<String[]> getExclusions() {
        return exclusions;
    }

    Map<String, Collection<?>> getIns() {
        return ins;
    }

    Map<String, String> getLessThans() {
        return lessThans;
    }

    Map<String, String> getGreaterThans() {
        return greaterThans;
    }

    Map<String, Boolean> getBooleans() {
        return booleans;
    }

    List<String> getColumns() {
        return columns;
    }

    boolean isAscending() {
        return ascending;
    }

    String getGroupBy() {
        return groupBy;
    }

    boolean isDistinct() {
        return distinct;
    }

    Long getLimit() {
        return limit;
    }
}
