/*
 * Activity that injects itself, inflates the summary layout and builds
 * ActivityTeethingSummaryBinding by hand from views found by id. It then observes the view model's
 * teething logs. The premium flag is read once in onCreate and paired with every later emission of
 * the logs.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.ui.callbacks.LiveDataObserver
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityTeethingSummaryBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Teething summary opened from the home teething card: the baby's erupted teeth by date, or the
 * usual eruption order when there are none. LiveDataObserver(this, 2) fills it from the premium
 * flag paired with the teething logs.
 */
class TeethingSummaryActivity : BaseActivity() {
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager

  lateinit var binding: ActivityTeethingSummaryBinding
  var topCounter = 0

  /**
   * Created on first access through the injected factory, so it must not be read before
   * AndroidInjection.inject runs in onCreate.
   */
  val viewModel: TeethingViewModel by lazy {
    ViewModelProvider(this, viewModelFactory)[TeethingViewModel::class.java]
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate, so viewModelFactory and premiumFeatureManager are
    // ready for the code below.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_teething_summary)
    // The root is the first child of the content frame that setContentView has just filled, and it
    // is cast to FrameLayout, so the layout's root has to be one.
    binding = ActivityTeethingSummaryBinding(
      findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as FrameLayout,
      findViewById<Button>(R.id.firstButton), findViewById<LinearLayout>(R.id.firstContainer),
      findViewById<LinearLayout>(R.id.secondContainer), findViewById<TextView>(R.id.firstLabelText),
      findViewById<Button>(R.id.secondButton), findViewById<LinearLayout>(R.id.thirdContainer),
      findViewById<TextView>(R.id.thirdLabelText), findViewById<TeethPicker>(R.id.teethPicker)
    )
    val isPremium = premiumFeatureManager.getPremiumStatus().isPremium()
    // map pairs the fixed premium flag with each logs value. Observing with this activity as owner
    // stops the updates when it is destroyed.
    viewModel.teethingLogsData.map { isPremium to it }.observe(this, LiveDataObserver(this, 2))
  }
}
