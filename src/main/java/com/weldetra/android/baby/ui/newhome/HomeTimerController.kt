/*
 * Keeps the sleep timer service in step with the stored timer state, and briefly shows a popup at
 * the top of the home screen listing recent sleep timer changes. On each resume, and on each
 * SLEEP-type TimerStateChangedEvent received from the Train bus while an owner is stored, it runs
 * startSleepTimerIfNeed and then popTimerNtfIfNeed in the owner's lifecycle scope. Database and
 * preference reads run on the IO dispatcher, and view and service calls switch back to Main.
 * onCreate registers with the bus and stores the owner that event handling needs, and onDestroy
 * clears both.
 */
package com.weldetra.android.baby.ui.newhome

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.PopupNewTimerStartBinding
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.event.TimerStateChangedEvent
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.widget.TimerChangePopup
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.animator.SleepingLogClickListener

@StabilityInferred(parameters = 0)
class HomeTimerController(
    private val activity: NewHomeActivity,
    private val babyInfoDataManager: BabyInfoDataManager,
    private val babyReader: BabyReader
) :
    DefaultLifecycleObserver {
    private val localUserPref = LocalUserPref(activity)
    private val babyPref = BabyPref(activity)
    private val userPref = UserPref(activity)
    /**
     * Set in onCreate and cleared in onDestroy. While it is null, onEventMainThread ignores
     * events.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Both steps run in one coroutine, so the popup is built only after the service has been
        // sent its start or dismiss action.
        owner.lifecycleScope.launch {
            startSleepTimerIfNeed()
            popTimerNtfIfNeed()
        }
    }

    private suspend fun popTimerNtfIfNeed() {
        val ntfs = withContext(Dispatchers.IO) {
            // "timer.updates" holds timer uuids. Each uuid yields at most one Timer, the row with
            // the latest time_modified because of the descending sort and limit 1. A uuid with no
            // row adds nothing after flatten.
            val huids = localUserPref.getStringSet2("timer.updates", HashSet()).toList()
            val timers = huids.map {
                val query = TableQuery()
                query.database = babyReader.readableDatabase
                query.table = "timer"
                query.where(OperatorCriterion.eq("uuid", it))
                query.sorts = arrayOf(QuerySort("time_modified", QuerySort.Order.DESC))
                query.limit(1)
                query.query().let { it1 -> Timer.listFromCursor(it1) }
            }.flatten()
            // Empties the set after reading it, so a later resume or event does not show the same
            // updates again.
            localUserPref.putStringSet("timer.updates", HashSet())
            // A baby id of 0 means no baby is set. The block then returns null and the method
            // exits before building any popup.
            babyPref.getBabyId(0L).takeIf { it != 0L }?.let {
                Timer.chooseTimersNtf(it, userPref.getUserId(0L), ArrayList(timers))
            }
        }

        if (ntfs.isNullOrEmpty()) {
            return
        }
        withContext(Dispatchers.Main) {
            // Skips the popup when the activity is already finishing.
            if (!activity.isFinishing) {
                val timerChange = TimerChangePopup()
                val content = LinearLayout(activity).also { it.orientation = LinearLayout.VERTICAL }
                timerChange.view = content
                for (timer in ntfs) {
                    val binding = PopupNewTimerStartBinding.inflate(
                        LayoutInflater.from(activity),
                        null,
                        false
                    )
                    val timerState = Timer.toTimerState(timer)
                    // Running timers show their start time and all others show their end time.
                    // Both timestamps are in seconds and are scaled to milliseconds, so 3600
                    // becomes 3600000.
                    val time = DateFormat.format(
                        "hh:mm a",
                        if (timerState == TimerState.RUN) timer.startTimestamp * 1000 else timer.endTimestamp * 1000
                    )
                    // Despite its name, this holds a user id: endUserId when it is set, otherwise
                    // startUserId. The same id is used for the first name lookup, the click
                    // listener and the analytics event.
                    val timestamp =
                        if (timer.endUserId == 0L) timer.startUserId else timer.endUserId
                    val firstName = babyInfoDataManager.getFirstName(timestamp) ?: ""
                    // A running timer with no end user gets the "starts" hint, and a running timer
                    // with an end user above 0 gets the "updates" hint, whose arguments come as
                    // name then time. Every other state gets the "ends" hint.
                    binding.timerHint.text = when {
                        timerState == TimerState.RUN && timer.endUserId == 0L -> {
                            activity.getString(R.string.sleep_timer_starts_hint, time, firstName)
                        }
                        timerState == TimerState.RUN && timer.endUserId > 0L -> {
                            activity.getString(R.string.sleep_timer_updates_hint, firstName, time)
                        }
                        else -> {
                            activity.getString(R.string.sleep_timer_ends_hint, time, firstName)
                        }
                    }
                    binding.root.setOnClickListener(
                        SleepingLogClickListener(
                            timestamp,
                            activity,
                            babyInfoDataManager
                        )
                    )
                    Blaster.emit(
                        "page_impression_sleep_tracking_toast",
                        "source_user_id",
                        timestamp.toString()
                    )
                    content.addView(binding.root)
                }
                timerChange.width = ViewGroup.LayoutParams.MATCH_PARENT
                timerChange.height = ViewGroup.LayoutParams.WRAP_CONTENT
                // The content is the vertical layout filled above, with one inflated row per
                // chosen timer.
                timerChange.contentView = timerChange.view
                timerChange.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                timerChange.isOutsideTouchable = true
                timerChange.isFocusable = true
                timerChange.elevation = 20f
                val anchor: View = activity.findViewById<View>(R.id.container)
                timerChange.showAtLocation(anchor, Gravity.TOP, 0, 0)
                timerChange.showAnimator.start()
                // The popup closes itself 3000 ms after it is shown, through a callback posted on
                // its own content view.
                timerChange.view.postDelayed({ timerChange.close() }, 3000)
            }
        }
    }

    private suspend fun startSleepTimerIfNeed() {
        // Returns before any database or service work when no baby id is stored.
        val babyId = babyPref.getBabyId(0L).takeIf { it != 0L } ?: return
        val state = withContext(Dispatchers.IO) {
            val timers = babyReader.getActiveTimers(babyId)
            val choose =
                Timer.chooseTimerInternal(localUserPref, babyId, userPref.getUserId(0L), timers)
            Timer.toTimerState(choose)
        }
        withContext(Dispatchers.Main) {
            val recordType = TimerRecordsManager.RecordType.SLEEP
            // Only the RUN state sends the start action. Every other state sends the dismiss
            // action, so the service follows the chosen timer whichever way it changed.
            if (state == TimerState.RUN) {
                TimerService.startServiceSafely(
                    activity,
                    babyId,
                    "com.weldetra.android.baby.action.start",
                    recordType
                )
            } else {
                TimerService.startServiceSafely(
                    activity,
                    babyId,
                    "com.weldetra.android.baby.action.dismiss",
                    recordType
                )
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registering with Train lets the bus deliver TimerStateChangedEvent to onEventMainThread.
        // onDestroy unregisters it.
        Train.getInstance().register(this)
        lifecycleOwner = owner
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycleOwner = null
        Train.getInstance().unregister(this)
        super.onDestroy(owner)
    }

    fun onEventMainThread(evt: TimerStateChangedEvent) {
        // Only SLEEP events act. The handler returns early if no owner is stored, which happens
        // before onCreate or after onDestroy. Otherwise it repeats the same sequence as onResume.
        if (evt.recordType == TimerRecordsManager.RecordType.SLEEP) {
            val lifecycleScope = lifecycleOwner?.lifecycleScope ?: return
            lifecycleScope.launch {
                startSleepTimerIfNeed()
                popTimerNtfIfNeed()
            }
        }
    }
}
