/*
 * Orders pairs by their nullable Int first element, with a null first element sorting before any
 * number.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import java.util.Comparator

private class PairFirstComparator<T> : Comparator<Pair<Int?, T>> {
  override fun compare(o1: Pair<Int?, T>, o2: Pair<Int?, T>): Int {
    return compareValues(o1.first, o2.first)
  }

}
