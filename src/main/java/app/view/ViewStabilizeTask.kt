package app.view

import android.graphics.Rect
import android.view.View
import com.weldetra.android.baby.ui.tooltips.OneShotRealSizePreDrawListener
import java.lang.ref.WeakReference

/**
 * Runnable that, once the View has its real size, reads the View's window
 * coordinates into a [Rect] and passes it to a callback.
 */
class ViewStabilizeTask(
    private val view: View,
    private val onReadyListener: (Rect) -> Unit,
    private val kind: Int // 0 -> wait real size, 1 -> grab view box
) : Runnable {
  override fun run() {
    if (kind == 0) {
      // Grab the view box once the view reports its real size before drawing.
      val grabTask = ViewStabilizeTask(view, onReadyListener, 1)
      // The listener holds the view only weakly and is registered for both pre-draw and
      // attach-state callbacks.
      val listener = OneShotRealSizePreDrawListener(WeakReference(view), grabTask)
      view.viewTreeObserver.addOnPreDrawListener(listener)
      view.addOnAttachStateChangeListener(listener)
    } else {
      val coords = IntArray(2)
      view.getLocationInWindow(coords)

      // Window position plus size: a view at (10, 40) sized 100×50 gives Rect(10, 40, 110, 90).
      val viewBox = Rect(
          coords[0],
          coords[1],
          coords[0] + view.width,
          coords[1] + view.height
      )
      onReadyListener(viewBox)
    }
  }
}
