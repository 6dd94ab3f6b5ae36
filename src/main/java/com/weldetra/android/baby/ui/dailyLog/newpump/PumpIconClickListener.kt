package com.weldetra.android.baby.ui.dailyLog.newpump

import android.content.Context
import android.content.Intent
import com.weldetra.android.ble.dearbaby.MyDevicesActivity

/**
 * Header icon taps on the pump log screen: INFO opens the pump info page, SETTING opens the paired
 * devices screen with the page source.
 */
class PumpIconClickListener(
  private val context: Context,
  private val targetType: TargetType,
  private val pageSource: String
) : () -> Unit {

  enum class TargetType {
    INFO,
    SETTING
  }

  override fun invoke() {
    context.startActivity(
      when (targetType) {
        TargetType.INFO -> Intent(context, NewPumpInfoPage::class.java)
        TargetType.SETTING -> Intent(context, MyDevicesActivity::class.java)
          .putExtra(MyDevicesActivity.KEY_PAGE_SOURCE, pageSource)
      }
    )
  }
}
