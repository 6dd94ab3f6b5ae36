/*
 * Handles two fragment buttons, chosen by idx. When idx is 0, it logs a quit event with the page
 * source and the "key.data.type" argument, then dismisses the fragment. Any other idx jumps the
 * list to the top, resets fragment.scrollTotal and hides the back-to-top button.
 */
package app.baby.insight

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldetra.android.baby.ui.insight.InsightFragment
import com.weldetra.log.Blaster

// idx 0 closes the fragment, otherwise scrolls the list back to the top
class InsightFragmentClickListener(val idx: Int, val fragment: InsightFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    when(idx) {

      0 -> {

        // Track event
        val pageSource = fragment.pageSource
        var dataType = ""
        if(fragment.arguments != null) {
          // A missing argument or key leaves dataType as an empty string, so the event is always
          // logged with a value.
          dataType = fragment.arguments?.getString("key.data.type") ?: ""
        }
        Blaster.logEventParams("button_click_quit_health_tip", "page_source", pageSource, "data_type", dataType)

        fragment.dismiss()
      }
      else -> {

        val lm: LinearLayoutManager = fragment.layoutManager
        lm.scrollToPositionWithOffset(0, 0)
        // Set to 0 to match the new top position, since the list has just been moved there.
        fragment.scrollTotal = 0
        // binding!! throws if the fragment's binding is null, for example after its view is gone.
        fragment.binding!!.backToTopButton.visibility = View.GONE
      }
    }
  }
}
