/*
 * Routes clicks to a DebugPremiumStatus: kind 0 calls its refresh handler, any other kind passes
 * the clicked view to its item handler.
 */
package app.premium

import android.view.View
import com.weldetra.android.freeway.premium.DebugPremiumStatus

class DebugStatusClickListener : View.OnClickListener {
  val status: DebugPremiumStatus
  val kind: Int

  constructor(status: DebugPremiumStatus, kind: Int) {
    this.kind = kind
    this.status = status
  }

  override fun onClick(v: View) {
    when (kind) {
      0 -> {
        status.onRefreshClick()
      }
      else -> {
        status.onItemClick(v)
      }
    }
  }
}
