/*
 * Decides whether to show a free-trial promo dialog and shows it as a fragment. shouldShow
 * requires the popup constraints, a non-premium user, local time after 08:00 and available trial
 * data. It also checks the last shown time, which is kept in LocalUserPref as epoch seconds. show2
 * adds the dialog and then writes that timestamp, which wasShownToday reads on later calls.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.trion.data.SimpleDate
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber

object PFreetrial : Popup {

  override val name: String
    get() = "after_log_popups_free_trial_promo"

  override val priority: Int = 1

  private var localPref: LocalUserPref? = null
  private const val key = "popup_freetrial_time"

  override fun getKey(popupContext: PopupContext): String {
    return "reset $name"
  }

  override val constraints: List<PopupConstraint> =
      listOf(PopupConstraint.NIGHT_PROTECTION)

  fun wasShownToday(context: Context): Boolean {
    // Reads the epoch seconds that show2 writes; when nothing has been stored yet the value read
    // is 0.
    val lastShownInSeconds = getPrefs(context).getLong(key, 0L)
    @Suppress("DEPRECATION") val lastShown = SimpleDate.fromEpochSeconds(lastShownInSeconds)
    val now = SimpleDate.now()

    return now.daysUntil(lastShown) <= 0
  }

  /**
   * Keeps the first LocalUserPref that is created in the object, so later calls reuse it whatever
   * context they pass.
   */
  fun getPrefs(context: Context): LocalUserPref {
    if (localPref == null) {
      localPref = LocalUserPref(context)
    }
    return localPref!!
  }

  override suspend fun shouldShow(context: PopupContext): Boolean {

    val now = LocalTime()

    val formatter = ISODateTimeFormat.timeParser()
    val popTime = formatter.parseDateTime("08:00:00").toLocalTime()

    val isPremium = context.premiumFeatureManager.getPremiumStatus().isPremium()

    // This local extension captures isPremium, now and popTime from the enclosing call, so all
    // checks use one clock reading and one premium status.
    fun Context.canShowToday() : Boolean {
      return !isPremium &&
          !wasShownToday(this) &&
          now.isAfter(popTime) &&
          context.freetrialData != null &&
          context.freetrialData.isAvailable()
    }

    Timber.d("PFreetrial canshow1: ${!wasShownToday(context.context)}")
    Timber.d("PFreetrial canshow2: ${now.isAfter(popTime)}")
    Timber.d("PFreetrial canshow3: ${context.freetrialData != null && context.freetrialData.isAvailable()}")
    Timber.d("free user")

    // Premium is checked twice: once inside canShowToday through premiumFeatureManager, and again
    // here through context.isPremium.
    return super.checkConstraints(context) &&
        context.context.canShowToday() &&
        !context.isPremium

  }

  override fun show2(popupContext: PopupContext) {
    // The cast throws if the popup context is not an AppCompatActivity.
    val activity = popupContext.context as AppCompatActivity
    val freetrialData = popupContext.freetrialData ?: return

    with(activity.supportFragmentManager) {
      // Returns without showing or recording anything, because committing a fragment transaction
      // after state is saved throws an IllegalStateException.
      if (isStateSaved) return

      beginTransaction().add(
              FreetrialDialogFragment.newInstance(
                  freetrialData.freetrialDays, freetrialData.plan?.months ?: 1,
                  freetrialData.plan?.productId ?: "", freetrialData.group),
              FreetrialDialogFragment.TAG)
          .commit()
      getKey(popupContext)

      // Stores seconds rather than milliseconds, to match SimpleDate.fromEpochSeconds in
      // wasShownToday.
      getPrefs(activity).putLong(System.currentTimeMillis() / 1000, key)
      recordShown(popupContext)
    }
  }
}
