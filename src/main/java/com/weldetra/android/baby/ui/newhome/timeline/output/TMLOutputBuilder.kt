/*
 * Base for timeline output builders. createItem sets the per-item date state and recomputes
 * daysSinceBirth from the item's timestamp and the stored birthday. It then calls the subclass's
 * buildData and wraps any result in a new TMLItem with the same ts and currentMs. A null from
 * buildData drops the item. Injection runs in init, so @Inject fields are set once construction
 * finishes.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.data.DataCenter
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import javax.inject.Inject

abstract class TMLOutputBuilder(protected val context: Context) {

  @Inject
  internal lateinit var dataCenter: DataCenter
  protected var itemDate: SimpleDate = SimpleDate.now()
  protected var todayEpoch: Long = SimpleDate.now().toEpochSeconds()
  protected val today: SimpleDate get() = todayLazy.value
  /**
   * Fixed at first access and not refreshed per item, unlike itemDate and todayEpoch.
   */
  protected val todayLazy = lazy { SimpleDate.now() }
  var daysSinceBirth: Int

  init {
    // Initial value measured from now; an unparseable birthday falls back to now.
    daysSinceBirth = SimpleDate.now().pregnancyWeeksUntil(SimpleDate.parse(BabyPref(context).getBirthday(""))
        ?: SimpleDate.now())
    Injection.inject(context, this)
  }

  suspend fun createItem(item: TMLItem): TMLItem? {
    itemDate = item.toSimpleDate ?: today
    todayEpoch = item.ts
    // Measured from the item's timestamp read as epoch seconds, so every item gets its own value
    // before buildData runs.
    daysSinceBirth =
        SimpleDate.fromEpochSeconds(todayEpoch).pregnancyWeeksUntil(SimpleDate.parse(BabyPref(context).getBirthday(
            ""))
            ?: SimpleDate.now())
    val data = buildData(item) ?: return null
    return TMLItem(item.ts, data, item.currentMs)
  }

  protected abstract suspend fun buildData(item: TMLItem): TMLData?
}
