/*
 * Shows a timeline card for a moment entry, casting the card data to TMLLogMoment and its timeline
 * item to Milestone for every action it overrides. Deleting goes through a confirmation dialog
 * whose positive button posts a MomentDeleteEvent on the Train bus. Opening the card starts
 * MomentCreationActivity with the milestone attached. setData lets the base card bind first, then
 * fills the age text, the Compose-drawn icon, an image strip that opens MomentsGalleryActivity,
 * and a location line.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.MomentDeleteEvent
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogMoment
import com.weldetra.android.trion.base.Train
import timber.log.Timber

class TMLCardLogMoment(context: Context, attrs: AttributeSet? = null) :
    TMLCardLog(context, attrs) {

  init {
    layoutParams = createLayoutParams(context)
  }

  override fun postDeleteEvent(data: TMLLogCardData) {
    // The casts throw ClassCastException if the data is not a TMLLogMoment or its item is not a
    // Milestone.
    Train.getInstance()
        .post(MomentDeleteEvent((data as TMLLogMoment).timelineItem as Milestone))
  }

  override fun showDeleteDialog(data: TMLCardLog.TMLLogCardData) {
    val builder = AlertDialog.Builder(context)
    builder.apply {
      setTitle(R.string.timeline_moment_delete_tip)
      // Only the positive button posts the delete event; the negative button just dismisses.
      setPositiveButton(R.string.alert_button_delete) { _, _ -> postDeleteEvent(data) }
      setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
    }
    builder.show()
  }

  override fun openLogDetail(data: TMLCardLog.TMLLogCardData) {
    val log = (data as TMLLogMoment).timelineItem as Milestone
    val intent = MomentCreationActivity.createIntent(context, "")
    // The milestone is passed under the "key_moment" extra.
    intent.putExtra("key_moment", log)
    context.startActivity(intent)
  }

  override fun shareLogMoment(data: TMLCardLog.TMLLogCardData) {
    val moment = data as TMLLogMoment
    // The share menu gets the moment's content, description, pictures, item uuid and milestone
    // flag.
    showShareMenu(moment.content, moment.desc, moment.picList, moment.timelineItem.uuid,
        moment.isMilestone)
  }

  override fun setData(item: TMLItem) {
    // The base card binds first, so the moment-specific writes below come after it.
    super.setData(item)
    val theMoment = item.data as TMLLogMoment
    binding.containerInfo.line1SecondTextView.text = theMoment.agePair.second
    Timber.d("setData $item")
    // The icon block runs only when the moment has an icon id.
    theMoment.icon?.let {
      // The wrapper copies the context's theme and forces this style's attributes over it there.
      val iconContext = ContextThemeWrapper(context, R.style.MilestoneIconWhiteInBlue)
      binding.containerInfo.iconView.setContent {
        // Overriding LocalContext makes IconImage resolve its resources and theme through the
        // styled wrapper.
        CompositionLocalProvider(LocalContext provides iconContext) {
          IconImage(
              size = 24.dp,
              imageSize = 16.dp,
              id = it,
              background = resources.getColor(R.color.log_milestone)
          )
        }
      }
    }
    val milestone = theMoment.timelineItem as Milestone
    // The gallery intent is built before the images are set up and given to setUpImages as the
    // strip's target.
    val intent = MomentsGalleryActivity.createIntent(context, milestone,
        theMoment.content, theMoment.icon, milestone.babyId)
    setUpImages(binding.containerImage, theMoment.picList, intent, milestone.uuid)
    val location = theMoment.location
    // TextUtils.isEmpty is true for both null and "", and GONE also frees the line's layout space.
    if (TextUtils.isEmpty(location)) {
      binding.textViewLocation.visibility = View.GONE
    } else {
      binding.textViewLocation.visibility = View.VISIBLE
      binding.textViewLocation.text = location
    }
  }
}
