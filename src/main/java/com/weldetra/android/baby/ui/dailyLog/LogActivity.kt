/*
 * Gives activities a LogInterface base: the LocalClient is injected before super.onCreate, the
 * coroutine scope follows the activity lifecycle, and the context is the activity itself. Once
 * changes are applied it returns RESULT_OK and closes, unless a subclass overrides that.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

abstract class LogActivity : BaseActivity(), LogInterface {
  @Inject
  final override lateinit var localClient: LocalClient

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  final override val scope: CoroutineScope
    get() = lifecycleScope

  final override fun getContext(): Context = this

  override fun onChangesApplied(changes: Array<Change>) {
    setResult(RESULT_OK)
    finish()
  }
}
