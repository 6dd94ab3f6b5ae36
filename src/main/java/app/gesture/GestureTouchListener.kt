package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

// Touch listener that forwards events to a GestureDetector
class GestureTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    public override fun onTouch(view: View?, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Every event is consumed whatever the detector returns, so the view's own onTouchEvent is
        // skipped.
        return true
    }
}
