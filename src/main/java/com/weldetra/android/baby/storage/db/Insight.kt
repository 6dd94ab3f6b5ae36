/*
 * Represents one insight record that moves between JSON, Android parcels and database rows. Gson
 * and Moshi read and write the snake_case keys given in the annotations, and toJsonObject writes
 * the same keys back out by hand. fromCursor maps a single cursor row, and listFromCursor walks a
 * whole cursor with it and then closes the cursor. Flags such as liked, isPremium and canPopup are
 * kept as Int rather than Boolean. Every field is a var with a default, so an empty Insight() can
 * be built and then filled in place.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject

/**
 * Each field's key appears in four places: the Gson annotation, the Moshi annotation, toJsonObject
 * and fromCursor. Renaming one copy without the others silently drops that field in the affected
 * path.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Insight(
  @field:SerializedName("reference_id")
  @Json(name = "reference_id")
  var referenceId: Long = 0L,

  @field:SerializedName("title")
  @Json(name = "title")
  var title: String? = null,

  @field:SerializedName("body")
  @Json(name = "body")
  var body: String? = null,

  @field:SerializedName("count_likes")
  @Json(name = "count_likes")
  var countLikes: Long = 0L,

  @field:SerializedName("count_shares")
  @Json(name = "count_shares")
  var countShares: Long = 0L,

  @field:SerializedName("liked")
  @Json(name = "liked")
  var liked: Int = 0,

  @field:SerializedName("source")
  @Json(name = "source")
  var source: String? = null,

  @field:SerializedName("link")
  @Json(name = "link")
  var link: String? = null,

  @field:SerializedName("html_body")
  @Json(name = "html_body")
  var htmlBody: String? = null,

  @field:SerializedName("html_body_height")
  @Json(name = "html_body_height")
  var htmlBodyHeight: Int = 0,

  @field:SerializedName("is_premium")
  @Json(name = "is_premium")
  var isPremium: Int = 0,

  @field:SerializedName("is_onboarding_insight")
  @Json(name = "is_onboarding_insight")
  var isOnboardingInsight: Int = 0,

  @field:SerializedName("lock_for_free")
  @Json(name = "lock_for_free")
  var lockForFree: Int = 0,

  @field:SerializedName("time_created")
  @Json(name = "time_created")
  var timeCreated: Long = 0L,

  @field:SerializedName("date_created")
  @Json(name = "date_created")
  var dateCreated: String? = null,

  @field:SerializedName("can_popup")
  @Json(name = "can_popup")
  var canPopup: Int = 0,

  @field:SerializedName("baby_id")
  @Json(name = "baby_id")
  var babyId: Long = 0L,

  @field:SerializedName("group_by")
  @Json(name = "group_by")
  var groupBy: String? = null,

  @field:SerializedName("sample_img")
  @Json(name = "sample_img")
  var sampleImg: String? = null
) : Parcelable {

  // Builds the JSON by hand rather than through Gson or Moshi. With org.json, putting a null value
  // removes the key, so a null title or link is left out of the object instead of being written as
  // JSON null.
  fun toJsonObject(): JSONObject {
    val obj = JSONObject()
    try {
      obj.put("reference_id", referenceId)
      obj.put("title", title)
      obj.put("body", body)
      obj.put("count_likes", countLikes)
      obj.put("count_shares", countShares)
      obj.put("liked", liked)
      obj.put("source", source)
      obj.put("link", link)
      obj.put("html_body", htmlBody)
      obj.put("html_body_height", htmlBodyHeight)
      obj.put("is_premium", isPremium)
      obj.put("is_onboarding_insight", isOnboardingInsight)
      obj.put("lock_for_free", lockForFree)
      obj.put("time_created", timeCreated)
      obj.put("date_created", dateCreated)
      obj.put("can_popup", canPopup)
      obj.put("baby_id", babyId)
      obj.put("group_by", groupBy)
      obj.put("sample_img", sampleImg)
    } catch (e: JSONException) {
      // The checked-style JSONException from put is rethrown as IllegalStateException, so callers
      // only see an unchecked failure.
      throw IllegalStateException("Convert object to JSONObject fail")
    }
    return obj
  }

  companion object {
    // Maps the current cursor row to an Insight; columns missing from the cursor are skipped
    fun fromCursor(cursor: Cursor): Insight {
      // The no-argument constructor exists only because every parameter has a default. Any column
      // the cursor lacks leaves its field at 0 or null.
      return Insight().apply {
        with(cursor) {
          // getColumnIndex returns -1 for a column not in the projection, and takeIf turns that
          // into null so the assignment is skipped. For example, a query selecting only
          // reference_id and title yields countLikes 0 and source null.
          getColumnIndex("reference_id")
            .takeIf { it >= 0 }
            ?.let { referenceId = getLong(it) }

          getColumnIndex("title")
            .takeIf { it >= 0 }
            ?.let { title = getString(it) }

          getColumnIndex("body")
            .takeIf { it >= 0 }
            ?.let { body = getString(it) }

          getColumnIndex("count_likes")
            .takeIf { it >= 0 }
            ?.let { countLikes = getLong(it) }

          getColumnIndex("count_shares")
            .takeIf { it >= 0 }
            ?.let { countShares = getLong(it) }

          getColumnIndex("liked")
            .takeIf { it >= 0 }
            ?.let { liked = getInt(it) }

          getColumnIndex("source")
            .takeIf { it >= 0 }
            ?.let { source = getString(it) }

          getColumnIndex("link")
            .takeIf { it >= 0 }
            ?.let { link = getString(it) }

          getColumnIndex("html_body")
            .takeIf { it >= 0 }
            ?.let { htmlBody = getString(it) }

          getColumnIndex("html_body_height")
            .takeIf { it >= 0 }
            ?.let { htmlBodyHeight = getInt(it) }

          getColumnIndex("is_premium")
            .takeIf { it >= 0 }
            ?.let { isPremium = getInt(it) }

          getColumnIndex("is_onboarding_insight")
            .takeIf { it >= 0 }
            ?.let { isOnboardingInsight = getInt(it) }

          getColumnIndex("time_created")
            .takeIf { it >= 0 }
            ?.let { timeCreated = getLong(it) }

          getColumnIndex("date_created")
            .takeIf { it >= 0 }
            ?.let { dateCreated = getString(it) }

          getColumnIndex("can_popup")
            .takeIf { it >= 0 }
            ?.let { canPopup = getInt(it) }

          getColumnIndex("baby_id")
            .takeIf { it >= 0 }
            ?.let { babyId = getLong(it) }

          getColumnIndex("group_by")
            .takeIf { it >= 0 }
            ?.let { groupBy = getString(it) }

          getColumnIndex("sample_img")
            .takeIf { it >= 0 }
            ?.let { sampleImg = getString(it) }

          // lock_for_free is read last, unlike its place in the constructor. Each column is looked
          // up independently, so the order of these blocks does not affect the result.
          getColumnIndex("lock_for_free")
            .takeIf { it >= 0 }
            ?.let { lockForFree = getInt(it) }
        }
      }
    }

    /**
     * Reading starts from the cursor's current position. A fresh cursor sits before the first row,
     * so every row is read, but rows before an already-advanced position are skipped. An empty
     * cursor gives an empty list.
     */
    fun listFromCursor(cursor: Cursor): ArrayList<Insight> {
      return arrayListOf<Insight>().apply {
        try {
          while (cursor.moveToNext()) {
            add(fromCursor(cursor))
          }
        } finally {
          // The cursor is closed even if a row fails to map. The caller must not use it after this
          // call, and on failure the exception propagates without returning a partial list.
          cursor.close()
        }
      }
    }
  }
}
