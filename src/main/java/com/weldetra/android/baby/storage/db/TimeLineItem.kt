package com.weldetra.android.baby.storage.db

/**
 * Interface for time line items, such as milestones.
 */
interface TimeLineItem {

  /**
   * Unique id of the time line item.
   */
  val uuid: String

  /**
   * Id of the baby the time line item belongs to.
   */
  val babyId: Long

  /**
   * Id of the user who performed the action.
   */
  val actionUserId: Long

  /**
   * Time line item's {@link SimpleDate} in string format.
   */
  val dateLabel: String

  /**
   * Time of the time line item's last modification.
   */
  val timeModified: Long

  /**
   * Time when the event happened.
   */
  val time: Long
}
