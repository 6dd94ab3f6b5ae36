/*
 * Decides whether to show the promotion card for the app installed under package
 * "com.weldetra.android", and builds it if so. The decision combines an install check, the baby's
 * birth date and the parent's role. It also reads a closed flag, a shown count and the last shown
 * time from the local user prefs.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.content.pm.PackageManager
import android.text.format.DateUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.SpecialCard
import com.weldetra.log.Blaster
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardGlowPromotion(cardType: CardType, baby: Baby): CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  // `getPackageInfo` throws `NameNotFoundException` when the package is absent, which yields
  // false. Any other failure is logged, and the flag stays false.
  var hasInstalledGlow = false
  kotlin.runCatching {
    val packageManager = app.packageManager
    try {
      packageManager.getPackageInfo("com.weldetra.android", 0)
      true
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }.also { hasInstalledGlow = it }
  }.onFailure {
    Timber.e(it.stackTraceToString())
  }

  // The card is shown only within 85 days after birth. For example, a baby born on day 0 still
  // qualifies on day 85 but not on day 86. The stored count must be at most 3. The last showing
  // must be at least 40 days ago, unless the count is still 0.
  val show = isSignupAfter7Days.value && run {
    val babyBirth = SimpleDate.parse(baby.birthDate)
    val birthDateKnown = !baby.birthDate.isNullOrEmpty()
    val todayDate = SimpleDate.getToday()
    birthDateKnown && babyBirth != null && !hasInstalledGlow && babyPref.getString("role", "") == "Mother" &&
            !babyBirth.plusDays(85).isBefore(todayDate) &&
            !localUserPref.prefsSupplier.get().getBoolean("baby:closedGlowProm", false) &&
            localUserPref.prefsSupplier.get().getInt("baby:totGlowPromTimes", 0) <= 3 &&
            (System.currentTimeMillis() - localUserPref.prefsSupplier.get().getLong("baby:lastGlowPromDate", 0L) >= 40 * DateUtils.DAY_IN_MILLIS ||
                    localUserPref.prefsSupplier.get().getInt("baby:totGlowPromTimes", 0) <= 0)
  }

  val glowCard = if (show) {
    val babyName = baby.name
    val babyId = baby.id
    // The id is yesterday's epoch millis, unlike the fixed ids of the other cards.
    val postAt = today.plusDays(-1).toEpochMillis()
    // An impression event is logged every time the card is built.
    Blaster.logEvent("page_impression_home_promote_app", "tgt_app", "glow")
    CardItem.build(
        id = postAt,
        type = cardType,
        data = SpecialCard.SpecialCardData(babyName, babyId),
        source = "home",
        babyId = babyId
    )
  } else null
  Timber.d("getCard_${cardType}_${baby.id}:$glowCard")
  return glowCard
}
