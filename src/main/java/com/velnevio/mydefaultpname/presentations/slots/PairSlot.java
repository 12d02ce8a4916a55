/*
 * Takes two ints and forwards both to SizedSlot's two-argument constructor.
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class PairSlot extends SizedSlot {
    public PairSlot(int value1, int value2) {
        super(value1, value2);
    }
}
