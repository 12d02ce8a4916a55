/*
 * Orders documents by group, then by order value. Groups are compared only when both are
 * non-empty. Order values compare as integers when both parse, otherwise as case-insensitive text.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.util.Comparator;

public class DocumentOrderComparator implements Comparator<DocumentData> {
    @Override
    public int compare(DocumentData lhs, DocumentData rhs) {
        int diff = 0;
        if (StringUtils.isNotEmpty(lhs.getGroup()) && StringUtils.isNotEmpty(rhs.getGroup())) {
            diff = lhs.getGroup().compareTo(rhs.getGroup());
        }

        if (diff == 0) {
            if (StringUtils.isNotEmpty(lhs.getOrder()) && StringUtils.isNotEmpty(rhs.getOrder())) {
                try {
                    // Example: orders "2" and "10" give 2 - 10 = -8, so "2" sorts first, where a
                    // text comparison would put "10" first.
                    diff = Integer.parseInt(lhs.getOrder()) - Integer.parseInt(rhs.getOrder());
                } catch (NumberFormatException e) {
                    // A failed parse on either side makes both values compare as text.
                    diff = lhs.getOrder().compareToIgnoreCase(rhs.getOrder());
                }
            }
        }
        return diff;
    }
}
