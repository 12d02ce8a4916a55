/*
 * Used for BoothSearchActivity's ordering by name.
 */
package com.velnevio.mydefaultpname.booths;

import java.util.Comparator;

/**
 * Orders booths by company name, ignoring case.
 */
public class BoothNameComparator implements Comparator<BoothData> {
    @Override
    public int compare(BoothData a, BoothData b) {
        // getCompanyDisplayName turns a null name into "", so booths without a name sort first
        // instead of throwing.
        return a.getCompanyDisplayName(false).compareToIgnoreCase(b.getCompanyDisplayName(false));
    }
}
