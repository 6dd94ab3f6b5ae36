package com.weldetra.android.prime.onboarding

import com.weldetra.android.prime.gdpr.GDPRAgreeEvent
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.Train

/**
 * [privacyPolicyConsentCheck]'s consent dialog answered yes (no account yet): as
 * [privacyPolicyAgreeYes], collection on and [GDPRAgreeEvent], then `onLocalAgreed(true)` in place
 * of the sign-in.
 */
suspend fun privacyPolicyLabelAction(
    globLocalStore: GlobLocalStore,
    onLocalAgreed: (Boolean) -> Unit
) {
    globLocalStore.updateDataCollection(true)
    Train.getInstance().post(GDPRAgreeEvent())
    onLocalAgreed(true)
}
