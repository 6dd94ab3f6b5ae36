/*
 * Handles two kinds of updates for the moment-creation screen, chosen by mode. Mode 0 takes a
 * triple of date, initial time and location and merges it into the activity. It does not overwrite
 * choices already made, except that a later date replaces the current one and resets the time.
 * Other modes take a list of locations and build the footer's menu of location choices, handed to
 * MultiActionClickListener.
 */
package app.moment.click

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView
import com.weldetra.android.trion.data.SimpleDate
import app.reviewcard.MultiActionClickListener
import java.util.Date

class MomentCreationObserver(val activity: MomentCreationActivity, val mode: Int) : Observer<Any?> {
  override fun onChanged(update: Any?) {
    activity.apply {
      when (mode) {
        0 -> {
          @Suppress("UNCHECKED_CAST")
          val (date, initTime, locationItem) =
            update as Triple<SimpleDate?, Long?, MomentCreationModelView.LocationItem?>
          val newDate = date ?: SimpleDate.now()
          val currentDate = activity.date
          var initDialog = false
          // Take the new date when none is set yet or when it is later than the current one
          if (currentDate == null || (date != null && newDate.date.isAfter(currentDate.date))) {
            activity.date = newDate
            initDialog = true
          }
          if (date != null) {
            binding.titleText.text = "${activity.date}"
          }
          // initTime is taken only when no time is set yet or the date was just replaced.
          if (momentTime == null || initDialog) momentTime = initTime
          // A null time counts as -1, so the time label is filled only for a positive time.
          if ((momentTime ?: -1L) > 0) {
            if (!TextUtils.isEmpty(binding.titleText.text)) {
              val momentTime = momentTime ?: System.currentTimeMillis()
              binding.emptyStateText.text = timeFormat.format(Date(momentTime))
            }
          }
          // A location already chosen is kept.
          if (location == null) {
            location = locationItem
            binding.saveText.text = location?.name
          }
        }
        else -> {
          @Suppress("UNCHECKED_CAST")
          val list = update as List<MomentCreationModelView.LocationItem>
          // With nothing to pick and nothing to remove, the footer stays unclickable.
          if (list.isEmpty() && location == null) {
            binding.footerLayout.isClickable = false
          } else {
            val titles: MutableList<String> = mutableListOf()
            val locationCanBeDeleted = location

            // The hide entry comes first, so titles sit one ahead of names: locations a and b plus
            // current c give titles [hide, a, b, c] and names [a, b, c].
            titles += getString(R.string.milestone_location_hide)
            val names = (if (locationCanBeDeleted != null) {
              list.map { it.name } + listOf(locationCanBeDeleted.name)
            } else {
              list.map { it.name }
            }).toList()
            titles.addAll(names.toList())
            binding.footerLayout.isClickable = true
            binding.footerLayout.setOnClickListener(MultiActionClickListener(activity,
                titles, names, list, locationCanBeDeleted, 1))
          }
        }
      }
    }
  }
}
