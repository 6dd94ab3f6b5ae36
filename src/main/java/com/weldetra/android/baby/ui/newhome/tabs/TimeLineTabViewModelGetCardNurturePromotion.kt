package com.weldetra.android.baby.ui.newhome.tabs

import android.content.pm.PackageManager
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.SpecialCard
import com.weldetra.log.Blaster
import timber.log.Timber

suspend fun TimeLineTabViewModel.getCardNurturePromotion(
  cardType: CardType,
  baby: Baby
): BaseCard.CardItem? {
  Timber.d("getCard_${cardType}_${baby.id}")
  // A missing package means not installed; any other failure is logged and also counts as not
  // installed, so the card can still show.
  val isInstalled = runCatching {
    val packageManager = app.packageManager
    try {
      packageManager.getPackageInfo("com.weldetra.android.nurture", 0)
      true
    } catch (e: PackageManager.NameNotFoundException) {
      false
    }
  }.onFailure { t ->
    Timber.d(t.stackTrace.joinToString("\n"))
  }.getOrNull() ?: false
  // Checks run in order and the first match hides the card; signups under seven days old never see
  // it.
  val show = when {
    !(isSignupAfter7Days.value as Boolean) -> false
    // 1. Should not recommend Nurture app if the baby is not born yet
    !isBabyBorn(baby) -> false
    // Or Nurture app is already installed on this device
    isInstalled -> false
    // 2. Should not recommend Nurture app if owner type is not "Mother"
    babyPref.getString("owner_type", "") != "Mother" -> false
    // 3. Should not recommend Nurture app if user already rejected
    localUserPref.prefsSupplier.get().getBoolean("baby:rejectedNurtureProm", false) -> false
    else -> true
  }
  return (if (show) {
    val name = baby.name
    val babyHash = baby.id
    // Start of the day before today.
    val timestamp = today.plusDays(-1).toEpochMillis()
    // Logged every time the card is built.
    Blaster.logEvent("page_impression_home_promote_app", "tgt_app", "nurture")
    BaseCard.CardItem.create(
      timestamp,
      cardType,
      SpecialCard.SpecialCardData(name, babyHash),
      "home",
      babyHash
    )
  } else null).also {
    Timber.d("getCard_${cardType}_${baby.id}:$it")
  }
}
