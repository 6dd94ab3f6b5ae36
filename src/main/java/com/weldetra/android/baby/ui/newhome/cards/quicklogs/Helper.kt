/*
 * Builds the list of quick log card types to show, leaving out CUSTOMIZE and SERVERPROMO, ordered
 * by a comma-separated list of enum names saved in preferences.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.content.Context
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.homeredesign.LogCardsType

fun getOrderedLogCardTypes(context: Context, localUserPref: LocalUserPref) : List<LogCardsType> {
  // CustomizeOrderActivity saves the order under "quick_log_type_order".
  val qlString = localUserPref.getString("quick_log_type_order", "")

  // Empty entries from stray or trailing commas are dropped, so an empty preference yields an
  // empty list.
  val userTypeNames = qlString.split(",").filter { it.isNotEmpty() }

  val userQuickLogTypes = userTypeNames
      .map { name ->
        try {
          // Unknown names make valueOf throw and become null, so stale saved names are skipped.
          LogCardsType.valueOf(name).takeIf { it != LogCardsType.CUSTOMIZE &&
                  it != LogCardsType.SERVERPROMO }
        } catch (e: Exception) {
          null
        }
      }
      .filterNotNull()

  val quickLogTypes = LogCardsType.values().toList()
      .filter { it != LogCardsType.CUSTOMIZE && it != LogCardsType.SERVERPROMO }
  if (userQuickLogTypes.isEmpty()) return quickLogTypes

  // Types missing from the saved order come first, followed by the saved order.
  return quickLogTypes
      .filterNot { userQuickLogTypes.contains(it) }
      .let {  it + userQuickLogTypes }
}
