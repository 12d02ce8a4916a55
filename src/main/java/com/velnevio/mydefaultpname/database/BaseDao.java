/*
 * Shared base of the table DAOs: a subclass supplies its ORMLite Dao and id column, and every
 * public method delegates to that Dao. Reads built from QueryParams go through build, which turns
 * each condition group into where terms joined by one AND; order then adds ordering, grouping and
 * limit. Every SQLException is caught here, so no method throws a checked exception.
 */
package com.velnevio.mydefaultpname.database;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Base of the table DAOs: runs QueryParams queries and the row writes on the subclass's ORMLite
 * Dao. SQL errors are logged; reads then return an empty list or null.
 */
public abstract class BaseDao<T, ID> {

    private final Context context;

    /**
     * Falls back to the application instance when no Context is given.
     */
    public BaseDao() {
        this(EventScribeApplication.getInstance());
    }

    public BaseDao(Context context) {
        this.context = context;
    }

    /**
     * Called once per operation; CourseStore returns a Dao it fetched in its constructor.
     */
    protected abstract Dao<T, ID> getDao();

    /** The column that holds the row id, for findById. */
    protected abstract String getIdColumnName();

    protected DatabaseHelper getHelper() {
        return DatabaseHelper.getHelper(context);
    }

    /**
     * An empty list can mean no matching row or a failed query; only the log tells them apart.
     */
    public List<T> query(QueryParams params) {
        try {
            return getDao().query(build(params).prepare());
        } catch (SQLException e) {
            Timber.e(e, "query failed");
            return new ArrayList<T>();
        }
    }

    /**
     * Returns the first row of the full query, or null when none match, so the order set in params
     * decides which row comes back.
     */
    public T findFirst(QueryParams params) {
        try {
            return getDao().queryForFirst(build(params).prepare());
        } catch (SQLException e) {
            Timber.e(e, "query failed");
            return null;
        }
    }

    /**
     * The id is bound through SelectArg instead of being written into the SQL text, so ids that
     * contain quotes still match.
     */
    public T findById(ID id) {
        try {
            QueryBuilder<T, ID> qb = getDao().queryBuilder();
            qb.where().eq(getIdColumnName(), new SelectArg(id));
            return getDao().queryForFirst(qb.prepare());
        } catch (SQLException e) {
            Timber.e(e, "query failed");
            return null;
        }
    }

    /** Rows of a raw SQL query, each a String array of its columns. */
    public List<String[]> rawQuery(String sql) {
        // The SQL text runs exactly as given, with no bound arguments; each row's array holds its
        // columns in select order.
        try {
            GenericRawResults<String[]> results = getDao().queryRaw(sql);
            return results.getResults();
        } catch (SQLException e) {
            Timber.e(e, "query failed");
            return new ArrayList<String[]>();
        }
    }

    /** Inserts the row, or updates it when its id is already stored. */
    public void save(T data) {
        try {
            getDao().createOrUpdate(data);
        } catch (SQLException e) {
            Timber.e(e, "save failed");
        }
    }

    public void create(T data) {
        try {
            getDao().create(data);
        } catch (SQLException e) {
            Timber.e(e, "create failed");
        }
    }

    public void update(T data) {
        try {
            getDao().update(data);
        } catch (SQLException e) {
            Timber.e(e, "update failed");
        }
    }

    public void refresh(T data) {
        try {
            getDao().refresh(data);
        } catch (SQLException e) {
            Timber.e(e, "refresh failed");
        }
    }

    public void delete(T data) {
        try {
            getDao().delete(data);
        } catch (SQLException e) {
            Timber.e(e, "delete failed");
        }
    }

    /** Deletes every row that matches the params (all rows for empty params). */
    public void delete(QueryParams params) {
        try {
            // Runs query first and deletes each returned row by its id; a failed query logs and
            // yields an empty list.
            getDao().delete(query(params));
        } catch (SQLException e) {
            Timber.e(e, "delete failed");
        }
    }

    /** Adds column = value for every entry of the map and returns the where clause. */
    protected Where<T, ID> applyFilters(QueryBuilder<T, ID> qb, Map<String, String> filters) throws SQLException {
        // Example: {eventID: E, type: T} gives eventID = ? AND type = ?; a single entry stays a
        // plain term.
        Where<T, ID> where = qb.where();
        int count = 0;
        for (Map.Entry<String, String> e : filters.entrySet()) {
            where.eq(e.getKey(), new SelectArg(e.getValue()));
            count++;
        }
        // Each eq pushes one term on ORMLite's where stack; and(count) folds the last count terms
        // into one AND.
        if (count > 1) {
            where.and(count);
        } else if (count == 0) {
            // An always-true condition, so callers can go on with where.and()
            where.raw("1 = 1");
        }
        return where;
    }

    private QueryBuilder<T, ID> build(QueryParams params) throws SQLException {
        // Each group below pushes its terms on the where stack and adds one to count per term; the
        // like group first folds its terms with OR and counts as one.
        QueryBuilder<T, ID> qb = getDao().queryBuilder();
        if (!params.getColumns().isEmpty()) {
            qb.selectColumns(params.getColumns());
        }
        if (params.isDistinct()) {
            qb.distinct();
        }
        // With no conditions, where() is never called, so the query selects every row.
        if (params.getFilters().isEmpty() && params.getExclusions().isEmpty() && params.getIns().isEmpty()
                && params.getLessThans().isEmpty() && params.getGreaterThans().isEmpty()
                && params.getBooleans().isEmpty() && params.getOrLikes().isEmpty()) {
            return order(qb, params);
        }
        Where<T, ID> where = qb.where();
        int count = 0;
        for (Map.Entry<String, String> e : params.getFilters().entrySet()) {
            // A null value means IS NULL, because = NULL never matches in SQL.
            if (e.getValue() == null) {
                where.isNull(e.getKey());
            } else {
                where.eq(e.getKey(), new SelectArg(e.getValue()));
            }
            count++;
        }
        for (String[] e : params.getExclusions()) {
            // Each exclusion holds the column, then the value as text; a null value means IS NOT
            // NULL.
            if (e[1] == null) {
                where.isNotNull(e[0]);
            } else {
                where.ne(e[0], new SelectArg(e[1]));
            }
            count++;
        }
        for (Map.Entry<String, Collection<?>> e : params.getIns().entrySet()) {
            // Every value is bound as its own SelectArg, giving column IN (?, ?, ...).
            List<SelectArg> args = new ArrayList<SelectArg>();
            for (Object value : e.getValue()) {
                args.add(new SelectArg(value));
            }
            where.in(e.getKey(), args);
            count++;
        }
        for (Map.Entry<String, String> e : params.getLessThans().entrySet()) {
            where.lt(e.getKey(), new SelectArg(e.getValue()));
            count++;
        }
        for (Map.Entry<String, String> e : params.getGreaterThans().entrySet()) {
            where.gt(e.getKey(), new SelectArg(e.getValue()));
            count++;
        }
        // Booleans are passed as Boolean values rather than as SelectArg text, unlike every other
        // group.
        for (Map.Entry<String, Boolean> e : params.getBooleans().entrySet()) {
            where.eq(e.getKey(), e.getValue());
            count++;
        }
        // Example: likes {name: ab, info: ab} plus filter {event: E} give event = ? AND (name LIKE
        // %ab% OR info LIKE %ab%), with count 2.
        if (!params.getOrLikes().isEmpty()) {
            for (Map.Entry<String, String> e : params.getOrLikes().entrySet()) {
                where.like(e.getKey(), new SelectArg("%" + e.getValue() + "%"));
            }
            if (params.getOrLikes().size() > 1) {
                where.or(params.getOrLikes().size());
            }
            count++;
        }
        // With one group, its term stands alone; with more, and(count) joins all of them.
        if (count > 1) {
            where.and(count);
        }
        return order(qb, params);
    }

    private QueryBuilder<T, ID> order(QueryBuilder<T, ID> qb, QueryParams params) {
        if (params.getOrderBy() != null) {
            // DESC is appended once to the whole text, so orderBy "a, b" with ascending false
            // sorts only b descending.
            qb.orderByRaw(params.isAscending() ? params.getOrderBy() : params.getOrderBy() + " DESC");
        }
        if (params.getGroupBy() != null) {
            qb.groupBy(params.getGroupBy());
        }
        if (params.getLimit() != null) {
            qb.limit(params.getLimit());
        }
        return qb;
    }
}
