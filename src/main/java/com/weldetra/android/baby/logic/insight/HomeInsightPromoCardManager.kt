/*
 * Holds a fixed catalogue of insight promo cards, each tying a comparative data type to an image,
 * a corner tint and a text resource, along with the moment the object was loaded. The list is
 * built once, when the object initializes, and is an ArrayList, so callers can change it. Entries
 * are listed in ascending priority and then subIndex, and several data types have more than one
 * card, told apart by subIndex.
 */
package com.weldetra.android.baby.logic.insight

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

object HomeInsightPromoCardManager {
  /**
   * Epoch milliseconds, set once on first access to the object and never updated.
   */
  val loadTime = System.currentTimeMillis()

  /**
   * Priorities skip values (2, 4, 5, 6, 7, 8) and repeat within a type: DIAPER has three cards at
   * priority 2 with subIndex 0, 1 and 2, and the two tummy-time cards share drawable and tint and
   * differ only in text. dataType keeps the enum name and dbValue the enum's dbValue, so both
   * forms are at hand.
   */
  val promoCardConfigs = arrayListOf(
      InsightPromoCardConfig(
          2, 0, R.drawable.ic_insight_promo_pee, 0xffade2ff.toInt(),
          R.string.insight_promo_diaper_pee,
          ComparativeDataType.DIAPER.name, ComparativeDataType.DIAPER.dbValue
      ),
      InsightPromoCardConfig(
          2, 1, R.drawable.ic_insight_promo_poo, 0xffedc7b0.toInt(),
          R.string.insight_promo_diaper_poo,
          ComparativeDataType.DIAPER.name, ComparativeDataType.DIAPER.dbValue
      ),
      InsightPromoCardConfig(
          2, 2, R.drawable.ic_insight_promo_diaper, 0xff7fcaf1.toInt(),
          R.string.insight_promo_diaper,
          ComparativeDataType.DIAPER.name, ComparativeDataType.DIAPER.dbValue
      ),
      InsightPromoCardConfig(
          4, 0, R.drawable.ic_insight_promo_tummy, 0xffffa345.toInt(),
          R.string.insight_promo_tummy_duration,
          ComparativeDataType.TUMMY_TIME.name, ComparativeDataType.TUMMY_TIME.dbValue
      ),
      InsightPromoCardConfig(
          4, 1, R.drawable.ic_insight_promo_tummy, 0xffffa345.toInt(),
          R.string.insight_promo_tummy_session,
          ComparativeDataType.TUMMY_TIME.name, ComparativeDataType.TUMMY_TIME.dbValue
      ),
      InsightPromoCardConfig(
          5, 0, R.drawable.ic_insight_promo_milestones, 0xffffee9d.toInt(),
          R.string.insight_promo_milestones,
          ComparativeDataType.MILESTONE.name, ComparativeDataType.MILESTONE.dbValue
      ),
      InsightPromoCardConfig(
          6, 0, R.drawable.ic_insight_promo_bath, 0xffa8e0ff.toInt(),
          R.string.insight_promo_bath,
          ComparativeDataType.BATH.name, ComparativeDataType.BATH.dbValue
      ),
      InsightPromoCardConfig(
          7, 0, R.drawable.ic_insight_promo_outdoor, 0xff9cdd57.toInt(),
          R.string.insight_promo_playtime_outdoor,
          ComparativeDataType.PLAYTIME.name, ComparativeDataType.PLAYTIME.dbValue
      ),
      InsightPromoCardConfig(
          7, 1, R.drawable.ic_insight_promo_indoorplay, 0xffffc1c1.toInt(),
          R.string.insight_promo_playtime_indoor,
          ComparativeDataType.PLAYTIME.name, ComparativeDataType.PLAYTIME.dbValue
      ),
      InsightPromoCardConfig(
          8, 0, R.drawable.ic_insight_promo_symptoms, 0xffffbf6f.toInt(),
          R.string.insight_promo_symptom,
          ComparativeDataType.SYMPTOMS.name, ComparativeDataType.SYMPTOMS.dbValue
      )
  )

  /**
   * Data class equality covers all seven fields, so cards sharing a type but differing in subIndex
   * stay distinct. cornerImageTint is an ARGB int made from hex literals with toInt(), where the
   * leading ff means fully opaque.
   */
  data class InsightPromoCardConfig(
      val priority: Int,
      val subIndex: Int,
      @DrawableRes
      val imageResId: Int,
      @ColorInt
      val cornerImageTint: Int,
      @StringRes
      val contentResId: Int,
      val dataType: String,
      val dbValue: String
  )
}
