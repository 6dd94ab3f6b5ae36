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
  fun getContext(): Context?
  fun buildChanges(): Array<Change>
  val pageSource: String

  fun onChangesApplied(changes: Array<Change>)

  suspend fun saveChanges() {
    // buildChanges is called once so that onChangesApplied gets exactly the array that was saved, even
    // though each call builds a new one.
    val value = buildChanges()
    localClient.handleChanges(*value, pageSource = pageSource)
    onChangesApplied(value)
  }

  fun onReachLogLimitation() {
    // Looper.isCurrentThread exists only from API 23, so older devices skip this log.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Timber.d("isCurrentThreadMain: ${getContext()?.mainLooper?.isCurrentThread}")
    }

    scope.launch {
      // With no context, no page is opened.
      getContext()?.let {
        NativeNavigatorUtil.openPage(it, "baby_log_limit__limited", pageSource)
      }
    }
  }

  fun reload() = save()

  fun onBabyIdChanged(babyId: Long) {}

  fun save() {
    // Hitting the log limit while saving opens the log-limit page instead of crashing.
    val handler = CoroutineExceptionHandler { _, exception ->
      when (exception) {
        is ReachLogLimitException -> onReachLogLimitation()
      }
    }
    scope.launch(handler) {
      saveChanges()
    }
  }
}
