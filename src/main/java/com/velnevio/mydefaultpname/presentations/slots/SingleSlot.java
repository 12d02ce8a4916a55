/*
 * A SizedSlot built from one int, read back through getValue().
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class SingleSlot extends SizedSlot {
    public SingleSlot(int value) {
        super(value);
    }
}
