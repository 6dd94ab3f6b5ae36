/*
 * Growth card data that groups several baby logs into one timeline entry, reporting the growth log
 * type and card type and using the given text as title and header.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLLogAggGrowth(
    val datetime: String,
    val content: String,
    val logs: List<BabyLog>,
    val logUuids: List<String>,
    val todayNth: Int?,
    val todayRemainingLogs: Int?
) : TMLLog() {

  /**
   * Joined once at construction, so the id stays fixed for the instance; for example, uuids a and
   * b give the id a_b.
   */
  private val joinedUuids = logUuids.joinToString("_")
  override val cardType: TMLCardType
    get() = TMLCardType.LOG_GROWTH

  private val logType: TMLCardLogType
    get() = TMLCardLogType.GROWTH

  override val id: String
    get() = joinedUuids

  override val type: TMLCardLogType
    get() = logType

  override val title: String get() = content

  override val dayCount: Int? get() = todayNth

  /**
   * Note and description are always null for this card.
   */
  override val note: String?
    get() = null

  override val description: String? get() = null

  override val headerText: String get() = datetime

  override val remainingCount: Int? get() = todayRemainingLogs

  /**
   * Compares every constructor field; the id needs no separate check because it is derived from
   * logUuids.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TMLLogAggGrowth) return false

    if (datetime != other.datetime) return false
    if (content != other.content) return false
    if (logs != other.logs) return false
    if (logUuids != other.logUuids) return false
    if (todayNth != other.todayNth) return false
    if (todayRemainingLogs != other.todayRemainingLogs) return false

    return true
  }

  override fun hashCode(): Int {
    var result = datetime.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + logs.hashCode()
    result = 31 * result + logUuids.hashCode()
    // A null count adds 0 just like a count of 0, so such objects can share a hash while equals
    // still tells them apart.
    result = 31 * result + (todayNth ?: 0)
    result = 31 * result + (todayRemainingLogs ?: 0)
    return result
  }

  override fun toString(): String {
    return "TMLLogAggGrowth(datetime=$datetime, content=$content, logs=$logs, logUuids=$logUuids, todayNth=$todayNth, todayRemainingLogs=$todayRemainingLogs)"
  }
}
