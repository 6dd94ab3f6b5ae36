/*
 * Groups insight codes into single and triple lists, and allCodes lists the triples first.
 */
package com.weldetra.android.baby.util

object InsightUtil {
  val singleCodes = listOf(1004)
  val tripleCodes = listOf(1001, 1002, 1003)
  val allCodes = tripleCodes + singleCodes
}
