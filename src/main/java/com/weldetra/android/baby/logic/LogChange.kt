/*
 * Holds one change's daily log-limit context and chooses which configured popup, if any, fits the
 * current log count.
 */
package com.weldetra.android.baby.logic

import com.weldetra.android.baby.rest.data.LogLimitation
import timber.log.Timber

class LogChange(
    change: Change,
    val babyId: Long,
    val date: String,
    val key: String,
    val upperBoundDate: String,
    val config: LogLimitation.Config,
    val pageSource: String,
    var summary: DailyLogSummary
) {
    val limit: Int = config.limit

    /**
     * Returns null when the limit is -1 or no popups exist. If the count has reached the first
     * popup's popAtNthLog, it returns the first popup; otherwise it needs an exact match. Example:
     * popups at 5 then 2 with count 2 gives the popup at 2.
     */
    fun getPopup(): LogLimitation.Popup? {
        return if (config.limit == -1) {
            Timber.d("getPopup@${summary.totalLogCount} unlimited")
            null
        } else if (config.popups.isEmpty()) {
            Timber.d("getPopup@${summary.totalLogCount} no popups")
            null
        } else if (config.popups.first().popAtNthLog <= summary.totalLogCount) {
            Timber.d("getPopup@${summary.totalLogCount} exceed ${config.popups.first()}")
            config.popups.first()
        } else {
            config.popups.firstOrNull {
                summary.totalLogCount == it.popAtNthLog
            }.also {
                Timber.d("getPopup@${summary.totalLogCount} $it")
            }
        }
    }
}
