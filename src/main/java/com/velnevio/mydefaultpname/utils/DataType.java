package com.velnevio.mydefaultpname.utils;

/**
 * Kinds of stored data that DataManagerFactory makes a data manager (DAO) for.
 */
public enum DataType {
    BOOTH
}
