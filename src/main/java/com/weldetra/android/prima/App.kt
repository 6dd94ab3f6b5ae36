package com.weldetra.android.prima

import com.weldetra.android.baby.R

/**
 * The apps of the account family whose account providers can be asked for a signed-in account.
 * The code names one: this app (NOAH, app id 3, answered by baby.sync.SyncProvider).
 */
enum class App(
  val id: Int,
  val contentUri: String,
  val packageName: String,
  val appName: String,
  val description: String,
  val iconRes: Int,
  val colorRes: Int
) {
  NOAH(3, "content://com.weldetra.android.baby.sync", "com.weldetra.android.baby", "Baby", "",
    R.mipmap.ic_launcher, R.color.colorPrimary)
}
