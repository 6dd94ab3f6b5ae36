package com.weldetra.android.prima

import com.weldetra.android.baby.R

/**
 * The apps of the account family whose account providers can be asked for a signed-in account.
 * The code names this app (NOAH, app id 3, answered by baby.sync.SyncProvider) and the family apps
 * the sidebar lists (EMMA, KAYLEE, LEXIE; their art is a placeholder).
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
    R.mipmap.ic_launcher, R.color.colorPrimary),
  EMMA(1, "content://com.weldetra.android.emma.sync", "com.weldetra.android.emma", "Emma", "Family app",
    R.mipmap.ic_launcher, R.color.colorPrimary),
  KAYLEE(2, "content://com.weldetra.android.kaylee.sync", "com.weldetra.android.kaylee", "Kaylee", "Family app",
    R.mipmap.ic_launcher, R.color.colorPrimary),
  LEXIE(4, "content://com.weldetra.android.lexie.sync", "com.weldetra.android.lexie", "Lexie", "Family app",
    R.mipmap.ic_launcher, R.color.colorPrimary)
}
