/*
 * A SizedSlot subclass whose constructor forwards one int to the parent.
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class LargeSlot extends SizedSlot {
    public LargeSlot(int value) {
        super(value);
    }
}
