/*
 * Builds the "baby born" moment placeholder card for the home timeline, and defines the dismissal
 * check that the placeholder builders share. The card is dated by the birth date, or by the
 * expected date when there is none. It is dropped once the born placeholder's referId is in the
 * "dismissed_placeholders" set of BabyPref. Its title comes from the milestone data manager with
 * the baby's name filled in, and its category is the baby_born string.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard
import com.weldetra.android.baby.ui.newhome.moments.MomentPlaceHolderHelper
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardPlaceHolderBorn(
  cardType: CardType,
  baby: Baby
): BaseCard.CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  // If the chosen date string does not parse, the whole call yields null and no card is made.
  return SimpleDate.parse(baby.birthDate ?: baby.expectedDate)?.let { babyBornDate ->
    val bornPlaceHolder = MomentPlaceHolderHelper.bornPlaceHolder
    BabyPref(app).takeIf { babyPref ->
      !babyPref.isPlaceHolderDismissed(bornPlaceHolder.referId.toString())
    }?.let {
      // Treated as in range while there is no birth date
      val inRange = SimpleDate.parse(baby.birthDate)?.let { birthDate ->
        val today = SimpleDate.today()
        with(MomentPlaceHolderHelper.INSTANCE) {
          isInRange(bornPlaceHolder.startMonth, bornPlaceHolder.endMonth, today, birthDate)
        }
      } ?: true
      val refIdRange = Pair(bornPlaceHolder.referId, bornPlaceHolder.picRes)
      // The title is empty when the milestone is not found or has no title; "{{ baby_name }}"
      // becomes the name, or "Baby" when the name is null.
      val title = milestoneDataManager.findMilestone(refIdRange.first)?.title
        ?.replace("{{ baby_name }}", baby.name ?: "Baby") ?: ""
      // For example, a birth date of 3 April gives "Apr 03".
      val timeDesc = babyBornDate.localDate.toString("MMM dd")
      val category = app.getString(R.string.baby_born)
      // The second-to-last flag is set from !inRange, so an unborn baby (no birth date) always
      // passes false there.
      val data = MomentPlaceHolderCard.MomentPlaceHolderCardData(
        timeDesc,
        "",
        category,
        title,
        refIdRange.second,
        refIdRange.first,
        true,
        !inRange,
        false
      )
      // Stamped with the birth or expected date in seconds, so the card sits at that date on the
      // timeline.
      BaseCard.CardItem
        .create(babyBornDate.toSeconds(), cardType, data, "home", baby.id)
    }
  }.also {
    Timber.d("getCard_${cardType}_${baby.id}:$it")
  }
}

/** Whether the placeholder of milestone [referId] was dismissed for the current baby. */
internal fun BabyPref.isPlaceHolderDismissed(referId: String) =
  stringSetContains("dismissed_placeholders", referId)
