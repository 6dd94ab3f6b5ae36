/*
 * Shows every filter from TMLFilter.ALL_FILTERS as a list and marks the filter passed in as
 * current. When a row is tapped, the tapped filter goes to the listener and the popup closes. The
 * adapter and view holder are inner classes, so each row can reach the popup's listener,
 * selectedFilter and dismiss.
 */
package com.weldetra.android.baby.ui.newhome.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter

class ChangeFilterPopup(val listener: FilterSelectedListener, private val selectedFilter: TMLFilter) : PopupWindow() {
  interface FilterSelectedListener {
    fun onFilterSelected(filter: TMLFilter)
  }

  internal inner class FilterListAdapter(activity: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * The row count and each row's position are both taken from this list.
     */
    private val filters: MutableList<TMLFilter> = TMLFilter.ALL_FILTERS

    override fun getItemCount(): Int {
      return filters.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val vh = holder as FilterItemViewHolder
      val item = filters[position]

      vh.indicatorView.visibility = View.GONE

      vh.titleView.setText(item.titleRes)

      // Each bind captures the item for that row, and the listener is called before the popup is
      // dismissed.
      vh.itemView.setOnClickListener {
        listener.onFilterSelected(item)
        dismiss()
      }

      // Both branches are needed because rows are recycled. A reused holder may still show the
      // indicator from an earlier row.
      if (selectedFilter == item) {
        vh.indicatorView.visibility = View.VISIBLE
      } else {
        vh.indicatorView.visibility = View.GONE
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      // Passing the parent with attachToRoot false keeps the row's layout params without attaching
      // the row here.
      val root = inflater.inflate(R.layout.timeline_filter_item, parent, false)
      return FilterItemViewHolder(root)
    }
  }

  internal inner class FilterItemViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    val titleView: TextView = root.findViewById(R.id.name)
    val indicatorView: ImageView = root.findViewById(R.id.currentFilterIndicator)
  }
}
