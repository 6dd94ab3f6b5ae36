package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor
import com.weldetra.android.ble.model.CmdBean
import com.weldetra.android.ble.model.CmdBeanBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.UUID

val DearBabyServiceUUID: UUID = UUID.fromString("0000FFB0-0000-1000-8000-00805F9B34FB")
val DearBabyWriteCharacteristicUUID: UUID = UUID.fromString("0000FFB1-0000-1000-8000-00805F9B34FB")
val dearBabyNotifyCharacteristicUuid: UUID = UUID.fromString("0000FFB2-0000-1000-8000-00805F9B34FB")
val escapeSequence = "+++".toByteArray()

fun createAABuilder(vararg byte: Byte): DearBabyAABuilder {
  return DearBabyAABuilder().apply {
    this.hex = byte.clone()
  }
}

// Decodes six BCD bytes (year since 2000, month, day, hour, minute, second) into a calendar
fun ByteArray.fromBcdCalendar(timeZone: TimeZone) =
  this
    .map { ((it.toInt() shr 4) and 0xF) * 10 + (it.toInt() and 0xF) }
    .let {
      Calendar.getInstance(timeZone).apply {
        set(
          it[0] + 2000, it[1] - 1, it[2],
          it[3], it[4], it[5]
        )
        // set() keeps the current time's milliseconds, so this truncates them to zero.
        timeInMillis = timeInMillis / 1000 * 1000
      }
    }

/**
 * Tens go in the high nibble and ones in the low, so 25 gives 0x25. Only 0..99 fits.
 */
fun Int.toBcd() = (this / 10).let { ten ->
  println("ten $ten ones ${this % 10}")
  (ten shl 4 or (this % 10)).toByte()
}

fun Calendar.format(pattern: String): String = SimpleDateFormat(pattern)
  .apply { timeZone = this@format.timeZone }
  .format(this.time)

/**
 * One command for the pump. The frame is built anew on every write, so SET_UTC_TIME carries the
 * time of sending. The opcodes are the ones DearBabyParser reads back from the pump.
 */
class DearBabyCmd(private val builder: CmdBeanBuilder) {
  fun write(gatt: BluetoothGatt) = builder.build().write(gatt)

  fun send(gatt: BluetoothGatt) = gatt to write(gatt)

  companion object {
    /** Turns on notifications of the notify characteristic (client configuration descriptor). */
    val openNotify = DearBabyCmd(object : CmdBeanBuilder() {
      override fun build() = CmdBean(
        DearBabyServiceUUID, dearBabyNotifyCharacteristicUuid,
        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
        uuidDesc = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
      )
    })
    val MCU_STATUS = DearBabyCmd(createAABuilder(0))
    val SET_UTC_TIME = DearBabyCmd(createAABuilder(15).apply { hexSupplier = TimestampBcdSupplier })
    val GET_HISTORY = DearBabyCmd(createAABuilder(31))
    val CLEAR_HISTORY = DearBabyCmd(createAABuilder(95))

    fun power(on: Boolean) = DearBabyCmd(createAABuilder(1, if (on) 1 else 0))
    fun pause(paused: Boolean) = DearBabyCmd(createAABuilder(13, if (paused) 1 else 0))
    fun level(mode: PumpMode, level: Int) = DearBabyCmd(createAABuilder(mode.levelCode, level.toByte()))
    fun maxRuntime(minutes: Int) = createAABuilder(9, minutes.toByte()).build()
  }
}
