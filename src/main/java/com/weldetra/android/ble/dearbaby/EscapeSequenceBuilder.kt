/*
 * Builds a write of the raw +++ escape bytes, with no header or checksum.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.model.CmdBean

class EscapeSequenceBuilder: DearBabyCmdBuilder() {
  override fun build() = CmdBean(serviceUuid, charUuid, escapeSequence)
}
