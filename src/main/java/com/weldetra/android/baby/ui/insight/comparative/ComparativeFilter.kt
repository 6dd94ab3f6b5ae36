/*
 * Builds the filter chips for the comparative insight cards from the saved baby data.
 * createFilters turns a category title into concrete filters. It reads BabyPref for ethnicity,
 * gender and birth measurements, and InsightsPrefs to see whether weight or height was logged.
 * Equality depends only on title and subTitle, so loaders can find a filter's position in a
 * handler's list with indexOf even when they hold a different instance.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import androidx.annotation.DrawableRes
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Ethnicity
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.pref.BabyPref

abstract class ComparativeFilter(
  val title: String,
  val subTitle: String = "",
  @DrawableRes val iconResId: Int,
  val selected: Boolean = false,
  val tag: String
) {
  open val score: Float
    get() = 0F
  open val description: String
    get() = ""

  /**
   * Icon, selected and tag are ignored, so filters with the same title and subTitle are equal;
   * hashCode below sums the same two hashes to stay consistent with this.
   */
  override fun equals(other: Any?): Boolean =
    other is ComparativeFilter && other.run { title == this@ComparativeFilter.title && subTitle == this@ComparativeFilter.subTitle }

  override fun hashCode(): Int = title.hashCode() + subTitle.hashCode()

  companion object {

    // The title must match one of the exact strings below; any other title yields an empty list.
    fun createFilters(context: Context, title: String): List<ComparativeFilter> {
      val insightPrefs = InsightsPrefs(context)
      val babyPref = BabyPref(context)
      return when (title) {
        "All" -> listOf(AllFilter())
        "Feeding Type" -> listOf("Breastmilk", "Formula", "Mix").map { feedingType ->
          val iconResId = if (feedingType == "Formula") {
            R.drawable.ic_filter_formula
          } else if (feedingType == "Breastmilk") {
            R.drawable.ic_filter_breastmilk
          } else R.drawable.ic_filter_mix
          FeedingSourceFilter(context, iconResId, feedingType)
        }
        "Ethnicity" -> {
          val ethnicity =
            Ethnicity.fromIdString(BabyPref(context).ethnicity)

          // With no saved ethnicity, a single unselected filter with an empty label is returned.
          if (ethnicity.isEmpty()) {
            listOf(
              EthnicityFilter(
                "",
                context,
                false,
                R.drawable.ic_filter_ethnicity_unselected
              )
            )
          } else {
            ethnicity.map {
              val label = context.getString(it.labelRes)
              // Icon chosen by the enum constant's position
              val iconResId = when (it.ordinal) {
                // Ordinal 2 and any ordinal above 4 fall through to the else branch and get the
                // black icon.
                0 -> R.drawable.ic_filter_ethnicity_red
                1 -> R.drawable.ic_filter_ethnicity_yellow
                3 -> R.drawable.ic_filter_ethnicity_brown
                4 -> R.drawable.ic_filter_ethnicity_white
                else -> {
                  R.drawable.ic_filter_ethnicity_black
                }
              }
              EthnicityFilter(label, context, true, iconResId)
            }
          }
        }
        "Gender" -> {
          val gender = BabyPref(context).getGender("")
          // Only "M" and "F" map to a label; anything else, including the empty default, gives an
          // empty title and the boy icon.
          val genderTitle = if (gender == "M") {
            "Male"
          } else if (gender == "F") {
            "Female"
          } else {
            ""
          }
          val iconRes =
            if (gender == "F") R.drawable.ic_filter_gender_girl else R.drawable.ic_filter_gender_boy
          listOf(GenderFilter(context, iconRes, genderTitle))
        }
        "Same Weight" -> {
          // A logged weight counts as data; otherwise the -1 default stands for no birth weight,
          // so only a positive stored value sets hasData.
          val hasData =
            if (insightPrefs.isLogged("weight")) true else babyPref.getBirthWeight(-1F) > 0F
          listOf(WeightFilter(context, hasData))
        }
        "Same Height" -> {
          // Same rule as weight, using a logged height or a positive birth height.
          val hasData =
            if (insightPrefs.isLogged("height")) true else babyPref.getBirthHeight(-1F) > 0F
          listOf(HeightFilter(context, hasData))
        }

        else -> emptyList()
      }
    }
  }
}
