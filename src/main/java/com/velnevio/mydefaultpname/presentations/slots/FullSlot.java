/*
 * A SizedSlot that adds nothing and passes its one value up unchanged.
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class FullSlot extends SizedSlot {
    public FullSlot(int value) {
        super(value);
    }
}
