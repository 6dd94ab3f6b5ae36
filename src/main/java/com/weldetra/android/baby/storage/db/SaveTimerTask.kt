/*
 * Wraps one timer save as a deferred call: when subscribed, it builds the change values that
 * finish the given timer for the baby, hands them to the local client and emits one empty string.
 */
package com.weldetra.android.baby.storage.db

import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import rx.Observable
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable

class SaveTimerTask(
    val babyId: Long,
    val localClient: LocalClient,
    val timer: Timer,
    val babyLogHelper: BabyLogHelper
) : Func0<Observable<String>> {

    override fun call(): Observable<String> {
        val cv = BabyLogHelper.finishTimerChange(timer, babyId)
        localClient.handleChanges(cv)
        return ScalarSynchronousObservable.create("")
    }
}
