package app.baby.home.ui.tutorial.callbacks

import android.view.View
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity

/**
 * Makes the mask take the taps outside its hole, so only the highlighted view can be used while a
 * step is shown (taps inside the hole pass through, see HollowOutTutorialView.onTouchEvent).
 */
class TutorialMaskClickListener(private val activity: TutorialHomeActivity) : View.OnClickListener {
  override fun onClick(v: View) {
    // a tap outside the highlighted view does nothing
  }
}
