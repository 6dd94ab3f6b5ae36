/*
 * Gives each kind of timeline log an icon drawable, a color, a label string and a log name. Some
 * entries share these values: the two bottle entries match in every field, and the three activity
 * entries share their label and the "activity" name but differ in icon and color. The companion
 * set groups the three feeding entries so callers can test for any feed kind with one check.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.baby.R

/**
 * Defines all the available log type for timeline logs
 */
enum class TMLCardLogType(
  @DrawableRes val iconRes: Int,
  @ColorRes val colorRes: Int,
  @StringRes val labelRes: Int,
  val logName: String
) {
  /**
   * Breastfeeding uses the name "breast", not the bottle entries' "feed", even though feedTypes
   * groups it with them.
   */
  FEED_BREASTFED(R.drawable.ic_logtype_breastfeeding, R.color.logtype_breast, R.string.feeding_breast, "breast"),
  /**
   * This entry and FEED_BOTTLE_FORMULA carry the same resources and name, so only the enum
   * constant tells them apart.
   */
  FEED_BOTTLE_BREAST(R.drawable.ic_logtype_bottle, R.color.logtype_bottle, R.string.summary_list_filter_feed, "feed"),
  FEED_BOTTLE_FORMULA(R.drawable.ic_logtype_bottle, R.color.logtype_bottle, R.string.summary_list_filter_feed, "feed"),
  DIAPER(R.drawable.ic_logtype_diaper, R.color.logtype_diaper, R.string.summary_list_filter_diaper, "diaper"),
  GROWTH(R.drawable.ic_logtype_growth, R.color.logtype_growth, R.string.growth, "growth"),
  MEDICATION(R.drawable.ic_logtype_medication, R.color.logtype_medication, R.string.summary_list_filter_medicine, "medication"),
  PUMPING(R.drawable.ic_logtype_pumping, R.color.logtype_pumping, R.string.summary_list_filter_pump, "pumping"),
  SLEEP(R.drawable.ic_logtype_sleep, R.color.logtype_sleep, R.string.summary_list_filter_sleep, "sleep"),
  SOLIDS(R.drawable.ic_logtype_solid, R.color.logtype_solid, R.string.feeding_solids, "solids"),
  SYMPTOMS(R.drawable.ic_logtype_symptom, R.color.logtype_symptom, R.string.summary_list_filter_symptom, "symptoms"),
  TEMPERATURE(R.drawable.ic_logtype_temprature, R.color.logtype_temprature, R.string.summary_list_filter_temperature, "temperature"),
  /**
   * MOMENT and MILESTONE use plural names, "moments" and "milestones", unlike most other entries.
   */
  MOMENT(R.drawable.ic_logtype_moment, R.color.logtype_moment, R.string.moments, "moments"),
  NOTE(R.drawable.ic_logtype_notes, R.color.logtype_notes, R.string.summary_list_filter_note, "note"),
  MILESTONE(R.drawable.ic_logtype_milestone, R.color.logtype_milestone, R.string.home_filter_milestones, "milestones"),
  TEETHING(R.drawable.ic_logtype_teething, R.color.logtype_teething, R.string.teething_log_title, "teething"),
  /**
   * All three activity entries map to "activity". The plain entry uses the tummy color, while play
   * and bath have their own icons and colors.
   */
  ACTIVITY(R.drawable.ic_logtype_activity, R.color.logtype_tummy, R.string.activity_log_entry, "activity"),
  ACTIVITY_PLAY(R.drawable.ic_logtype_playtime, R.color.logtype_playtime, R.string.activity_log_entry, "activity"),
  ACTIVITY_BATH(R.drawable.ic_logtype_bath, R.color.logtype_bath, R.string.activity_log_entry, "activity");

  companion object {
    /**
     * This covers both bottle kinds and breastfeeding, across the two log names "feed" and
     * "breast".
     */
    val feedTypes = setOf(
        FEED_BOTTLE_BREAST,
        FEED_BOTTLE_FORMULA,
        FEED_BREASTFED
    )
  }
}
