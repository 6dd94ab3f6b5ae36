/*
 * Declares an empty type whose only member is an empty companion object.
 */
package com.weldetra.android.baby.storage.db

class MilestonePhoto {

  companion object
}
