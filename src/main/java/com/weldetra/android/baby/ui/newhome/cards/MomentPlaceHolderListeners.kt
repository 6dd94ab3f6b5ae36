/*
 * Click listeners of a moment placeholder card. Upload starts moment creation for the card's
 * milestone. Close records the milestone id in BabyPref so the placeholder stays removed, then
 * posts a removal event for the card.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.view.View
import com.weldetra.android.baby.event.CardRemoveEvent
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.trion.base.Train

/** Opens moment creation for the placeholder's milestone. */
class UploadPicClickListener(private val card: MomentPlaceHolderCard,
    private val data: MomentPlaceHolderCard.MomentPlaceHolderCardData) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The creation screen gets the "milestone_log" source and the card's refId as the milestone
    // id.
    card.context.startActivity(MomentCreationActivity.createIntent(card.context, "milestone_log")
        .putExtra("key_milestone_id", data.refId))
  }
}

/**
 * Records the milestone under "moment_placeholder_removed", as saving its moment does, and removes
 * the card.
 */
class CloseClickListener(private val data: MomentPlaceHolderCard.MomentPlaceHolderCardData,
    private val card: MomentPlaceHolderCard, private val type: CardType?) : View.OnClickListener {
  override fun onClick(v: View?) {
    val babyPref = BabyPref(card.context)
    // The stored set is read, given the id as a string and written back. Adding an id that is
    // already present leaves it unchanged.
    val removed = babyPref.getStringSet("moment_placeholder_removed", HashSet<String>())
    removed.add(data.refId.toString())
    babyPref.putStringSet("moment_placeholder_removed", removed)
    // The removal id comes from a CardItem rebuilt from this listener's type and data.
    Train.getInstance().bus.post(CardRemoveEvent(BaseCard.CardItem.create(type, data).id))
  }
}
