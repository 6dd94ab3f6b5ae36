/*
 * Applies a pick from LocationPopup to the creation screen: row 0 clears the location, row n picks
 * names[n - 1], and the location text is refreshed.
 */
package com.weldetra.android.baby.ui.newhome.moments

import com.weldetra.android.baby.ui.newhome.dialog.LocationPopup

class MomentLocationSelectListener(private val activity: MomentCreationActivity,
                                   private val names: List<String>,
                                   private val items: List<MomentCreationModelView.LocationItem>,
                                   private val defaultItem: MomentCreationModelView.LocationItem?) : LocationPopup.LocationSelectListener {
  override fun onLocationSelected(position: Int) {
    if (position != 0) {
      val name = names[position - 1]
      // Matches by name, so with duplicate names the first wins; a name missing from items falls
      // back to defaultItem, the location when the popup opened.
      val index = items.indexOfFirst { it.name == name }
      activity.location = if (index < 0) {
        defaultItem
      } else {
        items[index]
      }
    } else {
      activity.location = null
    }
    activity.binding.locationText.text = activity.location?.name ?: ""
  }
}
