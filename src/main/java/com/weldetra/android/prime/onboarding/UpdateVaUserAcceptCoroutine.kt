/*
 * Sends the consent update on the IO dispatcher, then clears the local VA privacy agreement flag.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.checkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class UpdateVaUserAcceptCoroutine(
    private val viewModel: LandingViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.IO) {
            val rsp = viewModel.baseBryoAPI.updateConsentStatus()
            // The local flag is written only if this check returns without throwing.
            checkResponse(rsp)
            viewModel.globLocalStore.updateVaPrivacyAgreement(false)
        }
    }
}
