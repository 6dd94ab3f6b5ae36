package app.baby.home.ui.tutorial.callbacks

import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import kotlinx.android.synthetic.main.activity_tutorial_home.containerTabs
import kotlinx.android.synthetic.main.activity_tutorial_home.tutorialMask

/** Cuts the mask's hole around the tabs' container, once it is laid out. */
class ContainerTabsPostRunnable(private val activity: TutorialHomeActivity) : Runnable {
  override fun run() {
    if (activity.isFinishing) return
    activity.tutorialMask.shape = holeAround(activity.containerTabs, activity.tutorialMask)
  }
}
