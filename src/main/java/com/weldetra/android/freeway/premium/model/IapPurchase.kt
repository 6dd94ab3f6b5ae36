package com.weldetra.android.freeway.premium.model

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

/**
 * Returns 0L for an empty string or one that fails to parse.
 */
fun parseDateMillis(dateString: String): Long {
    if (TextUtils.isEmpty(dateString)) return 0L
    // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
    val simpleDateFormat = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH)
    // The text is read as wall-clock time in the device's default zone.
    simpleDateFormat.timeZone = TimeZone.getDefault()

    var result = 0L

    try {
        result = simpleDateFormat.parse(dateString).time
    } catch (e: ParseException) {
        Timber.d("Unable to Parse: $dateString")
    }
    return result
}

/**
 * One purchase as a store reports it (store "google" or "samsung"; type "inapp" or "subs").
 * [timestamp] is the purchase time in epoch milliseconds and [accountId] the obfuscated account id
 * the purchase was made under. A purchase that is not [isConsumable] any more has been consumed.
 */
data class IapPurchase(
  val purchaseToken: String,
  val productId: String,
  val timestamp: Long,
  val orderId: String,
  val accountId: String?,
  val isConsumable: Boolean,
  val isAcknowledged: Boolean,
  val type: String,
  val store: String,
  val packageName: String?,
  val items: String? = null,
) {
  val token: String get() = purchaseToken
  val transactionId: String get() = orderId
  val glowUserId: String? get() = accountId
  val productType: String get() = type
  val isConsumed: Boolean get() = !isConsumable
  val purchaseTokenLastFour: String get() = purchaseToken.takeLast(4)
}
