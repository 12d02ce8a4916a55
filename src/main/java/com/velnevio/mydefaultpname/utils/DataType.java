/*
 * An enum of data kinds; BOOTH is its only constant.
 */
package com.velnevio.mydefaultpname.utils;

/**
 * The kinds of event data that database.DataManagerFactory makes a data manager for.
 */
public enum DataType {
	BOOTH
}
