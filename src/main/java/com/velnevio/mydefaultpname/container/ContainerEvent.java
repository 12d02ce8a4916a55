package com.velnevio.mydefaultpname.container;

/** A container load ended; the Janus screens dismiss their progress dialog on it. */
public class ContainerEvent {
}
