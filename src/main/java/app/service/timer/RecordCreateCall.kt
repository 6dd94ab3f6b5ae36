package app.service.timer

import com.weldetra.android.baby.service.BreastRecord
import com.weldetra.android.baby.service.PumpRecord
import com.weldetra.android.baby.service.RecordItem
import com.weldetra.android.baby.service.SleepRecord
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.service.TummyRecord
import com.weldetra.android.baby.storage.db.Timer
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable
import timber.log.Timber

/**
 * Builds a timer record of the given type, stores it under its baby-and-type key, and returns a
 * snapshot of all records.
 */
class RecordCreateCall(val type: TimerRecordsManager.RecordType, val timerService: TimerService, val startTime: Long, val babyId: Int) : Func0<Any?> {
  override fun call(): Any? {
    Timber.tag("TimerService")
    Timber.d("create recode")
    // Branches follow the declaration order of RecordType
    val item: RecordItem? = when (type.ordinal) {
      0 -> {
        val list = timerService.babyReader.querySleepLogs(startTime)
        // A sleep record is only made when Timer.create yields a timer; otherwise nothing is
        // stored.
        val timer = Timer.create(timerService.localUserPrefs, startTime, timerService.userPref.getTimerTime(0L), list)
        if (timer != null) {
          SleepRecord(babyId, startTime, timerService.userPref.getTimerTime(0L), timer)
        } else {
          null
        }
      }
      1 -> BreastRecord(babyId, startTime)
      2 -> PumpRecord(999, startTime)
      3 -> TummyRecord(babyId, startTime)
      else -> throw NoWhenBranchMatchedException()
    }
    if (item != null) {
      val manager = timerService.timerRecordsManager()
      // The insert and the save run under one lock on the shared map.
      synchronized(manager.records) {
        manager.records[TimerRecordsManager.recordKey(item.babyId, type)] = item
        manager.saveRecords(manager.records)
      }
    }
    // Returned even when no record was made; the HashMap copy keeps later map changes out of the
    // emitted value.
    return ScalarSynchronousObservable.create(HashMap(timerService.timerRecordsManager().records))
  }
}
