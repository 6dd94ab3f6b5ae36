package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import android.view.View
import com.weldetra.android.baby.databinding.CompactFreeHealthTipCardBinding
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.ui.insight.InsightFragment
import com.weldetra.android.baby.ui.insight.cards.BaseFreeCard
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import kotlin.jvm.internal.Ref

/**
 * Tap on a free card's health tip (kind 1: BaseFreeCard, kind 2: GrowthCard): hides the "new"
 * label, clears the tip's update mark and opens the tip's insights.
 * Kind 0 is the review popup's negative button: the shown card counts toward the cap, the
 * cool-down starts and the popup closes.
 */
class ConfirmClickListener private constructor(
    val source: String?,
    val card: BaseFreeCard?,
    val binding: CompactFreeHealthTipCardBinding?,
    val insight: Insight?,
    val kind: Int,
    val changed: Ref.BooleanRef?,
    val reviewCardType: ReviewCardType?,
    val ctx: Context?,
    val popup: ReviewCardPopup?
) : View.OnClickListener {
  constructor(source: String, card: BaseFreeCard, binding: CompactFreeHealthTipCardBinding, insight: Insight, kind: Int) :
      this(source, card, binding, insight, kind, null, null, null, null)

  constructor(changed: Ref.BooleanRef, reviewCardType: ReviewCardType, ctx: Context, popup: ReviewCardPopup) :
      this(null, null, null, null, 0, changed, reviewCardType, ctx, popup)

  override fun onClick(v: View) {
    if (kind == 0) {
      val type = reviewCardType!!
      // Home-page types don't count toward the cap, as on the positive button.
      if (!ReviewCardTriggerPref.homePageTypes.contains(type.name)) {
        ReviewCardTriggerPref.create(ctx!!).updateCapCount(type.name)
      }
      ReviewCardTriggerPref.create(ctx!!).putString("key.cool.down", SimpleDate.now().plusDays(ReviewCardControlCache.getInt(14, "cooldown_day_count")).toString())
      popup!!.dismiss()
      return
    }
    val card = card!!
    val type = card.getComparativeType()
    Blaster.logEventWithParams("button_click_health_tip", "page_source", source, "data_type", type.name)
    binding!!.newLabel.visibility = View.INVISIBLE
    InsightsPrefs(card.context).removeHealthTipUpdate(type)
    InsightFragment.newInstance(insight!!, type.name, source!!)
        .show((card.context as BaseActivity).supportFragmentManager, "free insights")
  }
}
