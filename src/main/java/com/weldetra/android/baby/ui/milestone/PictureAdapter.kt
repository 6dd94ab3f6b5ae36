/*
 * Shows milestone photos in a grid of square image cells, with a trailing "add photo" cell after
 * the last photo. Clicks on either kind of cell go to OnItemClickListener.
 * PicItemTouchHelperCallback lets the user long-press and drag photos to reorder them. It swaps
 * entries in the adapter's photos list in place, and when the drag ends it rebinds the affected
 * range. PicItemDecoration spaces the cells for a four-column layout.
 */
package com.weldetra.android.baby.ui.milestone

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.widget.imagechoose.SquareSimpleDraweeView
import java.util.Collections

class PictureAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The drag callback reorders this list in place with Collections.swap, so any list assigned here
   * must support element replacement.
   */
  var photos = listOf<MilestonePhotoView>()
  var listener: OnItemClickListener? = null

  /**
   * There is one extra cell for the add-photo button, so 3 photos give 4 cells, and index 3 is the
   * camera cell.
   */
  override fun getItemCount(): Int {
    return photos.size + 1
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
    val vh = holder as PicItemViewHolder
    val size = photos.size
    val view = vh.imageView

    // Only the last index (equal to photos.size) is the add-photo cell.
    if (i == size) {
      if (view.context.isDarkMode()) {
        view.setBackgroundResource(R.drawable.ic_camera_with_bg_grey_dark)
      } else {
        view.setBackgroundResource(R.drawable.camera_with_bg_grey)
      }
      // Clears any photo left on a recycled view, so only the camera background shows.
      view.setImageURI("")
      vh.itemView.setOnClickListener {
        listener?.onAddPhotoClick()
      }
    } else {
      val photo = photos[i]
      // Removes a camera background the recycled view may carry from an earlier add-photo bind.
      view.setBackgroundResource(0)
      // Uses the remote url when it is set, and otherwise falls back to localUrl.
      view.setImageURI(if (photo.url.isEmpty()) photo.localUrl else photo.url)
      vh.itemView.setOnClickListener {
        // The listener captures the bound index i. Drag moves only call notifyItemMoved, so
        // onSelectedChanged must rebind the moved range to refresh these indices.
        listener?.onPhotoClick(i)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup,
      viewType: Int): RecyclerView.ViewHolder {
    val view = SquareSimpleDraweeView(context)
    return PicItemViewHolder(view)
  }

  class PicItemViewHolder(val imageView: SquareSimpleDraweeView)
    : RecyclerView.ViewHolder(imageView)

  class PicItemTouchHelperCallback(private val adapter: PictureAdapter)
    : ItemTouchHelper.Callback() {
    /**
     * The adapter position where the current drag began, recorded while not idle.
     */
    private var selectedPosition = 0
    /**
     * The last drop target seen in onMove. Together with selectedPosition, it bounds the range to
     * rebind.
     */
    private var targetPosition = 0

    override fun getMovementFlags(recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder): Int {
      val dragFlags =
        ItemTouchHelper.UP or
            ItemTouchHelper.DOWN or
            ItemTouchHelper.LEFT or
            ItemTouchHelper.RIGHT

      val swipeFlags = ItemTouchHelper.UP
      return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun isLongPressDragEnabled(): Boolean {
      return true
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder): Boolean {

      val fromPosition = viewHolder.adapterPosition
      targetPosition = target.adapterPosition

      // Moves that involve the add-photo cell (index >= photos.size) change nothing, but true is
      // still returned.
      if (targetPosition >= adapter.photos.size || fromPosition >= adapter.photos.size) {
        // the trailing "add photo" cell is neither moved nor a drop target
      } else if (fromPosition < targetPosition) {
        // Adjacent swaps shift each item in between by one place. For example, dragging 1 to 3
        // swaps (1,2) then (2,3), so the item ends at 3 and the old items 2 and 3 move to 1 and 2.
        for (i in fromPosition until targetPosition) {
          Collections.swap(adapter.photos, i, i + 1)
          adapter.notifyItemMoved(i, i + 1)
        }
      } else {
        for (i in fromPosition downTo targetPosition + 1) {
          Collections.swap(adapter.photos, i, i - 1)
          adapter.notifyItemMoved(i, i - 1)
        }
      }

      return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?,
        actionState: Int) {
      super.onSelectedChanged(viewHolder, actionState)

      viewHolder?.let {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
          selectedPosition = it.adapterPosition
        }
      }

      // On drop, rebinds every position between the start and the target. For selected 1 and
      // target 3, minPos is 1 and itemCount is 3, so positions 1 to 3 get new click indices.
      if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
        val minPos = if (selectedPosition > targetPosition) {
          targetPosition
        } else {
          selectedPosition
        }
        val itemCount = Math.abs(selectedPosition - targetPosition) + 1
        adapter.notifyItemRangeChanged(minPos, itemCount)
      }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

  }

  class PicItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Must match the span count of the grid this decoration is used with.
     */
    private val columnCount = 4

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State) {
      val itemPosition = parent.getChildAdapterPosition(view)
      // With spacing 40 this is 30, so column insets are 0/30, 10/20, 20/10 and 30/0, and every
      // gap between neighbours sums to 40.
      val halfSpacing = spacing * 3 / 4
      // The column is the position modulo 4. Outer columns get no outer inset, and inner columns
      // split the gap unevenly so that every cell gets the same total width.
      when (itemPosition % columnCount) {
        0 -> {
          outRect.left = 0
          outRect.right = halfSpacing
        }
        1 -> {
          outRect.left = spacing / 4
          outRect.right = spacing / 2
        }
        2 -> {
          outRect.left = spacing / 2
          outRect.right = spacing / 4
        }
        else -> {
          outRect.left = halfSpacing
          outRect.right = 0
        }
      }
      outRect.top = 0
      // Each row gets spacing below it and none above.
      outRect.bottom = spacing
    }
  }

  interface OnItemClickListener {
    fun onPhotoClick(position: Int)
    fun onAddPhotoClick()
  }
}
