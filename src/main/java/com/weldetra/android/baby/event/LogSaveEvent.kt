/*
 * Event pairing a saved log's numeric id with the log itself, which may be null.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.storage.db.BabyLog

class LogSaveEvent(val logId: Long, val log: BabyLog?)
