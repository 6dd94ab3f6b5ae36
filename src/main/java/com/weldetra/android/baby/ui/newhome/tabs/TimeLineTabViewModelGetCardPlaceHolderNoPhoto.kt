/*
 * Builds a "no photo yet" placeholder card that suggests a milestone fitting the baby's current
 * age. It is shown only while none of the baby's milestones has a photo. The candidate is the
 * first placeholder whose month range covers today relative to the birth date and that is not
 * dismissed. The milestone title, with the baby's name filled in, becomes the description, and the
 * age text becomes the category. Each card built logs a Blaster impression with its milestone id.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard
import com.weldetra.android.baby.ui.newhome.moments.MomentPlaceHolderHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.log.Blaster
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardPlaceHolderNoPhoto(
  cardType: CardType,
  baby: Baby
): BaseCard.CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  val babyId = baby.id
  val babyPref = BabyPref(app)
  val birthDate = SimpleDate.parse(baby.birthDate)
  val today = SimpleDate.today()

  // firstOrNull makes list order decide which placeholder wins when ranges overlap. The result is
  // null when every in-range placeholder is dismissed, and then no card is built.
  val refIdPic = MomentPlaceHolderHelper.placeholders.firstOrNull { holder ->
    with(MomentPlaceHolderHelper.INSTANCE) {
      isInRange(holder.startMonth, holder.endMonth, today, birthDate)
    } && !babyPref.isPlaceHolderDismissed(holder.referId.toString())
  }?.let { Pair(it.referId, it.picRes) }

  // Milestones of this baby that already have a photo
  val photoMilestones: List<Milestone> = if (babyId == 0L) {
    emptyList()
  } else {
    val database = pageLoader.database
    val query = TableQuery()
    query.db = database
    query.table = "Milestone"
    val criterion = OperatorCriterion.and(
      OperatorCriterion.eq("baby_id", babyId),
      OperatorCriterion.notEqual("photo_uuid", "")
    )
    query.criteria.add(criterion)
    // A single row is enough to prove that a photo exists.
    query.limit(1)
    Milestone.listFromCursor(query.execute())
  }

  return (if (photoMilestones.isEmpty() && refIdPic != null) {
    // The age text is built with a different SimpleDate class parsed from the same birthDate
    // string. The false half of the pair fills the seventh constructor flag.
    val age = Pair(false, TimeUtil.describeAge(app, com.weldetra.android.trion.data.SimpleDate.parse(baby.birthDate)))
    val description =
      milestoneDataManager.findMilestone(refIdPic.first)?.run {
        title?.replace("{{ baby_name }}", baby.name ?: "Baby")
      } ?: ""
    MomentPlaceHolderCard.MomentPlaceHolderCardData(
      "Today",
      "",
      age.second,
      description,
      refIdPic.second,
      refIdPic.first,
      age.first,
      false,
      canClose = true
    )
      .also {
        Blaster.logEvent("home_milestone_placeholder", "milestone_id", it.refId.toString())
      }
      .let {
        // Uses the view model's today, not the local one, plus one day, in epoch seconds. That
        // stamps the card after anything dated today.
        BaseCard.CardItem.create(this.today.plusDays(1).toEpochSeconds(), cardType, it, "home", babyId)
      }
  } else null).also {
    Timber.d("getCard_${cardType}_${baby.id}:$it")
  }
}
