/*
 * Empty class with no state or behaviour.
 */
package com.velnevio.mydefaultpname.janus;

public class JanusPlaceholder {
}
