package app.baby.home.ui.tutorial.callbacks

import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import kotlinx.android.synthetic.main.activity_tutorial_home.quickLogCard

/** A change of the premium state binds the quick log card again (its add icons differ for premium). */
class PremiumStateObserver(private val activity: TutorialHomeActivity) : Observer<Boolean> {
  override fun onChanged(value: Boolean) {
    activity.viewModel.quickLogLiveData.value?.let { activity.quickLogCard.bindData(it) }
  }
}
