/*
 * On a click in the location popup, passes the chosen index to the popup's listener and closes the
 * popup. With selectFirst set the index is always 0; otherwise it is the holder's adapter
 * position.
 */
package app.ui.locationpopup

import android.view.View
import com.weldetra.android.baby.ui.newhome.dialog.LocationPopup

internal class LocationItemClickListener(val locationPopup: LocationPopup, val selectFirst: Boolean, val viewHolder: LocationPopup.LocationViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val clickIndex = if (selectFirst) 0 else viewHolder.adapterPosition
        locationPopup.listener.onLocationSelected(clickIndex)
        locationPopup.dismiss()
    }
}
