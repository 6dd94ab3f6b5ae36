package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.os.Build
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.ReachLogLimitException
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

interface LogInterface {
  val localClient: LocalClient
  val scope: CoroutineScope
  val context: Context?
  val changes: Array<Change>
  val pageSource: String

  fun onReachLogLimit(logLimit: Long)

  fun onChangesApplied(changes: Array<Change>)

  suspend fun saveChanges() {
    // The property is read once so that onChangesApplied gets exactly the array that was saved, even
    // if the getter builds a new one on each read.
    val value = changes
    localClient.handleChanges(*value, pageSource = pageSource)
    onChangesApplied(value)
  }

  fun onReachLogLimitation() {
    // Looper.isCurrentThread exists only from API 23, so older devices skip this log.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Timber.d("isCurrentThreadMain: ${context?.mainLooper?.isCurrentThread}")
    }

    scope.launch {
      // With no context, no page is opened.
      context?.let {
        NativeNavigatorUtil.openPage(it, "baby_log_limit__limited", pageSource)
      }
    }
  }

  fun save() {
    // Hitting the log limit while saving is reported to the implementer instead of crashing.
    val handler = CoroutineExceptionHandler { _, exception ->
      when (exception) {
        is ReachLogLimitException -> onReachLogLimit(exception.logLimit)
      }
    }
    scope.launch(handler) {
      saveChanges()
    }
  }
}
