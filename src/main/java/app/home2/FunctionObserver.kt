package app.home2

import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.newhome.NewHomeActivity

class FunctionObserver (
  private val function: (Any?) -> Unit,
  private val compatId: Int
) : Observer<Any?> {
  // compatId tells which observer this instance stands for; every one of them forwards the value

  override fun onChanged(v: Any?) {
    // Any compatId, listed or not (16 to 21 included), ends up forwarding v unchanged.
    when (compatId) {
      0, 1, 2 -> {

        with(NewHomeActivity) {
          function(v)
        }
      }
      3, 4, 5, 6, 7, 8, 9 -> {
        function(v)
      }
      10, 11, 12, 13, 14, 15 -> {
        function(v)
      }
      22, 23 -> function(v)
      24, 25 -> function(v)
      26 -> function(v)
      else -> function(v)
    }
  }
}
