/*
 * Orders presentations that share a start time by ascending number; pairs with different start
 * times, or with equal numbers, compare as 0.
 */
package com.velnevio.mydefaultpname.presentations

class PresentationStartNumberComparator : Comparator<Presentation> {
    
    override fun compare(o: Presentation, o1: Presentation): Int {
        var compare = 0
        if (o.startTime == o1.startTime) {
            if (o.number != o1.number) {
                compare = o.number.compareTo(o1.number)
            }
        }
        return compare
    }
}
