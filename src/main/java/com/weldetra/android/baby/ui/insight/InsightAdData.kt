/*
 * Holds an ad request and a list of positions as one insight list item; equality and hashing use
 * both fields, so two items match only when config and pos both match.
 */
package com.weldetra.android.baby.ui.insight

import com.weldetra.android.ads.AdRequestConfig

class InsightAdData(val config: AdRequestConfig) : InsightItem {
  var pos: List<Int> = emptyList()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InsightAdData) return false

    if (config != other.config) return false
    if (pos != other.pos) return false

    return true
  }

  override fun hashCode(): Int {
    var result = config.hashCode()
    result = 31 * result + pos.hashCode()
    return result
  }

  override fun toString(): String {
    return "InsightAdData(config=$config, pos=$pos)"
  }
}
