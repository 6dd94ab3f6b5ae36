/*
 * Builds a timer record of the requested type for a baby and notification id. It adds the record
 * to the records map shared through the service's records manager, saves the map, then emits a
 * copy of the whole map. A sleep record needs a running timer, while breast, pump and tummy
 * records are always created.
 */
package app.service.timer

import com.weldetra.android.baby.service.BreastRecord
import com.weldetra.android.baby.service.PumpRecord
import com.weldetra.android.baby.service.RecordItem
import com.weldetra.android.baby.service.SleepRecord
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.service.TummyRecord
import com.weldetra.android.baby.storage.db.Timer
import rx.Observable
import rx.functions.Func0
import timber.log.Timber

class RecordCreateCall(
  val type: TimerRecordsManager.RecordType,
  val context: TimerService,
  val babyId: Long,
  val ntfId: Int
) : Func0<Observable<HashMap<String, RecordItem>>> {
  override fun call(): Observable<HashMap<String, RecordItem>> {
    Timber.tag("TimerService").d("create record")
    val item: RecordItem? = when (type) {
      TimerRecordsManager.RecordType.SLEEP -> {
        val userId = context.userPref.getUserId(0L)
        // A sleep record is only made when a running sleep timer is found; otherwise nothing is
        // stored.
        val timer = Timer.chooseTimerInternal(context.localUserPrefs, babyId, userId,
          context.babyReader.getActiveTimers(babyId))
        if (timer != null) SleepRecord(ntfId, babyId, userId, timer) else null
      }
      TimerRecordsManager.RecordType.BREAST -> BreastRecord(ntfId, babyId)
      TimerRecordsManager.RecordType.PUMP -> PumpRecord(ntfId, babyId)
      TimerRecordsManager.RecordType.TUMMY -> TummyRecord(ntfId, babyId)
    }
    val manager = context.recordsManager
    // Holding the map's lock keeps the put, the save and the copy together against any other
    // thread locking the same map.
    synchronized(manager.records) {
      if (item != null) {
        // The key is built from the baby id and the type, so a record with an equal key replaces
        // the earlier one.
        manager.records[TimerRecordsManager.recordKey(item.babyId, type)] = item
        manager.saveToPrefs(manager.records)
      }
      // A copy is emitted so subscribers do not see later changes to the shared map. When no
      // record was made, the unchanged map is still emitted.
      return Observable.just(HashMap(manager.records))
    }
  }
}
