/*
 * Implementations do their work on each execute call, so callers choose when the query runs.
 */
package com.velnevio.mydefaultpname.data;

/**
 * A query that produces its result on demand, e.g. the list of matching rows.
 */
public interface DataSource<T> {

    T execute();
}
