/*
 * Adds no behaviour to SizedSlot; its one int becomes the value.
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class HalfSlot extends SizedSlot {
    public HalfSlot(int value) {
        super(value);
    }
}
