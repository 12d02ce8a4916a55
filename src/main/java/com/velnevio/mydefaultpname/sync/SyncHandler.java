/*
 * SyncHandlerFactory maps each data type to one implementation.
 */
package com.velnevio.mydefaultpname.sync;

/**
 * Sends one SyncData item of a data type to the server at baseUrl; true when the server took it.
 */
public interface SyncHandler {

	boolean sync(SyncData syncData, String baseUrl);
}
