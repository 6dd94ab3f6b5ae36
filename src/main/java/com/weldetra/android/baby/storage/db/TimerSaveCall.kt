/*
 * Turns a Timer into one "Timer" change for its baby, hands it to LocalClient.handleChanges, then
 * returns the same Timer as a one-item Observable. The JSON value holds the timer's ids, type and
 * timestamps. Whether the change is a create or an update depends only on endUserId.
 */
package com.weldetra.android.baby.storage.db

import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.util.JSONBuilder
import rx.Observable
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable

class TimerSaveCall(val localClient: LocalClient,
                    val timer: Timer, val babyLogHelper: BabyLogHelper): Func0<Observable<Timer>> {


  override fun call(): Observable<Timer> {
    // putLong is called with the value first and the field name second, the reverse of putString.
    val objectBuilder = JSONBuilder.create()
    objectBuilder.putString("uuid", timer.uuid)
    objectBuilder.putLong(timer.babyId, "baby_id")
    objectBuilder.putLong(timer.startUserId, "start_user_id")
    objectBuilder.putLong(timer.endUserId, "end_user_id")
    objectBuilder.putString("type", timer.type)
    objectBuilder.putLong(timer.startTimestamp, "start_timestamp")
    objectBuilder.putLong(timer.endTimestamp, "end_timestamp")
    objectBuilder.putLong(timer.timeCreated, "time_created")
    objectBuilder.putLong(timer.timeModified, "time_modified")

    // A timer with no ending user (endUserId 0) is sent as CREATE. Any other value, e.g. 42, makes
    // it UPDATE.
    val operation = if (timer.endUserId == 0L) Operation.CREATE else Operation.UPDATE
    val changeBuilder = Change.Builder()
    changeBuilder.parent = BabyParent(timer.babyId)
    changeBuilder.key = "Timer"
    changeBuilder.operation = operation
    changeBuilder.value = objectBuilder.json
    val changes = arrayOf(changeBuilder.build())

    // The change is handed over before the Observable is built, so it happens when call() runs,
    // not when the result is subscribed to.
    localClient.handleChanges(*changes)
    return ScalarSynchronousObservable.create(timer)
  }



  }
