/*
 * Shows chart-type filters as toggle rows and keeps the chosen ones in selectedFilters.
 * initFilters fills a container with an allTab row and one row per defaultTabs entry. Each tap
 * edits the list, keeps allTab in step with the default tabs, shows a toast if nothing is left and
 * redraws every row from the list. The context property must be set before any tap.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import com.weldetra.android.baby.databinding.CustomFilterItemBinding

class CustomFilters(val listener: FilterSelectListener,
                    val allowMulti: Boolean) : PopupWindow() {

  interface FilterSelectListener {
    fun onFiltersSelected(filters: ArrayList<PatternChartTab>)
  }


  companion object {
    /**
     * Reads filters.context, so that lateinit property must already be set.
     */
    fun showEmptyWarning(filters: CustomFilters) {
      if (filters.selectedFilters.isEmpty()) {
        Toast.makeText(filters.context, "You should select at least one filter!",
            Toast.LENGTH_SHORT).show()
      }
    }
  }

  lateinit var context: Context


  fun createFilterView(context: Context, title: String, selected: Boolean,
                       action: (selected: Boolean) -> Unit): RelativeLayout {

    val inflater = LayoutInflater.from(context)
    val binding: CustomFilterItemBinding = CustomFilterItemBinding.inflate(inflater, null, false)

    binding.label.text = title
    binding.icon.visibility = if (selected) View.VISIBLE else View.GONE

    // Captured by the click listener, so each row toggles its icon and reported state from its own
    // starting value.
    var isSelected = selected
    binding.root.setOnClickListener {
      isSelected = !isSelected
      binding.icon.visibility = if (isSelected) View.VISIBLE else View.GONE
      action(isSelected)
    }

    return binding.rootView
  }


  val selectedFilters: ArrayList<PatternChartTab> = ArrayList()


  fun initFilters(context: Context, container: ViewGroup) {
    // Cleared first because every tap calls this again, and without it the rows would pile up.
    container.removeAllViews()

    // Checking all selects allTab plus every default tab, so three defaults give four entries;
    // unchecking it empties the list.
    container.addView(createFilterView(context, allTab.nameStr, selectedFilters.contains(allTab)) {
      selectedFilters.clear()
      if (it) {
        selectedFilters.add(allTab)
        selectedFilters.addAll(defaultTabs)
      } else {
        selectedFilters.remove(allTab)
      }
      showEmptyWarning(this)
      initFilters(context, container)
    })
    defaultTabs.forEach { tab ->
      container.addView(
          createFilterView(context, tab.nameStr, selectedFilters.contains(tab)) {
            if (it) {
              selectedFilters.add(tab)
            } else {
              selectedFilters.remove(tab)
            }
            // Example with defaults A and B: holding A and tapping B gives [A, B, allTab]; tapping
            // A off then gives [B].
            if (selectedFilters.containsAll(defaultTabs)) {
              selectedFilters.add(allTab)
              selectedFilters.distinctBy { it.name }
            } else {
              selectedFilters.remove(allTab)
            }
            showEmptyWarning(this)
            initFilters(context, container)
          })
    }
  }
}
