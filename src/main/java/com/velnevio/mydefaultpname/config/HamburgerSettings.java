/*
 * Stands for the hamburger section with no fields, so every instance equals every other, and a
 * constant hash keeps that consistent.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;

/**
 * The "hamburger" section of the event JSON. Nothing in the app reads a key of it, so it holds
 * none, and any two are equal (as EventJson's equality expects of a missing section and a default
 * one).
 */
public class HamburgerSettings implements Serializable {

    @Override
    public boolean equals(Object o) {
        // instanceof also makes subclass instances equal.
        return o instanceof HamburgerSettings;
    }

    @Override
    public int hashCode() {
        return HamburgerSettings.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "HamburgerSettings()";
    }
}
