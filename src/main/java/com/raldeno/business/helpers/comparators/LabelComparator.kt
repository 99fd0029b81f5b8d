/*
 * Orders integer labels ascending by their natural numeric value.
 */
package com.raldeno.business.helpers.comparators

class LabelComparator: Comparator<Int> {
    override fun compare(label1: Int, label2: Int): Int {
        return label1.compareTo(label2)
    }
}
