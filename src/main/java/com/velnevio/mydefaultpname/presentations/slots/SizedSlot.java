/*
 * Stores one int set at construction and exposes it through getValue(); the field is private with
 * no setter, so it never changes afterwards.
 */
package com.velnevio.mydefaultpname.presentations.slots;

public class SizedSlot {
    private int value;

    public SizedSlot(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public SizedSlot(int value, int value2) {
        super();
        this.value = value;
    }
}
