package app.baby.home.ui.tutorial.callbacks

import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import kotlinx.android.synthetic.main.activity_tutorial_home.quickLogCard

/** Binds the baby's quick log items to the quick log card. */
class QuickLogDataObserver(private val activity: TutorialHomeActivity) : Observer<QuickLogCard.QuickLogCardData> {
  override fun onChanged(value: QuickLogCard.QuickLogCardData) {
    activity.quickLogCard.bindData(value)
  }
}
