/*
 * Shows a product promo dialog after a sleep log is saved, limited by a minimum interval and a
 * maximum show count from the promo data. shouldShow compares these limits with the last-shown
 * time and show count stored in LocalUserPref. show writes both values back only after it commits
 * the dialog transaction.
 */
package com.weldetra.android.baby.popup

import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import timber.log.Timber

object PProductPromo : Popup {

    override val name: String = "after_log_popups_product_promo"
    override val priority: Int = 1

    override val constraints = listOf(
        PopupConstraint.NIGHT_PROTECTION
    )

    override fun getKey(popupContext: PopupContext): String {
        return "reset $name not supported."
    }

    override suspend fun shouldShow(popupContext: PopupContext): Boolean {

        val promoInfo = popupContext.productPromoData?.popupInfo ?: return false
        val pref = LocalUserPref(popupContext.context)
        // Times are in seconds. With no stored date, the default of 0 makes the elapsed time equal
        // to the whole epoch seconds, and a null interval becomes 0, so either case passes.
        val checkInternal =
            (System.currentTimeMillis() / 1000 - pref.getLong2("popup_product_promo_date", 0L)) >= (promoInfo.internal ?: 0L)
        // With no times value the limit is 5, so checkTimes becomes false after five shows.
        val checkTimes =
            pref.getInt2("popup_product_promo_time", 0) < (promoInfo.times ?: 5)

        Timber.d("popup can show : checkTimes ${checkTimes}")
        Timber.d("popup can show : checkInternal ${checkInternal}")
        Timber.d("popup can show : checkInternal11 ${(System.currentTimeMillis() / 1000 - pref.getLong2("popup_product_promo_date", 0L))}")
        Timber.d("popup can show : checkInternal22 ${(promoInfo.internal)}")

        return checkConstraints(popupContext) && SleepingLogActivity.logSaved && checkInternal && checkTimes
    }

    override fun show(popupContext: PopupContext) {
        // The popup context must hold an AppCompatActivity, or this cast throws.
        val activity: AppCompatActivity = popupContext.context as AppCompatActivity
        val ft = activity.supportFragmentManager
        // Once the fragment manager has saved its state, the dialog is skipped and neither counter
        // changes, so the promo can be tried again later.
        if (ft.isStateSaved.not()) {
            ft.beginTransaction().add(
                ProductDialogFragment.newInstance(popupContext.productPromoData?.popupInfo?.imgUrl ?: "", popupContext.productPromoData?.popupInfo?.ctaLink ?: ""),
                ProductDialogFragment.TAG
            ).commit()
        } else return
        LocalUserPref(activity).putLong(System.currentTimeMillis() / 1000, "popup_product_promo_date")
        val pref = LocalUserPref(activity)
        pref.putInt(pref.getInt2("popup_product_promo_time", 0) + 1, "popup_product_promo_time")
        recordShown(popupContext)

    }
}
