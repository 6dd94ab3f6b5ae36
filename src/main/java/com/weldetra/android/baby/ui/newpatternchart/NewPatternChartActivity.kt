/*
 * Runs the pattern chart screen: a view-binding layout around a Compose tab chart, backed by
 * NewPatternChartViewModel. onCreate feeds live premium access into the view model, wires delete
 * handlers that log an event and pass a delete change to localClient, provides the tutorial-video
 * action through LocalTutorialClick, and shows the zoom overlay when tutorialLive asks for it.
 * onResume picks the tab and may show a daylight-saving tip, while onPause writes the filters and
 * selected tab under keys suffixed with babyId. Every tab change in this file goes through
 * selectTab, which also reloads data and toggles the filter entry.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.MediaController
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityNewPatternChartBinding
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.popup.PPattern
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartWithTabs
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import app.livedata.CustomFiltersClickListener
import app.livedata.TutorialCloseClickListener
import app.livedata.TutorialVideoCompletionListener
import app.livedata.TutorialVideoLoader
import app.livedata.TutorialVideoPreparedListener
import rx.Observable
import timber.log.Timber
import java.io.File
import javax.inject.Inject

class NewPatternChartActivity : BaseActivity() {

  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var babyLogHelper: BabyLogHelper
  @Inject lateinit var localClient: LocalClient
  lateinit var localUserPref: LocalUserPref
  lateinit var localPrefs: LocalPrefs

  lateinit var binding: ActivityNewPatternChartBinding
  val viewModel: NewPatternChartViewModel by viewModels()
  var pageSource = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate so the @Inject fields are set before any later step
    // reads them.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    // launchWhenStarted defers the save until the activity reaches STARTED.
    lifecycleScope.launchWhenStarted {
      PPattern.saveViewDateToday(this@NewPatternChartActivity)
    }
    BabyPref(this)
    localUserPref = LocalUserPref(this)
    localPrefs = LocalPrefs(this)

    binding = ActivityNewPatternChartBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    showHomeUpButton()
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setTitle(R.string.home_pattern_chart_title)

    // This is a snapshot taken once at creation, so the filter click listener keeps this value;
    // the Compose tree below observes access live instead.
    val hasAccess = if (premiumFeatureManager.premiumStatus().hasAccess()) {
      true
    } else {
      premiumFeatureManager.premiumStatus()
      false
    }
    binding.chartImage.setOnClickListener(CustomFiltersClickListener(hasAccess, this))
    // The title shows when the pref has never been written, because the default is true.
    binding.titleText.isVisible =
        localUserPref.getBoolean("customized_filters_new", true)

    binding.composeView.setContent {
      // remember keeps one LiveData across recompositions, and derivedStateOf turns a missing
      // status (null) into false.
      val premiumStatusLiveData = remember { premiumFeatureManager.createPremiumStatusLiveData() }
      val premiumStatusState = premiumStatusLiveData.observeAsState()
      val isFeaturePremium = remember(premiumStatusState) {
          derivedStateOf { premiumStatusState.value?.hasAccess() ?: false }
      }

      val viewModel = viewModel<NewPatternChartViewModel>()
      // Keyed on the access flag, so this reruns and reloads whenever access changes; the cast
      // requires hasDataLive to be backed by a MutableLiveData.
      LaunchedEffect(isFeaturePremium.value) {
        (viewModel.hasDataLive as MutableLiveData<Boolean>).value = isFeaturePremium.value
        viewModel.loadByTab()
      }
      CompositionLocalProvider(LocalTutorialClick provides TutorialClick {
        // Setting a no-op listener makes the video view clickable, so taps on it are consumed
        // there.
        binding.videoView.setOnClickListener { }
        // The file is loaded on the IO thread, delivered on the main thread, and dropped at STOP;
        // a missing file or an error (empty handler) simply shows nothing.
        val videoObservable = Observable.defer(TutorialVideoLoader(this@NewPatternChartActivity) as rx.functions.Func0<Observable<File>>)
            .compose(RXUtils.ioToMainThread())
        BaseActivity.bindUntilEvent(this@NewPatternChartActivity, ActivityLifeCycleEvent.STOP,
            videoObservable)
            .subscribe({ file: File ->
              if (file.exists()) {
                val videoView = binding.videoView
                val closeImg = binding.playImage
                videoView.isVisible = true
                closeImg.isVisible = true
                val mediaController = MediaController(this@NewPatternChartActivity)
                // The controller is attached but kept hidden, so no playback controls appear.
                mediaController.isVisible = false
                videoView.setMediaController(mediaController)
                videoView.setOnPreparedListener(TutorialVideoPreparedListener(videoView))
                videoView.setVideoURI(Uri.fromFile(file))
                videoView.setOnCompletionListener(
                    TutorialVideoCompletionListener(videoView, closeImg,
                        this@NewPatternChartActivity)
                )
                videoView.start()
              }
            }, { })

        // The close button is wired on every tutorial click, even when no video file was found.
        binding.playImage.setOnClickListener(
            TutorialCloseClickListener(this@NewPatternChartActivity)
        )
      }) {
        PatternChartWithTabs(
            modifier = Modifier.fillMaxSize(),
            bottomInset = 90.dp,
            selected = viewModel.selectedTab.value,
            customizedFilters = viewModel.tabList,
            isPremiumShown = isFeaturePremium.value,
            onTabSelected = { tab ->
              selectTab(tab)
            },
            onDelete = {
              if (it is BabyLog) {
                Blaster.logEvent("button_click_log_summary_selected_remove",
                    "baby_data_name",
                    it.key,
                    "page_source",
                    "pattern_chart")
                localClient.handleChanges(BabyLogHelper.deleteLogChange(it))
              }

              if (it is BabyFeedData) {
                // Maps feedType to the logged name, for example 2 gives feed_breast, 4 gives
                // feed_bottle, and 0 or 5 gives pumping.
                val type = when (it.feedType) {
                  1, 2 ->
                    "feed_breast"
                  3, 4 ->
                    "feed_bottle"
                  else ->
                    "pumping"
                }
                Blaster.logEvent("button_click_log_summary_selected_remove",
                    "date",
                    SimpleDate.fromEpochSeconds(it.time).toString(),
                    "baby_data_name",
                    type,
                    "page_source",
                    "pattern_chart")
                localClient.handleChanges(
                    BabyLogHelper.deleteFeedChange(it.babyId, it.uuid)
                )
              }
            }
        )
      }
    }

    // The hidden-overlay check keeps repeated true emissions from resetting an overlay already on
    // screen; the chart switches to allTab first.
    viewModel.tutorialLive.observe(this) { shouldShowTutorial ->
      if (shouldShowTutorial && !binding.chartLayout.isVisible) {
        selectTab(allTab)
        val zoomTutorialOverlay = binding.chartLayout
        zoomTutorialOverlay.isVisible = true
        zoomTutorialOverlay.setOnClickListener {
          zoomTutorialOverlay.isVisible = false
          // Tapping the overlay hides it and stores true under this key.
          localUserPref.putBoolean("need_show_pattern_chart_zoom_tutorial", true)
        }
        // The path is the drawable's numeric id under the res scheme, which Fresco loads as a
        // local resource.
        val uri = Uri.Builder().scheme("res")
            .path(R.drawable.chart_zoom_gesture.toString())
            .build()
        // The listener starts the animation once the final image is set, alongside auto-play.
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setControllerListener(ZoomTutorialControllerListener())
            .setAutoPlayAnimations(true)
            .build()
        binding.thumbnailImage.controller = controller
      }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_info, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
      R.id.info -> {
        startActivity(Intent(this, NewPatternChartLegendActivity::class.java))
        Blaster.logEvent("button_click_log_summary_legend", null)
      }
      R.id.export -> {
        Blaster.logEvent("button_click_export_report", "page_source", "pattern_chart")
        startActivity(ReportOptionActivity.createIntent(
            this@NewPatternChartActivity,
            "pattern_chart")
        )
      }
    }

    // Returns true for every item, including ids not matched above.
    return true
  }

  override fun onPause() {
    super.onPause()

    // save selected tabs
    val tabs = viewModel.tabList
    // Filters and last tab are saved per baby, so each baby restores its own set; onResume reads
    // the tab back with the same key prefix.
    localUserPref.putString("customized_filters" + viewModel.babyId,
        PatternChartTab.filtersToString(tabs))

    val selectedTab = viewModel.selectedTab
    localUserPref.putString("last_pattern_chart_tab" + viewModel.babyId,
        selectedTab.value.name)
    localUserPref.setPatternChartUnread(viewModel.babyId, false)
    localUserPref.putBoolean("one.time.red.dot.analysis.tab", false)
  }

  override fun onResume() {
    super.onResume()

    val defaultTab = intent.getStringExtra(KEY_DEFAULT_TAB) ?: ""

    // set default tab
    val lastTab = PatternChartTab.findByName(defaultTab) ?: PatternChartTab.findByName(
        localUserPref.getString(
            "last_pattern_chart_tab" + viewModel.babyId,
            "ALL"
        )
    )
    ?: allTab
    selectTab(lastTab)

    pageSource = intent.getStringExtra(KEY_PAGE_SOURCE) ?: ""
    localUserPref.setPatternChartUnread(viewModel.babyId, false)
    Blaster.logEvent("page_impression_pattern_chart", "page_source", pageSource, "tab_name",
        lastTab.nameStr.replaceFirstChar { it.lowercase() })

    // dst check
    val (_, offsetChange) = getDayLightParams(this, SimpleDate.now())
    var needShowTip = false
    var subtitle = ""
    // Each tip shows on every resume until its own flag is set by tapping the call to action.
    if (offsetChange > 0 && !localUserPref.getBoolean("daylight_saving_start_tip",
            false)) {
      // show dst start tip
      needShowTip = true
      subtitle = getString(R.string.summary_chart_tip_dst_start)
    } else if (offsetChange < 0 && !localUserPref.getBoolean("daylight_saving_end_tip",
            false)) {
      // show dst end tip
      needShowTip = true
      subtitle = getString(R.string.summary_chart_tip_dst_end)
    }
    if (needShowTip) {
      // color text
      val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
          Timber.d("onClick got it")
          // hide tip and record the event
          binding.footerLayout.isVisible = false
          // The captured sign decides which tip's flag is recorded.
          if (offsetChange > 0) {
            localUserPref.putBoolean("daylight_saving_start_tip", true)
          } else {
            localUserPref.putBoolean("daylight_saving_end_tip", true)
          }
        }
      }

      val spanString = SpannableString(getString(R.string.summary_chart_tip_dst_cta))
      // All spans cover the whole call-to-action text, and LinkMovementMethod below is what lets
      // the ClickableSpan receive taps.
      spanString.setSpan(clickableSpan, 0, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      spanString.setSpan(UnderlineSpan(), 0, spanString.length,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      spanString.setSpan(StyleSpan(Typeface.BOLD), 0, spanString.length,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      spanString.setSpan(ForegroundColorSpan(Color.WHITE), 0, spanString.length,
          Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
      binding.footerText.movementMethod = LinkMovementMethod.getInstance()

      // trimIndent drops the blank first and last lines, leaving the subtitle and two line breaks,
      // so one blank line sits above the call to action.
      binding.footerText.text = TextUtils.concat("""
            $subtitle
            
            
            """.trimIndent(), spanString)
      binding.footerLayout.isVisible = true
    } else {
      binding.footerLayout.isVisible = false
    }
  }

  fun selectTab(tab: PatternChartTab) {
    viewModel.selectedTab.value = tab
    viewModel.loadByTab()

    // the custom filter entry is only shown on the all tab
    binding.chartImage.isVisible = (tab == allTab)
  }

  /**
   * Wraps the tutorial callback handed to the chart through LocalTutorialClick.
   */
  class TutorialClick(val onClick: () -> Unit)
  companion object {
    const val KEY_DEFAULT_TAB = "key.default.tab"
    const val KEY_PAGE_SOURCE = "key.page.source"

    fun createIntent(
        context: Context,
        defaultTab: PatternChartTab?,
        pageSource: String
    ): Intent {
      val intent = Intent(context, NewPatternChartActivity::class.java)
      // A null tab leaves the extra out, so onResume falls back to the saved tab.
      if (defaultTab != null) {
        intent.putExtra(KEY_DEFAULT_TAB, defaultTab.name)
      }
      intent.putExtra(KEY_PAGE_SOURCE, pageSource)
      return intent
    }
  }
}
