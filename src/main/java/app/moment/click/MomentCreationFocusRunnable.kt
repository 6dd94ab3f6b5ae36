/*
 * Runs one of two focus steps: mode 0 scrolls the content to the top when scrollToTop is set; any
 * other mode focuses the moment text field and opens the keyboard.
 */
package app.moment.click

import android.view.View
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.util.KeyboardUtils

class MomentCreationFocusRunnable(val activity: MomentCreationActivity, val mode: Int) : Runnable {

  override fun run() {
    activity.apply {
      when (mode) {
        0 -> if (scrollToTop) binding.contentScroll.fullScroll(View.FOCUS_UP)
        else -> {
          binding.momentEdit.requestFocus()
          KeyboardUtils.showKeyboard(activity, binding.momentEdit)
        }
      }
    }
  }
}
