/*
 * Shows a comparative playtime card that sets the baby's indoor and outdoor play figures beside
 * the matching glowBaby figures. The view inflates its layout into itself and gives the base card
 * its header binding and the PLAYTIME type. On bind, the base class runs first, then eight value
 * views are filled from four (sessions, minutes) pairs. formatSessions and formatMinutes turn each
 * number into a localized string and show a dash for zero.
 */
package com.weldetra.android.baby.ui.insight.cards

import android.content.Context
import android.view.LayoutInflater

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ComparativeCardPlaytimeBinding
import com.weldetra.android.baby.databinding.ComparativeDataCardHeaderBinding
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

import kotlin.math.round

class PlaytimeCard(context: Context) : BaseComparativeCard(context, null, 0) {

  /**
   * Inflated with attachToParent true, so the card view itself holds the layout and every value
   * view is reached through this binding.
   */
  val binding =
    ComparativeCardPlaytimeBinding.inflate(LayoutInflater.from(context), this, true)

  override fun getCardHeaderBinding(): ComparativeDataCardHeaderBinding = binding.dataCardHeader

  override fun getComparativeType(): ComparativeDataType = ComparativeDataType.PLAYTIME

  override fun bindComparativeData(data: BaseComparativeData?, position: Int, count: Int) {
    super.bindComparativeData(data, position, count)
    // The base bind has already run, so other data types only get the base handling and leave the
    // values untouched.
    if (data !is PlaytimeComparativeData) return
    with(binding) {
      // lockVisibility comes from the base class, so the overlay follows whatever state the super
      // call just set.
      lockOverlay.visibility = lockVisibility
      valueOne.run {
        // Your Baby - Indoor
        setAnimatedText(
          formatSessions(data.yourBabyIndoor.first), false, false
        )
      }

      valueTwo.run {
        // Your Baby - Indoor
        setAnimatedText(
          formatMinutes(data.yourBabyIndoor.second), false, false
        )
      }

      valueThree.run {
        // Your Baby - Outdoor
        setAnimatedText(
          formatSessions(data.yourBabyOutdoor.first), false, false
        )
      }

      valueFour.run {
        // Your Baby - Outdoor
        setAnimatedText(
          formatMinutes(data.yourBabyOutdoor.second), false, false
        )
      }

      // The glowBaby rows pass true as the first flag where the baby's own rows pass false, and
      // every row passes false as the second flag.
      valueFive.run {
        // Glow Baby - Indoor
        setAnimatedText(
          formatSessions(data.glowBabyIndoor.first), true, false
        )
      }
      valueSix.run {
        // Glow Baby - Indoor
        setAnimatedText(
          formatMinutes(data.glowBabyIndoor.second), true, false
        )
      }

      valueSeven.run {
        // Glow Baby - Outdoor
        setAnimatedText(
          formatSessions(data.glowBabyOutdoor.first), true, false
        )
      }
      valueEight.run {
        // Glow Baby - Outdoor
        setAnimatedText(
          formatMinutes(data.glowBabyOutdoor.second), true, false
        )
      }
    }
  }

  /**
   * Divides by 60 and rounds half to even, so 90 gives 2 and 150 gives 2, while anything under 30,
   * such as 20, gives "0" rather than "-".
   */
  fun formatMinutes(minutes: Float): String {
    val unit = when {
      minutes == 0f -> "-"
      else -> round(minutes / 60).toInt().toString()
    }
    // The singular string is chosen only when the rounded text is exactly "1", which covers inputs
    // from 60 up to about 89.
    return resources.getString(
      if (unit == "1") R.string._min_per_session else R.string._mins_per_session, unit
    )
  }

  fun formatSessions(sessions: Float): String {
    val unit = when {
      sessions == 0f -> "-"
      else -> decimalFormat.format(sessions)
    }
    // The singular string is picked only if decimalFormat renders the value as exactly "1".
    return resources.getString(
      if (unit == "1") R.string._session_per_week else R.string._sessions_per_week, unit
    )
  }

  /**
   * In each Pair, first is the weekly session count passed to formatSessions and second is the
   * minutes figure passed to formatMinutes.
   */
  class PlaytimeComparativeData(
    componentsUpdatedCount: Int,
    feedId: Int,
    systemMessageId: Int,
    val yourBabyIndoor: Pair<Float, Float>,
    val glowBabyIndoor: Pair<Float, Float>,
    val yourBabyOutdoor: Pair<Float, Float>,
    val glowBabyOutdoor: Pair<Float, Float>,
  ) : BaseComparativeData(componentsUpdatedCount, feedId, systemMessageId)
}
