/*
 * Shows location names as a list with a check mark on the selected one. When the selected location
 * is null, the first row counts as selected; otherwise a row is selected when its name equals the
 * selected location's name. Tapping an unselected row sends its position, not its name, to the
 * listener, so the caller must map it back to its own list. Every tap dismisses the popup.
 */
package com.weldetra.android.baby.ui.newhome.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView

/** A PopupWindow with a list of location names */
class LocationPopup(
  val listener: LocationSelectListener,
  private val selectedLocation: MomentCreationModelView.LocationItem?
) : PopupWindow() {

  interface LocationSelectListener {
    fun onLocationSelected(position: Int)
  }

  @SuppressLint("InflateParams")
  inner class LocationAdapter(private val context: Context, private val locations: List<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = locations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val root = LayoutInflater.from(context)
        // Inflated without a parent, so the root's layout params are dropped.
        .inflate(R.layout.location_item, null)
      return LocationViewHolder(root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val vh = holder as LocationViewHolder
      val locationName = locations[position]

      // Example: rows "A", "B" with a null selection check "A"; with a selection named "B", "B" is
      // checked. If two rows share that name, both are checked.
      val selected = if (selectedLocation == null) {
        holder.getAdapterPosition() == 0
      } else {
        locationName == selectedLocation.name
      }

      vh.root.apply {
        findViewById<TextView>(R.id.locationText).let {
          it.text = locationName
        }
        findViewById<View>(R.id.locationCheck).apply {
          visibility = if (selected) {
            View.VISIBLE
          } else {
            // INVISIBLE rather than GONE keeps the check's space, so names stay aligned.
            View.INVISIBLE
          }
        }
        setOnClickListener {
          // Tapping the row that is already selected only closes the popup.
          if (!selected) {
            // The position is read at click time, so it matches the row's current place in the
            // adapter.
            listener.onLocationSelected(vh.adapterPosition)
          }
          dismiss()
        }
      }
    }
  }

  /**
   * Only the root is kept, so each bind looks up the text and check views again.
   */
  internal inner class LocationViewHolder(val root: View) : RecyclerView.ViewHolder(root)
}
