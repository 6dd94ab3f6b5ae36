/*
 * Reads the device's limit-ad-tracking setting through Google Play services on the IO dispatcher.
 * It returns null when Play services is unavailable or the lookup throws one of the four caught
 * exceptions. refreshIBAEnabled treats true as disabling interest-based ads.
 */
package com.weldetra.android.prime.security

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun PrivacyManager.isIBADisabledByGoogle(): Boolean? = withContext(Dispatchers.IO) {

    Timber.d("isIBADisabledByGoogle")

    var isLimitAdTrackingEnabled: Boolean? = null

    // Unless Play services reports SUCCESS, the lookup is skipped and the result stays null.
    if (GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS
    ) {
        try {
            // This call blocks, which is why the function runs on Dispatchers.IO. Exceptions other
            // than the four caught ones propagate to the caller.
            val info = AdvertisingIdClient.getAdvertisingIdInfo(app)
            isLimitAdTrackingEnabled = info.isLimitAdTrackingEnabled

            Timber.d("isIBADisabledByGoogle info ${info.isLimitAdTrackingEnabled}")
        } catch (e: IOException) {
            Timber.e(e)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.e(e)
        } catch (e: IllegalStateException) {
            Timber.e(e)
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.e(e)
        }
    }

    isLimitAdTrackingEnabled
}
