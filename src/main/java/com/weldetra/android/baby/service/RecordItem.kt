/*
 * Defines the contract for timer records that are stored as JSON and shown as notifications: each
 * subtype builds its own notification, handles notification actions and reports its RecordType.
 */
package com.weldetra.android.baby.service

import android.app.Notification
import android.content.Context
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.service.TimerRecordsManager.RecordType
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.Expose
import java.io.Serializable

abstract class RecordItem(
    @field:Expose var ntfId: Int,
    @field:Expose val babyId: Long,
    @field:Expose var isExpired: Boolean = false
) : UnStripable(), Serializable {

  abstract fun createNotification(context: Context,
      localPrefs: LocalUserPref): Notification

  abstract fun handleAction(action: String,
      localPrefs: LocalUserPref,
      localClient: LocalClient,
      babyLogHelper: BabyLogHelper,
      context: Context)

  abstract fun getType(): RecordType
}
