/*
 * Logs the per-adapter status map when Mobile Ads initialization completes, and does nothing else.
 */
package app.ads

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import timber.log.Timber

class MobileAdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initStatus: InitializationStatus) {
        Timber.d("MobileAds initialize completed: ${initStatus.adapterStatusMap}")
    }
}
