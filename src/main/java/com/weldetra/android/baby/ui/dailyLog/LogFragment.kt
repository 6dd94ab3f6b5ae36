/*
 * Fragment version of the activity base: injection runs in onAttach before super, the scope
 * follows the fragment lifecycle, and applying changes sets RESULT_OK on the host activity and
 * finishes it, or does nothing when no activity is attached.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.app.Activity
import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.trion.base.BaseFragment
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject

abstract class LogFragment : BaseFragment(), LogInterface {
  @Inject
  final override lateinit var localClient: LocalClient

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  final override val scope: CoroutineScope
    get() = lifecycleScope

  override fun onChangesApplied(changes: Array<Change>) {
    activity?.apply {
      setResult(Activity.RESULT_OK)
      finish()
    }
  }
}
