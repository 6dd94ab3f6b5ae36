package com.weldetra.android.ble.dearbaby.pair

import android.content.Context
import android.content.Intent
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager

object DearBabyValidationUtils {
  const val ACTION_FIRST_PAIR_SUCCESS = "com.weldetra.android.ble.dearbaby.FIRST_PAIR_SUCCESS"

  /** The broadcast sent once the first pump is paired. */
  fun getFirstPairSuccessIntent(): Intent = Intent(ACTION_FIRST_PAIR_SUCCESS)

  /** Whether a pump is stored as paired on this phone. */
  fun isThereADeviceAlreadyPaired(context: Context): Boolean =
      DearBabyDeviceManager.device1Info.value != null || DearBabyDeviceManager.device2Info.value != null
}
