/*
 * Frames a text command as AT+command followed by CR LF for the write characteristic.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.model.CmdBean

class DearBabyATBuilder(val command: String) : DearBabyCmdBuilder() {
  override fun build() = CmdBean(serviceUuid, charUuid, "AT+${command}\r\n".toByteArray())
}
