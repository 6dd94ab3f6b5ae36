/*
 * General log card data, built by the bath, bottle and breast feed builders: content becomes the
 * title, datetime the header and desc the description.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLLogCommon(
  override val id: String,
  override val type: TMLCardLogType,
  val datetime: String,
  val content: String,
  val desc: String? = null,
  override val note: String? = null,
  val todayNth: Int? = null,
  val todayRemainingLogs: Int? = null
) : TMLLog() {

  /**
   * Always the plain log card type, whatever the log type.
   */
  override val cardType: TMLCardType
    get() = TMLCardType.LOG

  override val title: String get() = content

  /**
   * Day count and remaining count pass through todayNth and todayRemainingLogs, which stay null
   * unless the caller supplies them; the builders shown here never set them.
   */
  override val dayCount: Int? get() = todayNth

  override val description: String? get() = desc

  override val headerText: String get() = datetime

  override val remainingCount: Int? get() = todayRemainingLogs

  /**
   * Value equality over all constructor fields; the log and editor assigned later on TMLLog are
   * not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TMLLogCommon) return false

    if (id != other.id) return false
    if (type != other.type) return false
    if (datetime != other.datetime) return false
    if (content != other.content) return false
    if (desc != other.desc) return false
    if (note != other.note) return false
    if (todayNth != other.todayNth) return false
    if (todayRemainingLogs != other.todayRemainingLogs) return false

    return true
  }

  override fun hashCode(): Int {
    // Null text fields and null counts each add 0, so a null count hashes the same as a count of 0
    // even though equals tells them apart.
    var result = id.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + datetime.hashCode()
    result = 31 * result + content.hashCode()
    result = 31 * result + (desc?.hashCode() ?: 0)
    result = 31 * result + (note?.hashCode() ?: 0)
    result = 31 * result + (todayNth ?: 0)
    result = 31 * result + (todayRemainingLogs ?: 0)
    return result
  }

  override fun toString(): String {
    return "TMLLogCommon(id=$id, type=$type, datetime=$datetime, content=$content, desc=$desc, note=$note, todayNth=$todayNth, todayRemainingLogs=$todayRemainingLogs)"
  }
}
