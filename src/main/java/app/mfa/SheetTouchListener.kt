/*
 * Serves as one touch handler for four kinds of target, with kind choosing the cast and the
 * behaviour. Kind 0 makes a SwipeableViewHolder's foreground snap between two horizontal
 * positions. Kind 1 sends events to an AdsActivity's gesture detector. Kind 2 hides a
 * DailyMotionListFragment's bottom sheet, and any other kind hides a VideoListFragment's sheet,
 * when a press lands outside the sheet.
 */
package app.mfa

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.weldetra.android.prime.ui.widget.SwipeableViewHolder
import com.weldetra.android.video.ads.AdsActivity
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.videolist.VideoListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetTouchListener(val target: Any, val kind: Int) : View.OnTouchListener {
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    when (kind) {
      0 -> {
        val holder: SwipeableViewHolder = target as SwipeableViewHolder
        // The gesture detector sees every event first, so drags can move offset before the snap
        // logic below reads it.
        holder.gestureDetector.onTouchEvent(event)

        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            // Stops any running animation so a new press starts from where the view is now.
            holder.foregroundView.animate()
                .cancel()
          }

          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            // Snap to one of the two resting positions once the gesture ends.
            if (holder.offset < holder.maxOffset / 2) {
              if (holder.offset != holder.maxOffset) {
                holder.foregroundView.animate()
                    .cancel()
                val x = holder.maxOffset
                holder.offset = holder.maxOffset
                holder.foregroundView.translationX = x.toFloat()
              }
            } else {
              if (holder.offset != 0) {
                holder.foregroundView.animate()
                    .cancel()
                holder.offset = 0
                holder.foregroundView.translationX = 0f
              }
            }
          }
        }

        // Always consumes the event so the holder keeps getting the rest of the gesture.
        return true
      }
      1 -> {
        val activity: AdsActivity = target as AdsActivity
        return activity.mDetector.onTouchEvent(event)
      }
      2 -> {
        val fragment: DailyMotionListFragment = target as DailyMotionListFragment
        // Only a press while the sheet is visible is checked; other events pass through unchanged.
        if (event.action == MotionEvent.ACTION_DOWN && fragment.bs.state != BottomSheetBehavior.STATE_HIDDEN) {

          val outRect = Rect()
          fragment.binding.bottomSheet.getGlobalVisibleRect(outRect)

          // rawX and rawY are screen coordinates, which match the global rectangle, so a press
          // outside the sheet hides it and is consumed.
          if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            fragment.bs.state = BottomSheetBehavior.STATE_HIDDEN
            return true
          }
        }
        return false
      }
      else -> {
        val fragment: VideoListFragment = target as VideoListFragment
        if (event.action == MotionEvent.ACTION_DOWN && fragment.bs.state != BottomSheetBehavior.STATE_HIDDEN) {

          val outRect = Rect()
          fragment.binding.bottomSheet.getGlobalVisibleRect(outRect)

          if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            fragment.bs.state = BottomSheetBehavior.STATE_HIDDEN
            return true
          }
        }
        return false
      }
    }
  }
}
