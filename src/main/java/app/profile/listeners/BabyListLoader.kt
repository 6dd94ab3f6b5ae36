/*
 * Supplies a one-item RxJava Observable whose content depends on mode: 0 reads babies, 1 reads
 * baby users, anything else logs out first.
 */
package app.profile.listeners

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.profile.ProfileFragment
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable

class BabyListLoader(val fragment: ProfileFragment, private val mode: Int) : Func0<Any?> {
    override fun call(): Any? = when (mode) {
        0 -> {
            val fragment = fragment
            val reader = fragment.babyReader
            val pRid = fragment.userPref.getCurrentBabyId()
            // Selects every baby row except the current baby; with current id 42 the where clause
            // reads baby_id<> 42.
            val cursor = reader.dbModel.readableDatabase.query("baby", null, "baby_id<> $pRid", null, null, null, null, null)
            ScalarSynchronousObservable.create(Baby.Companion.listFromCursor(cursor))
        }
        1 -> ScalarSynchronousObservable.create(fragment.babyReader.getBabyUsers(fragment.babyPref.getBabyId(0L)))
        else -> {
            fragment.localClient.logout()
            // Emits a bare placeholder so the caller still gets one item after logout.
            ScalarSynchronousObservable.create(Any())
        }
    }
}
