/*
 * Carries one already formatted smart pump log entry for the timeline. The TMLLog properties are
 * read straight from constructor values: title from content, dayCount from todayNth, description
 * from desc, headerText from datetime and remainingCount from todayRemainingLogs. Equality and
 * hashing cover all nine constructor properties, including showEditAmount. Entries that share an
 * id but differ in text or edit flag therefore compare unequal.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLLogSmartPump(
    override val type: TMLCardLogType,
    val todayNth: Int?,
    val todayRemainingLogs: Int?,
    override val id: String,
    val content: String,
    val datetime: String,
    val desc: String?,
    override val note: String?,
    val showEditAmount: Boolean
) : TMLLog() {
  /**
   * This value is stored once per instance, and every smart pump entry uses the generic LOG card
   * type.
   */
  override val cardType: TMLCardType = TMLCardType.LOG

  override val title: String get() = content

  override val dayCount: Int? get() = todayNth

  override val description: String? get() = desc

  override val headerText: String get() = datetime

  override val remainingCount: Int? get() = todayRemainingLogs

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TMLLogSmartPump) return false

    if (id != other.id) return false
    if (type != other.type) return false
    if (content != other.content) return false
    if (datetime != other.datetime) return false
    if (desc != other.desc) return false
    if (note != other.note) return false
    if (todayNth != other.todayNth) return false
    if (todayRemainingLogs != other.todayRemainingLogs) return false
    if (showEditAmount != other.showEditAmount) return false

    return true
  }

  /**
   * Uses the same nine fields as equals. A null count, desc or note hashes as 0, so value-equal
   * entries always share a hash.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + datetime.hashCode()
    result = 31 * result + (desc?.hashCode() ?: 0)
    result = 31 * result + (note?.hashCode() ?: 0)
    result = 31 * result + (todayNth?.hashCode() ?: 0)
    result = 31 * result + (todayRemainingLogs?.hashCode() ?: 0)
    result = 31 * result + showEditAmount.hashCode()
    return result
  }

  override fun toString(): String {
    return "TMLLogSmartPump(id=$id, type=$type, content=$content, datetime=$datetime, " +
        "desc=$desc, note=$note, todayNth=$todayNth, todayRemainingLogs=$todayRemainingLogs, " +
        "showEditAmount=$showEditAmount)"
  }
}
