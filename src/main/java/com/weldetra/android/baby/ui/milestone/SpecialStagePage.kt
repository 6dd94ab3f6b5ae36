/*
 * Shows a milestone stage as a two-column grid. Category headers span the full row, and every
 * other item takes one column. It loads its items through StageDataLoader using the dueMonth and
 * selected_id arguments. Each time loading finishes, it resets the span lookup and bottom padding
 * for the new data before handing the items to the adapter.
 */
package com.weldetra.android.baby.ui.milestone

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.swerve.util.PixelUtils

class SpecialStagePage : StagePage() {

  /**
   * The decoration added on the last load, kept so it can be removed before the next one is added.
   * Otherwise padding would stack up on each reload.
   */
  private var bottomDecoration: RecyclerView.ItemDecoration? = null

  override fun getCategoryHeadLayoutId() = R.layout.milestone_category_head_new

  override fun getItemLayoutId() = R.layout.milestone_list_item_new

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return GridLayoutManager(activity, 2)
  }

  override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Any>> {
    // dueMonth is required, and requireArguments throws when no arguments are set. selected_id
    // defaults to 0.
    val dueMonth = requireArguments().getInt("dueMonth")
    val selectedMemoryId = arguments?.getLong("selected_id") ?: 0L
    return StageDataLoader(activity, babyReader, config, dueMonth, selectedMemoryId)
  }

  override fun onLoadFinished(loader: Loader<List<Any>>, data: List<Any>) {
    val layoutManager = layoutManager as GridLayoutManager
    // DevelopmentalCategory headers take the full row, other items one column
    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        return if (data[position] is MilestoneConfig.DevelopmentalCategory) {
          2
        } else {
          1
        }
      }
    }
    bottomDecoration?.let { recyclerView.removeItemDecoration(it) }
    val decoration = object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
          state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Pads the last two positions by 70dp so that a final row of two items clears the bottom.
        // With 10 items, positions 8 and 9 are padded.
        if (position == data.size - 1 || position == data.size - 2) {
          outRect.bottom = Math.round(PixelUtils.dpToPx(activity!!.resources, 70))
        }
      }
    }
    bottomDecoration = decoration
    recyclerView.addItemDecoration(decoration)
    // Items are handed over only after the span lookup and decoration match this data.
    adapter.replaceItems(data)
  }

  @SuppressLint("UseRequireInsteadOfGet")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  companion object
}
