/*
 * Runnable whose mode picks how the stored owner and payload are cast and used. Mode 0 dismisses a
 * tip on a fragment, and mode 1 completes a tutorial with the tip. The layout-manager constructor
 * sets mode 2, which scrolls to the top and expands the app bar.
 */
package app.home2

import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.ui.newhome.NewHomeFragment
import com.weldetra.android.baby.ui.newhome.TutorialController
import com.weldetra.android.baby.ui.tooltips.Tip

class HomeTaskRunnable: Runnable {
  // owner is a NewHomeFragment for mode 0 and a TutorialController for mode 1
  constructor(owner: Any, tip: Tip, mode: Int) {
    this.mode = mode
    this.dt = owner
    this.payload = tip
  }

  constructor(layoutManager: RecyclerView.LayoutManager, fragment: NewHomeFragment) {
    this.mode = 2
    this.dt = fragment
    this.payload = layoutManager
  }

  val mode: Int
  val dt: Any
  val payload: Any

  override fun run() {
    when (mode) {
      0 -> {
        val fragment = dt as NewHomeFragment
        val tip = payload as Tip
        fragment.dismissTip(tip)
      }
      1 -> {
        val tutorialController = dt as TutorialController
        val tip = payload as Tip
        tutorialController.completeTutorial(tip, false, true)
      }
      else -> {
        val layoutManager = payload as RecyclerView.LayoutManager
        val fragment = dt as NewHomeFragment
        layoutManager.scrollToPosition(0)
        // binding is unwrapped with !!, so this must run while the fragment's binding is set.
        fragment.binding!!.appBar.setExpanded(true)
      }
    }
  }


}
