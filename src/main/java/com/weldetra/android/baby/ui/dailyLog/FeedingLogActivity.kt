/*
 * Hosts a three-tab pager (breast, bottle, solids) for adding or editing one baby's feeding log,
 * with its setup read from intent extras built by the companion factories. onCreate checks that
 * the baby exists, sets the title and opening tab, and wires the adapter, which hands each
 * fragment only the record that fits its tab. While resumed, the activity stays bound to
 * TimerService and sends it a dismiss request for the breast record; binding in onResume and
 * unbinding in onPause must stay paired. Back and Up both go through handleBackNavigation, which
 * can keep the user on the breast tab with a save or discard prompt.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FeedingLogActivityBinding
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import dagger.android.AndroidInjection
import app.baby.listener.BreastFeedingDialogListener
import app.baby.listener.DialogDismissListener
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

open class FeedingLogActivity : BaseActivity() {
  @Inject lateinit var babyReader: BabyReader
  @Inject lateinit var userPref: LocalUserPref
  @Inject lateinit var context: Context

  /**
   * Defaults to 0 when the intent carries no baby id extra.
   */
  @JvmField var babyId: Long = 0
  @JvmField var feedData: BabyFeedData? = null
  @JvmField var babyLog: BabyLog? = null
  /**
   * Replaced in onCreate by the intent extra, which is null when the extra is absent (as with
   * editFeedIntent), and then passed to every impression event and fragment.
   */
  @JvmField var pageSource: String? = ""

  lateinit var binding: FeedingLogActivityBinding

  /**
   * Logs one impression event for the visible tab: tabs 0 and 1 use the edit variant when feedData
   * is set, tab 2 when babyLog is set, and any other position logs nothing. Called from onResume
   * and on each page selection.
   */
  fun trackPageImpression() {
    when (binding.viewPager.currentItem) {
      0 -> if (feedData != null) {
        Blaster.logEvent("page_impression_edit_feed_breast", "page_source", pageSource)
      } else {
        Blaster.logEvent("page_impression_feed_breast", "page_source", pageSource)
      }
      1 -> if (feedData != null) {
        Blaster.logEvent("page_impression_edit_feed_bottle", "page_source", pageSource)
      } else {
        Blaster.logEvent("page_impression_feed_bottle", "page_source", pageSource)
      }
      2 -> if (babyLog != null) {
        Blaster.logEvent("page_impression_edit_feed_solid", "page_source", pageSource)
      } else {
        Blaster.logEvent("page_impression_feed_solid_log", "page_source", pageSource)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection comes before super.onCreate so the injected fields are ready for the rest of this
    // method.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    pageSource = intent.getStringExtra("com.weldetra.android.baby.page_source")
    babyId = intent.getLongExtra("com.weldetra.android.baby.baby_id", 0)
    // An unknown id shows a toast and finishes before binding is inflated; the return stops the
    // rest of onCreate from running without a baby.
    if (babyReader.getBabyById(babyId) == null) {
      postPairOnUiThread(R.string.baby_not_exist_error, Toast.LENGTH_SHORT)
      finish()
      return
    }
    feedData = intent.getParcelableExtra("com.weldetra.android.baby.baby_feed_data")
    babyLog = intent.getParcelableExtra("com.weldetra.android.baby.baby_log")
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(this), R.layout.feeding_log_activity, null, false
    )

    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)

    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    binding.viewPager.adapter = FeedingAdapter(supportFragmentManager)
    binding.tabLayout.setupWithViewPager(binding.viewPager)

    // The stored baby's name comes from prefs at once, with -1 as the fallback when no id is
    // stored; for any other baby the record is read on the io scheduler and the title is set back
    // on the main thread.
    val babyPref = BabyPref(context)
    if (babyId == babyPref.getBabyId(-1)) {
      title = getString(R.string.title_activity_feeding_log_, babyPref.getFirstName(""))
    } else {
      Observable.defer { Observable.just(babyReader.getBabyById(babyId)) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { baby ->
          if (baby == null) {
            Timber.d("Cannot find baby whose id is: $babyId")
          } else {
            title = getString(R.string.title_activity_feeding_log_, baby.firstName)
          }
        }
    }

    // Picks the opening tab from a feed type: an edited feed uses its own type, no breast timer
    // state uses the last stored type (default 1), and otherwise 1. Types 3 and 4 open bottle,
    // 10001 opens solids, and any other type stays on tab 0. Example: no feedData, timer NONE,
    // stored 4, so tab 1.
    val feedType = when {
        feedData != null -> feedData!!.feedType
        userPref.getBreastTimerState(babyId)
      == TimerState.NONE -> userPref.getInt("input.feed_type", 1)
      else -> 1
    }
    when (feedType) {
      3, 4 -> binding.viewPager
          .setCurrentItem(1)
      10001 -> binding.viewPager.setCurrentItem(2)
    }

    // Runs after the feed-type choice, so a solids log or a default_tab of 1 or 2 overrides it,
    // while 0 or a missing extra leaves it. Example: stored type 3 gives tab 1, then default_tab 2
    // moves to tab 2.
    if (babyLog != null && babyLog!!.key == "feed_solids") {
      binding.viewPager.setCurrentItem(2)
    } else when (intent.getIntExtra("com.weldetra.android.baby.default_tab", 0)) {
      1 -> binding.viewPager.setCurrentItem(1)
      2 -> binding.viewPager.setCurrentItem(2)
    }

    /*
    listen to the page scroll event only for tracking page impression
     */
    binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      // The listener is added after the setCurrentItem calls above, so those first jumps log
      // nothing here; the first impression comes from onResume.
      override fun onPageSelected(position: Int) = trackPageImpression()

      override fun onPageScrollStateChanged(state: Int) {}
    })
  }

  public override fun onPause() {
    super.onPause()
    // Pairs with the bindService in onResume; both use the same serviceConnection.
    unbindService(serviceConnection)
  }

  public override fun onResume() {
    super.onResume()
    trackPageImpression()
    // BIND_AUTO_CREATE creates the service if needed; the intent carries the dismiss action for
    // this baby's breast record.
    bindService(
      TimerService.createIntent2(
        this, babyId, "com.weldetra.android.baby.action.dismiss", TimerRecordsManager.RecordType.BREAST
      ), serviceConnection, Context.BIND_AUTO_CREATE
    )
  }

  /**
   * On connect, gives the service the same dismiss intent by calling onStartCommand directly, with
   * flags and start id both 0.
   */
  @JvmField val serviceConnection = object : ServiceConnection {
    override fun onServiceConnected(
      name: ComponentName,
      binder: IBinder
    ) {
      Timber.d("TimerService: onServiceConnected")
      (binder as TimerService.TimerServiceBinder).service
        .onStartCommand(
          TimerService.createIntent2(
            this@FeedingLogActivity, babyId, "com.weldetra.android.baby.action.dismiss",
            TimerRecordsManager.RecordType.BREAST
          ), 0, 0
        )
    }

    override fun onServiceDisconnected(name: ComponentName) {
      Timber.d("TimerService: onServiceDisconnected")
    }
  }

  fun handleBackNavigation() {
    // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this finds
    // the breast fragment only once page 0 has been created; otherwise the activity just finishes.
    val fragment = supportFragmentManager.findFragmentByTag(
      "android:switcher:${binding.viewPager.id}:${0}"
    ) as FeedingBreastFragment?

    // A paused breast timer with a recorded start asks whether to keep the log
    if (fragment != null) {
      val running = fragment.running
      // Both timer sides stopped with a start time recorded means an unsaved session, so the pager
      // jumps to tab 0 and a dialog shows instead of finishing.
      if (!running[0] && !running[1] && fragment.startTime > 0L) {
        binding.viewPager.setCurrentItem(0)
        // hasAdjustment picks the dialog: true offers save or discard, false offers discard or
        // cancel. The !! throws if the field holds null.
        val isDurationValid = fragment.status.hasAdjustment.get()!!
        if (isDurationValid) {
          AlertDialog.Builder(fragment.requireContext())
            .apply {
              setMessage(R.string.log_save)
              setPositiveButton(R.string.save, BreastFeedingDialogListener(fragment, 0))
              setNegativeButton(R.string.discard, BreastFeedingDialogListener(fragment, 1))
            }.show()
        } else {
          AlertDialog.Builder(fragment.requireContext())
            .apply {
              setMessage(R.string.log_discard)
              setPositiveButton(R.string.discard, BreastFeedingDialogListener(fragment, 2))
              setNegativeButton(R.string.cancel, DialogDismissListener(2))
            }.show()
        }
        // Returning leaves the activity open; the dialog listeners decide what comes next.
        return
      }
    }
    /* Normal behavior */
    finish()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      handleBackNavigation()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onBackPressed() {
    handleBackNavigation()
  }

  /**
   * Builds fragments on demand; each gets the baby id and page source, and only the record whose
   * type fits its tab.
   */
  inner class FeedingAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
      return tabLabels.size
    }

    override fun getItem(position: Int): Fragment {
      return when (position) {
        0 -> {
          val data = feedData
          val fragment = FeedingBreastFragment()
          val bundle = Bundle()
          bundle.putLong("baby_id", babyId)
          // Only feed types 1 and 2 belong here, so editing a bottle feed leaves this tab blank.
          if (data != null && (data.feedType == 1 || data.feedType == 2)) {
            bundle.putParcelable("baby_feed_data", data)
          }
          bundle.putString("page_source", pageSource)
          fragment.arguments = bundle
          fragment
        }
        1 -> {
          val data = feedData
          val fragment = FeedingBottleFragment()
          val bundle = Bundle()
          bundle.putLong("baby_id", babyId)
          bundle.putString("page_source", pageSource)
          // Mirrors the breast check for types 3 and 4.
          if (data != null && (data.feedType == 4 || data.feedType == 3)) {
            bundle.putParcelable("baby_feed_data", data)
          }
          fragment.arguments = bundle
          fragment
        }
        else -> {
          // Every position other than 0 and 1 lands here; with getCount at 3, that is only 2. The
          // solids fragment reads keys with their own prefix.
          val log = babyLog
          val fragment = SolidFeedFragment()
          val bundle = Bundle()
          bundle.putLong("FeedingSolidsFragment.baby_id", babyId)
          if (log != null) {
            bundle.putParcelable("FeedingSolidsFragment.baby_log", log)
          }
          bundle.putString("FeedingSolidsFragment.page_source", pageSource)
          fragment.arguments = bundle
          fragment
        }
      }
    }

    override fun getPageTitle(position: Int): CharSequence? {
      return resources.getString(
        tabLabels[position]
      )
    }
  }

  companion object {
    /**
     * Sets both the page count and the tab titles, so its order must match the positions in
     * getItem.
     */
    @JvmField
    val tabLabels = intArrayOf(
      R.string.feeding_breast,
      R.string.feeding_bottle,
      R.string.feeding_solids
    )

    /**
     * The tab index goes into default_tab, which onCreate honours only for 1 or 2.
     */
    @JvmStatic
    fun createIntentWithTab(
      context: Context,
      pageSource: String,
      tabIndex: Int,
      babyId: Long
    ): Intent {
      return Intent(context, FeedingLogActivity::class.java).apply {
        putExtra("com.weldetra.android.baby.baby_id", babyId)
        putExtra("com.weldetra.android.baby.default_tab", tabIndex)
        putExtra("com.weldetra.android.baby.page_source", pageSource)
      }
    }

    /**
     * Has no default_tab extra, so onCreate reads 0 and the feed-type choice stands.
     */
    @JvmStatic
    fun createIntent(
      context: Context,
      pageSource: String,
      babyId: Long
    ): Intent {
      return Intent(context, FeedingLogActivity::class.java).apply {
        putExtra("com.weldetra.android.baby.baby_id", babyId)
        putExtra("com.weldetra.android.baby.page_source", pageSource)
      }
    }

    /**
     * The baby id comes from the log itself; tab 2 is requested, and a "feed_solids" key forces
     * tab 2 in onCreate anyway.
     */
    @JvmStatic fun createLogIntent(
      context: Context,
      log: BabyLog,
      pageSource: String
    ): Intent {
      return Intent(context, FeedingLogActivity::class.java).apply {
        putExtra("com.weldetra.android.baby.baby_id", log.babyId)
        putExtra("com.weldetra.android.baby.baby_log", log)
        putExtra("com.weldetra.android.baby.default_tab", 2)
        putExtra("com.weldetra.android.baby.page_source", pageSource)
      }
    }

    /** Opens the feed for editing, as the timeline's feed card does. */
    @JvmStatic fun editFeedIntent(context: Context, feedData: BabyFeedData): Intent =
      Intent(context, FeedingLogActivity::class.java)
        .putExtra("com.weldetra.android.baby.baby_id", feedData.babyId)
        .putExtra("com.weldetra.android.baby.baby_feed_data", feedData)
  }
}
