/*
 * One fixed int type. The poster and its subscribers must agree on what each value means.
 */
package com.velnevio.mydefaultpname.event;

/**
 * A typed message on the event bus; subscribers act on the types they know (type 2: the poster
 * list should be filtered again).
 */
public class EventMessage {

	private final int type;

	public EventMessage(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
