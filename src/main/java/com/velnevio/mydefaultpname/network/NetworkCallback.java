/*
 * Contract shared by every download step: a due-check and a run that reports success.
 */
package com.velnevio.mydefaultpname.network;

/**
 * One download step: execute runs it when isRequired says it is due, and returns whether it
 * succeeded.
 */
public interface NetworkCallback {

	boolean isRequired();

	boolean execute();
}
