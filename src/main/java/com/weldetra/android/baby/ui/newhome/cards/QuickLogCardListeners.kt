/*
 * Listeners behind the home quick-log card and the rating card. A tile tap starts the log screen
 * for the tile's type. The collapse switch stores its state, rebinds the tiles when opened and
 * starts the height animation, whose frames CardHeightUpdateListener applies to the quickLogCard
 * view. Both rating buttons remove the rating card, and yes opens the store page first.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.prima.PrimaIntentUtils

/** A quick-log tile opens the log screen of its type for the baby. */
class QuickLogClickListener(private val babyId: Long, private val holder: QuickLogCard.QuickLogCardItemViewHolder,
    private val activity: Activity) : View.OnClickListener {
  override fun onClick(v: View?) {
    val source = "home_quick_log"
    // The when covers all five QuickLogType values. The diaper and pump intents are built without
    // the baby id.
    activity.startActivity(when (holder.cardType) {
      QuickLogCard.QuickLogType.FEED -> FeedingLogActivity.createIntent(activity, source, babyId)
      QuickLogCard.QuickLogType.SLEEP -> SleepingLogActivity.createIntentForBaby(activity, source, babyId)
      QuickLogCard.QuickLogType.DIAPER -> DiaperLogActivity.createIntent(activity, null, source)
      QuickLogCard.QuickLogType.PUMP -> PumpLogActivity.createNormalIntent(activity, source)
      QuickLogCard.QuickLogType.ACTIVITY -> ActTrackerActivity.createTummyIntent(activity, source, babyId)
    })
  }
}

/** Stores the collapsed state ("quick_log_collapse") and shows or hides the tiles. */
class CollapseSwitchListener(private val localUserPref: LocalUserPref, private val card: QuickLogCard,
    private val cardItem: BaseCard.CardItem) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    // The stored flag is the inverse of the switch: checked means expanded, so false is stored.
    localUserPref.putBoolean("quick_log_collapse", !isChecked)
    // Data is rebound only when expanding, so the tiles hold current items before they animate
    // open.
    if (isChecked) card.bindData(cardItem.data as QuickLogCard.QuickLogCardData)
    QuickLogCard.animateCardVisibility(card, isChecked)
  }
}

/** Follows the height animation; a hidden card ends GONE. */
class CardHeightUpdateListener(private val card: QuickLogCard, private val show: Boolean) :
    ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val tiles = card.findViewById<CardView>(R.id.quickLogCard)
    val height = animation.animatedValue as Int
    // Each frame writes the animated height into the layout params and reassigns them so the view
    // lays out again.
    tiles.layoutParams = tiles.layoutParams.apply { this.height = height }
    // GONE is set only on the final 0-height frame of a collapse, so the shrink stays visible
    // until it ends.
    if (!show && height == 0) tiles.visibility = View.GONE
  }
}

/** Opens this app's store page to rate it, then removes the card. */
class RatingYesListener(private val card: RatingCard) : View.OnClickListener {
  override fun onClick(v: View?) {
    PrimaIntentUtils.openPlayStore(card.context, card.context.packageName)
    card.dismissRatingCard()
  }
}

class RatingNoListener(private val card: RatingCard) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Removes the card without opening the store page.
    card.dismissRatingCard()
  }
}
