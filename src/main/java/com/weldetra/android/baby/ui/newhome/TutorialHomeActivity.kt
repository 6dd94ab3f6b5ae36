/*
 * Runs a one-pass tutorial over the home screen, keeping its steps in a queue whose head is the
 * step on screen. Steps are marked completed by event handlers, click listeners or tab selection,
 * and then showNextStep is called. showNextStep hides and drops completed heads until it reaches
 * an uncompleted step to show, or finishes the activity when the queue is empty. The step classes
 * are inner classes, so they share the activity's views, and most set or clear the same
 * tutorialMask. onResume also calls showNextStep, so completions set while the activity was in the
 * background are applied when it returns.
 */
package com.weldetra.android.baby.ui.newhome

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.weldetra.android.baby.R
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.event.GrowthDataUpdatedEvent
import com.weldetra.android.baby.event.GrowthLogDialogCloseEvent
import com.weldetra.android.baby.event.JumpAnalysisEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjection

import de.greenrobot.event.EventBus

import java.util.LinkedList

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_tutorial_home.*

import app.baby.home.ui.tutorial.callbacks.OnQuickLogLayoutChangeListener
import app.baby.home.ui.tutorial.callbacks.BabyInfoObserver
import app.baby.home.ui.tutorial.callbacks.PremiumStateObserver
import app.baby.home.ui.tutorial.callbacks.ContainerTabsPostRunnable
import app.baby.home.ui.tutorial.callbacks.AnalysisStepClickListener
import app.baby.home.ui.tutorial.callbacks.AnalysisCardClickListener
import app.baby.home.ui.tutorial.callbacks.AddLogButtonClickListener
import app.baby.home.ui.tutorial.callbacks.TutorialLogClickListener
import app.baby.home.ui.tutorial.callbacks.QuickLogStepClickListener
import app.baby.home.ui.tutorial.callbacks.QuickLogPostRunnable
import app.baby.home.ui.tutorial.callbacks.ForecastDataObserver
import app.baby.home.ui.tutorial.callbacks.QuickLogDataObserver
import app.baby.home.ui.tutorial.callbacks.TutorialMaskClickListener

/**
 *  Home screen tutorial that walks through its steps one after another.
 */
class TutorialHomeActivity : BaseActivity() {

  /**
   * Pending steps in order. peek gives the current step and poll removes it; an empty queue means
   * the tutorial is over.
   */
  val tutorialSteps: LinkedList<TutorialStep> = LinkedList<TutorialStep>()

  @Inject lateinit var localPrefs: LocalPrefs
  @Inject lateinit var babyInfoDataManager: BabyInfoDataManager
  @Inject lateinit var viewModelFactory: ViewModelFactory
  @Inject lateinit var localUserPref: LocalUserPref
  @Inject lateinit var timeLinePageLoader: TimeLinePageLoader
  @Inject lateinit var babyReader: BabyReader
  /**
   * Created lazily so that viewModelFactory, a lateinit field, is already injected in onCreate
   * when the ViewModel is first read.
   */
  val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ViewModel::class.java] }
  val homeTabViewModel by lazy { ViewModelProvider(this, viewModelFactory)[HomeTabViewModel::class.java] }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Runs before super.onCreate and before any injected field is read below, since reading a
    // lateinit field before injection throws.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_tutorial_home)
    babyInfoDataManager.babyInfoLiveData.observe(this, BabyInfoObserver(this))
    viewModel.forecastLiveData.observe(this, ForecastDataObserver(this))
    viewModel.quickLogLiveData.observe(this, QuickLogDataObserver(this))
    quickLogCard.addOnLayoutChangeListener(OnQuickLogLayoutChangeListener(this))

    PremiumManager.premiumStatusData.observe(this, PremiumStateObserver(this))

    // add tabs
    homeTabs.addTab(homeTabs.newTab().setText(R.string.home_tab_timeline))
    // Tab positions follow the order of these calls: timeline 0, analysis 1, resource 2.
    // StepAnalysis depends on the analysis tab being at position 1.
    homeTabs.addTab(homeTabs.newTab().setText(R.string.home_tab_analysis))
    homeTabs.addTab(homeTabs.newTab().setText(R.string.home_tab_resource))

    tutorialMask.setOnClickListener(TutorialMaskClickListener(this))
  }

  /**
   * show the next step
   */
  fun showNextStep() {
    // Skips all work while the activity is closing, which also stops the recursion below after
    // finish.
    if (!isFinishing) {
      val step = tutorialSteps.peek()
      if (step == null) {
        // Reached once every step has been removed. It stores 1 under "tutorial.versioncode" and
        // then closes the tutorial.
        localPrefs.putInt(1, "tutorial.versioncode")
        finish()
        return
      }

      // Drops completed heads one at a time, each recursion removing one step. Example: with
      // [log(completed), quickLog(not completed)], it hides and removes log, recurses and shows
      // quickLog.
      if (step.completed) {
        step.hide()
        tutorialSteps.poll()
        showNextStep()
      } else {
        // Runs every time an uncompleted head is reached, including each onResume, so a step may
        // be shown again. Its fade-in restarts and its impression event is logged again.
        step.show()
      }
    }
  }

  /**
   * Not calling super keeps the back button from closing the tutorial.
   */
  override fun onBackPressed() {
    // do nothing
  }

  override fun onResume() {
    super.onResume()
    // The tab data is refreshed before the next step is shown.
    homeTabViewModel.refresh()
    showNextStep()
  }

  /**
   * Following EventBus naming, onEvent runs on the posting thread, while onEventMainThread
   * handlers run on the main thread.
   */
  fun onEvent(event: GrowthDataUpdatedEvent) {
    homeTabViewModel.refresh()
  }

  fun onEventMainThread(event: Pusher.NewInsightsEvent) {
    homeTabViewModel.refresh()
  }

  fun onEventMainThread(event: GrowthLogDialogCloseEvent) {
    val step = tutorialSteps.peek()
    // Closing the growth log dialog completes the current step only when it is a log or quick log
    // step. Any other head is left as it is.
    if (step != null && (step is StepLog || step is StepQuickLog)) {
      step.completed = true
      showNextStep()
    }
  }

  /**
   * completed is the only thing showNextStep reads to decide whether to advance. stepIndex is sent
   * only as the "step" value of the impression events.
   */
  abstract class TutorialStep(val stepIndex: Int) {
    var completed: Boolean = false

    abstract fun show()
    abstract fun hide()
    abstract fun getName(): String
  }

  /**
   * Its init block sets the text and click listener as soon as the step is built, even if the step
   * is shown much later.
   */
  inner class StepQuickLog(val baby: Baby, stepIndex: Int) : TutorialStep(stepIndex) {


    init {
      tutorialQuickLogText.text = getString(R.string.home_tutorial_last_logged_view, baby.name)
      tutorialQuickLog.setOnClickListener(QuickLogStepClickListener(this, this@TutorialHomeActivity, stepIndex))
    }

    override fun getName(): String {
      return "quickLog"
    }

    override fun show() {
      if (isFinishing) return
      tutorialQuickLog.alpha = 0f
      tutorialQuickLog.visibility = View.VISIBLE
      // Fades the overlay in from fully transparent to opaque over 500 ms.
      tutorialQuickLog.animate().alpha(1f).setDuration(500).start()
      // region make hollow
      quickLogCard.post(QuickLogPostRunnable(this@TutorialHomeActivity))
      // endregion
      Blaster.logEvent("page_impression_tutorial_step_quick_log", "step", stepIndex.toString())
    }

    override fun hide() {
      if (isFinishing) return
      tutorialQuickLog.visibility = View.GONE
      // Clears the mask shape so the next step does not start with this step's shape still
      // applied.
      tutorialMask.shape = null
    }
  }


  inner class StepLog(val baby: Baby, stepIndex: Int) : TutorialStep(stepIndex) {

    init {
      val birthday = baby.birthday
      // A null baby name is formatted as an empty string.
      val name = baby.name ?: ""
      val babyId = baby.id
      // Babies older than twelve months get a fixed text. Younger ones get a text that includes
      // their name.
      if (TimeUtil.isMoreThanTwelveMonths(birthday)) {
        addLogTutorialText.setText(R.string.home_tutorial_add_log_more_than_12_month)
      } else {
        addLogTutorialText.text = getString(R.string.home_tutorial_add_log, name)
      }
      addLogBtn.setOnClickListener(AddLogButtonClickListener(this, this@TutorialHomeActivity, babyId))
      tutorialLog.setOnClickListener(TutorialLogClickListener(this, this@TutorialHomeActivity))
    }

    override fun getName(): String {
      return "log"
    }

    override fun show() {
      if (isFinishing) return
      tutorialLog.alpha = 0f
      tutorialLog.visibility = View.VISIBLE
      tutorialLog.animate().alpha(1f).setDuration(500).start()
      // highlight add Log btn
      addLogBtn.translationZ = tutorialMask.elevation + 1

      // The add log button was raised to the mask's elevation plus one, so it is drawn above the
      // mask while this step is showing.
      Blaster.logEvent("page_impression_tutorial_step_all_log", "step", stepIndex.toString())
    }

    override fun hide() {
      if (isFinishing) return
      tutorialLog.visibility = View.GONE
      // Removes the raised z offset set in show, so the button goes back under the mask.
      addLogBtn.translationZ = 0f
    }
  }

  inner class StepAnalysis(val baby: Baby, stepIndex: Int) : TutorialStep(stepIndex) {

    init {
      tutorialAnalysisText.text = getString(R.string.tutorial_analysis_text,
          baby.name, baby.name)
      // The listener is added when the step is built and is never removed here. Every later
      // selection of position 1, the analysis tab, calls onAnalysisTabSelected.
      homeTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
          val index = tab.position
          if (index == 1) {
            onAnalysisTabSelected()
          }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
      })

      // A view keeps a single click listener. The one set in show replaces this one from the first
      // show on.
      tutorialAnalysis.setOnClickListener(AnalysisStepClickListener(this))
    }

    override fun getName(): String {
      return "analysis"
    }

    override fun show() {
      if (isFinishing) return
      tutorialAnalysis.alpha = 0f
      tutorialAnalysis.visibility = View.VISIBLE
      tutorialAnalysis.animate().alpha(1f).setDuration(500).start()
      tutorialAnalysis.setOnClickListener(AnalysisCardClickListener(this,
          this@TutorialHomeActivity))
      // make hollow
      containerTabs.post(ContainerTabsPostRunnable(this@TutorialHomeActivity))

      Blaster.logEvent("page_impression_tutorial_step_analysis", "step", stepIndex.toString())
    }

    /**
     * Order: mark completed, let showNextStep hide this step and show the next one (or finish),
     * then post JumpAnalysisEvent.
     */
    fun onAnalysisTabSelected() {
      completed = true
      showNextStep()
      EventBus.getDefault().post(JumpAnalysisEvent())
    }

    override fun hide() {
      if (isFinishing) return
      tutorialAnalysis.visibility = View.GONE
      tutorialMask.shape = null
    }
  }

  companion object {
    /**
     * Position of the timeline tab, the first tab added in onCreate.
     */
    val INITIAL_TAB = 0
  }
}
