package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.model.CmdBean

class DearBabyAABuilder: DearBabyCmdBuilder() {
  override fun build(): CmdBean {
    // Supplier bytes, if set, are fetched each build and appended after hex.
    val payload = hexSupplier?.let { hex + it() } ?: hex
    // Header 0xAA 0x55, then the frame length (3 header bytes, payload and 1 checksum byte)
    val out = (
        byteArrayOf(0xAA.toByte(), 0x55, (payload.size + 4).toByte())
        + payload
    )
    // The checksum is the low byte of the sum of all preceding bytes.
    return CmdBean(
      serviceUuid,
      charUuid,
      out + byteArrayOf((out.sum() and 0xFF).toByte())
    )
  }
}
