package com.weldetra.android.baby.sync

/**
 * Names of the attributes whose signatures each pull sends and whose downloaded files Puller
 * keeps; only the review-card control is listed.
 */
object SyncableAttributes {
  val attributeNames = arrayOf("review_card_control")
}
