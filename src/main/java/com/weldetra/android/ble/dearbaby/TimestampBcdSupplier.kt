package com.weldetra.android.ble.dearbaby

import java.util.Calendar
import java.util.TimeZone

// Current UTC time as six BCD bytes: year since 2000, month, day, hour, minute, second
internal val TimestampBcdSupplier: () -> ByteArray = {
  val timeMillis = System.currentTimeMillis()
  val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
  utc.timeInMillis = timeMillis
  listOf(
    (utc.get(Calendar.YEAR) - 2000).toBcd(),
    (utc.get(Calendar.MONTH) + 1).toBcd(),
    utc.get(Calendar.DAY_OF_MONTH).toBcd(),
    utc.get(Calendar.HOUR_OF_DAY).toBcd(),
    utc.get(Calendar.MINUTE).toBcd(),
    utc.get(Calendar.SECOND).toBcd()
  ).toByteArray()
}
