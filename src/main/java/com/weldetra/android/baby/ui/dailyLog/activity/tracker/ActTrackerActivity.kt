/*
 * Hosts three tabbed editors (tummy, play, bath) for one baby in a ViewPager, picking the starting
 * tab from a passed log or an intent extra. While the screen is resumed it is bound to
 * TimerService and sends it a dismiss command for the tummy record type. On pause it unbinds and,
 * if the tummy tab's timer is running in timer mode, starts the service with a start action, then
 * posts a TimerStateChangedEvent. Back and Up both go through confirmExit, photo results are
 * routed to the current tab, and tab impressions are reported via Blaster.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.tracker

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityActTrackerBinding
import com.weldetra.android.baby.event.FinishActivityEvent
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.service.TimerRecordsManager.RecordType
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

class ActTrackerActivity : BaseActivity() {

  private lateinit var binding: ActivityActTrackerBinding
  /**
   * Defaults to 0 when the extra is missing, which the check in onCreate rejects with an
   * IllegalStateException.
   */
  private val babyId by lazy { intent.getLongExtra("key.baby_id", 0L) }
  /**
   * The order of these titles fixes tab positions 0, 1 and 2 as tummy, play and bath, the same
   * mapping used by getInitialTabPosition, trackTabImpression, getItem and createTabIntent.
   */
  private val tabTitles = arrayOf(
      R.string.tummy_timer_tracker_title,
      R.string.play_timer_tracker_title,
      R.string.bath_timer_tracker_title
  )
  /**
   * Non-null means an existing log is being edited; it decides which impression event is emitted
   * and which tab receives the log.
   */
  var babyLog: BabyLog? = null
  var pageSource: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    check(babyId > 0)

    // Falls back to an empty string, so pageSource is never null when passed to fragments or
    // Blaster.
    pageSource = intent?.getStringExtra("key.page_source") ?: ""

    binding = ActivityActTrackerBinding.inflate(layoutInflater)
    setContentView(binding.rootLayout)

    setSupportActionBar(binding.toolbar)
    showHomeUpButton()

    babyLog = intent?.getParcelableExtra("key.data")
    // Computed before the adapter is built because the adapter hands the log only to this tab.
    val initialTabPosition = getInitialTabPosition(babyLog)

    binding.viewPager.adapter = ActFragmentPagerAdapter(babyLog, initialTabPosition)
    binding.tabLayout.setupWithViewPager(binding.viewPager)

    // The listener is added after the initial page is set, so that first selection is not reported
    // here; onResume reports it instead.
    binding.viewPager.currentItem = initialTabPosition

    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab maps to -1 and is ignored.
        val index = tab?.position ?: -1
        if (index < 0) return
        trackTabImpression()
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {}

      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      confirmExit()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onBackPressed() {
    confirmExit()
  }

  /**
   * Save only calls reload and leaves the activity open; Discard drops the changes and finishes. A
   * tab that does not implement CheckPauseListener, or reports no unsaved changes, finishes at
   * once.
   */
  private fun confirmExit() {
    val fragment = getFragmentAt(binding.viewPager.currentItem)
    if (fragment is CheckPauseListener && fragment.hasUnsavedChanges()) {
      AlertDialog.Builder(this)
          .setMessage(R.string.log_save)
          .setPositiveButton(R.string.save) { _, _ -> fragment.reload() }
          .setNegativeButton(R.string.discard) { _, _ ->
            fragment.discardChanges()
            finish()
          }
          .show()
    } else {
      finish()
    }
  }

  override fun onResume() {
    super.onResume()

    val intent =
        TimerService.createIntent2(this, babyId, "com.weldetra.android.baby.action.dismiss", RecordType.TUMMY)
    // BIND_AUTO_CREATE creates the service if it is not already running; the dismiss work itself
    // happens in serviceConnection once connected.
    bindService(intent, serviceConnection, BIND_AUTO_CREATE)

    trackTabImpression()
  }

  override fun onPause() {
    super.onPause()
    // Balances the bindService call in onResume, so each pause/resume cycle binds and unbinds
    // once.
    unbindService(serviceConnection)
    stopTimerAndNotify()
  }

  private fun stopTimerAndNotify() {
    // Only the fragment at index 0 is checked, whatever tab is current, since the hand-off only
    // concerns the tummy record type.
    val currentTab = getFragmentAt(0)
    if (currentTab is TummyActTrackerFragment
        && currentTab.isTimerMode
        && currentTab.hasTimerStarted
    ) {
      TimerService.startServiceSafely(this, babyId, "com.weldetra.android.baby.action.start",
          RecordType.TUMMY)
    }

    // Posted whether or not the service was started, so listeners hear about every pause or
    // finish.
    Train.getInstance().post(TimerStateChangedEvent(RecordType.TUMMY))
  }

  private fun getFragmentAt(index: Int): Fragment? {
    // Matches the tag FragmentPagerAdapter gives its pages; returns null for a page that was never
    // created, which the callers' type checks then skip.
    return supportFragmentManager.findFragmentByTag(
        "android:switcher:${binding.viewPager.id}:${index}"
    )
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == RESULT_OK) {
      val fragment = getFragmentAt(binding.viewPager.currentItem)
      when (requestCode) {
        // Photo selection result; data is assumed non-null here, and a missing uri list becomes an
        // empty list.
        10006 -> {
          val uris = data!!.getParcelableArrayListExtra<Uri>("extra_result_selection_uri")
          if (fragment is PhotoChangeListener) fragment.onPhotosSelected(uris?.toList() ?: emptyList())
        }

        10010 -> {
          // Yields -1 when the "remove" extra is missing and null when there is no data at all.
          val index = data?.getIntExtra("remove", -1)
          if (fragment is PhotoChangeListener) fragment.onPhotoRemoved(index)
        }
      }
    }

    super.onActivityResult(requestCode, resultCode, data)
  }


  fun getInitialTabPosition(babyLog: BabyLog?): Int {
    return when {
      // A log's key "tummy" gives 0, "play" gives 1, and any other key, "bath" included, gives 2.
      babyLog != null -> when (babyLog.key) {
        "tummy" -> 0
        "play" -> 1
        else -> 2
      }

      // Without a log the requested tab extra is used, defaulting to 0, for example 1 from
      // createTabIntent with "play".
      intent != null -> intent.getIntExtra("key.init_tab_position", 0)

      else -> 0
    }
  }

  private fun trackTabImpression() {
    val position = binding.viewPager.currentItem
    // Position 1 gives "play", 2 gives "bath", and anything else is reported as "tummy".
    val tabName = when (position) {
      1 -> "play"
      2 -> "bath"
      else -> "tummy"
    }

    if (babyLog != null) {
      // editing an existing log
      Blaster.emit("page_impression_edit_activity",
          "tab_name", tabName,
          "page_source", pageSource)
    } else {
      // logging a new activity
      Blaster.emit("page_impression_activity_log_page",
          "tab_name", tabName,
          "page_source", pageSource)
    }
  }


  interface CheckPauseListener {
    fun hasUnsavedChanges(): Boolean
    fun reload()
    fun discardChanges()
  }

  interface PhotoChangeListener {
    fun onPhotosSelected(uris: List<Uri>)
    fun onPhotoRemoved(index: Int?)
  }


  /**
   * Runs the same timer hand-off as onPause before closing the screen.
   */
  fun onEventMainThread(evt: FinishActivityEvent) {
    stopTimerAndNotify()
    finish()
  }

  private val serviceConnection: ServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
      Timber.d("TimerService: onServiceConnected")
      val binder = service as TimerService.TimerServiceBinder
      val dismissIntent = TimerService.createIntent2(this@ActTrackerActivity, babyId,
          "com.weldetra.android.baby.action.dismiss", RecordType.TUMMY)
      // The service's onStartCommand is called directly through the binder with flags 0 and
      // startId 0, rather than through startService.
      binder.service.onStartCommand(dismissIntent, 0, 0)
    }

    override fun onServiceDisconnected(name: ComponentName) {
      Timber.d("TimerService: onServiceDisconnected")
    }
  }

  inner class ActFragmentPagerAdapter(val babyLog: BabyLog?, val initialTabPosition: Int) :
      FragmentPagerAdapter(supportFragmentManager,
          FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = tabTitles.size

    override fun getPageTitle(position: Int) = getString(tabTitles[position])

    override fun getItem(position: Int): Fragment {
      // pass the log only to the initial tab. Inside the fragment's apply, a bare babyId or
      // pageSource would be the fragment's own (read from its still-empty arguments), so the
      // activity's values are named explicitly.
      val targetBabyLog = if (initialTabPosition == position) babyLog else null

      // Position 0 is tummy, 1 is play, and any other position builds the bath tab; each gets the
      // same three arguments.
      return when (position) {
        0 -> TummyActTrackerFragment().apply {
          arguments = Bundle().apply {
            putLong("key.baby_id", this@ActTrackerActivity.babyId)
            if (targetBabyLog != null) {
              putParcelable("key.baby_data", targetBabyLog)
            }
            putString("key.page_source", this@ActTrackerActivity.pageSource)
          }
        }

        1 -> PlayActTrackerFragment().apply {
          arguments = Bundle().apply {
            putLong("key.baby_id", this@ActTrackerActivity.babyId)
            if (targetBabyLog != null) {
              putParcelable("key.baby_data", targetBabyLog)
            }
            putString("key.page_source", this@ActTrackerActivity.pageSource)
          }
        }

        else -> BathActTrackerFragment().apply {
          arguments = Bundle().apply {
            putLong("key.baby_id", this@ActTrackerActivity.babyId)
            if (targetBabyLog != null) {
              putParcelable("key.baby_data", targetBabyLog)
            }
            putString("key.page_source", this@ActTrackerActivity.pageSource)
          }
        }
      }
    }
  }

  companion object {

    /**
     * Opens the screen to edit an existing log; babyId is read from the log, so the check in
     * onCreate depends on it being positive.
     */
    fun createIntent(context: Context?, babyLog: BabyLog, pageSource: String?): Intent {
      return Intent(context, ActTrackerActivity::class.java).apply {
        putExtra("key.data", babyLog)
        putExtra("key.baby_id", babyLog.babyId)
        putExtra("key.page_source", pageSource)
      }
    }

    fun createTabIntent(context: Context, babyId: Long, initTab: String?,
        pageSource: String?): Intent {
      return Intent(context, ActTrackerActivity::class.java).apply {
        putExtra("key.baby_id", babyId)

        // "play" gives 1, "bath" gives 2, and anything else, including null or "tummy", gives 0.
        val tabPosition = when (initTab) {
          "play" -> 1
          "bath" -> 2
          else -> 0
        }

        putExtra("key.init_tab_position", tabPosition)
        // The extra is left out when null; onCreate then uses an empty string.
        if (pageSource != null) {
          putExtra("key.page_source", pageSource)
        }
      }
    }

    fun createTummyIntent(context: Context, pageSource: String, babyId: Long): Intent {
      return createTabIntent(context, babyId, "tummy", pageSource)
    }
  }
}
