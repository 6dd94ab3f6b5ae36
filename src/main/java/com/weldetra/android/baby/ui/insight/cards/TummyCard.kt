/*
 * Builds the tummy time comparison card, which sets your baby's figures beside glow baby figures.
 * Init inflates the layout, fails with a NullPointerException naming the resource when a listed
 * child ID is missing, builds ComparativeCardTummyTimeBinding and limits the header's week picker.
 * bindComparativeData lets the base class bind, then, only for TummyComparativeData, fills four
 * value texts and two week labels, sets the lock overlays and gives both bars one shared maximum.
 * The format helpers turn zero into "-" and choose the singular string only when the shown number
 * is exactly "1".
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeCardTummyTimeBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import com.weldetra.android.baby.ui.widget.DividableBar
import com.weldetra.android.baby.ui.widget.LockOverlayXml
import com.weldetra.android.baby.util.BabyCompat

import kotlin.math.max
import kotlin.math.round

class TummyCard(context: Context) : BaseComparativeCard(context, null, 0) {
  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.TUMMY_TIME

  val tummyBinding: ComparativeCardTummyTimeBinding

  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding {
    return tummyBinding.dataCardHeader
  }

  init {
    // Inflated with this as parent for layout params but not attached, then added once by addView.
    val view = LayoutInflater.from(context).inflate(R.layout.comparative_card_tummy_time, this, false)
    addView(view)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.barChartContainer)
      ?: throw missingViewError(view, R.id.barChartContainer)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.barChartLock)
      ?: throw missingViewError(view, R.id.barChartLock)
    val barLockView = ViewBindings.findChildViewById<LockOverlayXml>(view, R.id.barLockView)
      ?: throw missingViewError(view, R.id.barLockView)
    val chartTitle = ViewBindings.findChildViewById<TextView>(view, R.id.chartTitle)
      ?: throw missingViewError(view, R.id.chartTitle)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.glowBaby)
      ?: throw missingViewError(view, R.id.glowBaby)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.glowBabyLock)
      ?: throw missingViewError(view, R.id.glowBabyLock)
    val glowBabyMinsPerSession =
      ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.glowBabyMinsPerSession)
        ?: throw missingViewError(view, R.id.glowBabyMinsPerSession)
    val glowBabySessionsPerWeek =
      ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.glowBabySessionsPerWeek)
        ?: throw missingViewError(view, R.id.glowBabySessionsPerWeek)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.glowBabySummaryContainer)
      ?: throw missingViewError(view, R.id.glowBabySummaryContainer)
    val glowBabyWeek = ViewBindings.findChildViewById<TextView>(view, R.id.glowBabyWeek)
      ?: throw missingViewError(view, R.id.glowBabyWeek)
    val glowBabyWeekBar = ViewBindings.findChildViewById<DividableBar>(view, R.id.glowBabyWeekBar)
      ?: throw missingViewError(view, R.id.glowBabyWeekBar)
    val lockView = ViewBindings.findChildViewById<LockOverlayXml>(view, R.id.lockView)
      ?: throw missingViewError(view, R.id.lockView)
    val tummyTimeComparativeCard =
      ViewBindings.findChildViewById<CardView>(view, R.id.tummyTimeComparativeCard)
        ?: throw missingViewError(view, R.id.tummyTimeComparativeCard)
    ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.tummyTimeComparativeData)
      ?: throw missingViewError(view, R.id.tummyTimeComparativeData)
    val headerView = ViewBindings.findChildViewById<View>(view, R.id.tummyTimeComparativeHeader)
      ?: throw missingViewError(view, R.id.tummyTimeComparativeHeader)
    val header = ComparativeDataCardHeaderBinding.bind(headerView)
    ViewBindings.findChildViewById<LinearLayout>(view, R.id.yourBaby)
      ?: throw missingViewError(view, R.id.yourBaby)
    val yourBabyMinsPerSession =
      ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.yourBabyMinsPerSession)
        ?: throw missingViewError(view, R.id.yourBabyMinsPerSession)
    val yourBabySessionsPerWeek =
      ViewBindings.findChildViewById<BigNumberTextView>(view, R.id.yourBabySessionsPerWeek)
        ?: throw missingViewError(view, R.id.yourBabySessionsPerWeek)
    val yourBabyWeek = ViewBindings.findChildViewById<TextView>(view, R.id.yourBabyWeek)
      ?: throw missingViewError(view, R.id.yourBabyWeek)
    val yourBabyWeekBar = ViewBindings.findChildViewById<DividableBar>(view, R.id.yourBabyWeekBar)
      ?: throw missingViewError(view, R.id.yourBabyWeekBar)
    // Positional arguments must follow the generated binding's constructor order; the cast fails
    // if the root is not a LinearLayout.
    tummyBinding = ComparativeCardTummyTimeBinding(
      view as LinearLayout,
      barLockView,
      chartTitle,
      glowBabyMinsPerSession,
      glowBabySessionsPerWeek,
      glowBabyWeek,
      glowBabyWeekBar,
      lockView,
      tummyTimeComparativeCard,
      header,
      yourBabyMinsPerSession,
      yourBabySessionsPerWeek,
      yourBabyWeek,
      yourBabyWeekBar
    )
    // Runs after the header binding exists, since the week picker is reached through it.
    header.weekPicker.setMaxWeek(27)
  }

  override fun bindComparativeData(
    data: BaseComparativeData?,
    current: Int,
    previous: Int
  ) {
    // The base class binds even for null or foreign data; only TummyComparativeData goes past the
    // check.
    super.bindComparativeData(data, current, previous)
    if (data !is TummyComparativeData) return

    tummyBinding.apply {
      // Glow baby values pass true as the first flag and your baby's values pass false; all four
      // pass false as the second.
      valueThree.setAnimatedText(formatMinsPerSession(data.yourBabyMinutes), false, false)
      valueOne.setAnimatedText(formatMinsPerSession(data.glowBabyMinutes), true, false)
      valueFour.setAnimatedText(formatSessionsPerWeek(data.yourBabySessions), false, false)
      valueTwo.setAnimatedText(formatSessionsPerWeek(data.glowBabySessions), true, false)

      // Both labels nest the week text for data.total inside the series label string.
      footerLabel.text =
        card.resources.getString(
          R.string.label_your_baby_,
          card.resources.getString(R.string.week_picker_text, data.total)
        )

      subtitleLabel.text =
        card.resources.getString(
          R.string.label_glow_baby_,
          card.resources.getString(R.string.week_picker_text, data.total)
        )
      // The later assignment decides lockOverlayTwo. Only lockOverlayOne keeps lockVisibility.
      lockOverlayTwo.visibility = lockVisibility
      lockOverlayOne.visibility = lockVisibility
      // Hidden when the user has premium access or the card is unlocked, otherwise shown, whatever
      // lockVisibility holds.
      lockOverlayTwo.visibility =
        if (PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager) || isUnlocked()) GONE
        else VISIBLE

      val yourBabyWeekMinutes =
        data.yourBabyWeekMinutes
      val glowBabyWeekMinutes =
        data.glowBabyWeekMinutes
      // Both bars get the larger of the two weekly values as their maximum, so they are drawn
      // against the same top value; with 120 and 60, both receive 120.
      val maxMinutes = max(yourBabyWeekMinutes, glowBabyWeekMinutes)

      // The number and unit text come from formatWeekMinutes, while the raw Float stays the bar's
      // value.
      val (yourBabyMinutes, mins) = formatWeekMinutes(yourBabyWeekMinutes)
      barTwo.setItems(
        listOf(
          DividableBar.DividedItem(
            yourBabyWeekMinutes,
            yourBabyMinutes,
            mins,
            BabyCompat.getColor(card.resources, R.color.orange)
          )
        ),
        maxMinutes
      )

      val (glowBabyMinutes, glowMins) = formatWeekMinutes(glowBabyWeekMinutes)
      barOne.setItems(
        listOf(
          DividableBar.DividedItem(
            glowBabyWeekMinutes,
            glowBabyMinutes,
            glowMins,
            BabyCompat.getColor(card.resources, R.color.purple)
          )
        ),
        maxMinutes
      )
    }
  }

  fun formatMinsPerSession(minsPerSession: Float): String {
    // Divides by 60 and rounds to the nearest integer: 200 gives "3", 45 gives "1" (singular
    // string) and 20 gives "0" (plural). Only an exact 0f becomes "-".
    val value = if (minsPerSession == 0f) "-" else round(minsPerSession.div(60)).toInt().toString()
    return resources.getString(
      if (value == "1") R.string._min_per_session else R.string._mins_per_session,
      value
    )
  }

  fun formatSessionsPerWeek(sessionsPerWeek: Float): String {
    // Zero shows "-" with the plural string; other values use the base class's decimalFormat, and
    // the singular string is used only when that text is exactly "1".
    val value = if (sessionsPerWeek == 0f) "-" else decimalFormat.format(sessionsPerWeek)
    return resources.getString(
      if (value == "1") R.string._session_per_week else R.string._sessions_per_week,
      value
    )
  }

  // Error raised when a required child view is absent from an inflated layout
  private fun missingViewError(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

  /**
   * Carries the per-session, per-week and weekly minute figures for both series; any figure that
   * is exactly zero is shown as "-".
   */
  class TummyComparativeData(
    count: Int,
    average: Int,
    total: Int,
    val yourBabyMinutes: Float,
    val glowBabyMinutes: Float,
    val yourBabySessions: Float,
    val glowBabySessions: Float,
    val yourBabyWeekMinutes: Float,
    val glowBabyWeekMinutes: Float
  ) : BaseComparativeCard.BaseComparativeData(count, average, total)

  companion object {
    @JvmStatic
    fun formatWeekMinutes(minutes: Float): Pair<String, String> {
      // Zero returns the unit without a leading space; the other branches return it with one.
      if (minutes == 0f) return Pair("-", "mins")
      // kotlin.math.round sends ties to the even integer: 75 gives 1 and " min", 200 gives 3 and "
      // mins", and 90 (1.5) gives 2.
      val v = round(minutes / 60).toInt()
      return if (v == 1) {
        Pair(v.toString(), " min")
      } else {
        Pair(v.toString(), " mins")
      }
    }
  }
}
