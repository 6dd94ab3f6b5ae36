package com.weldetra.android.prime.onboarding

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.prime.gdpr.showConsentDialog

/**
 * [privacyPolicyConsentCheck]'s second button: as [privacyPolicyShowConsentDialog], the consent
 * details; agreeing there goes to [privacyPolicyLabelAction], cancel restores the earlier state and
 * closes the first dialog ([privacyPolicyDismiss]).
 */
fun privacyPolicyAgreeAction(
    activity: LandingActivity,
    globLocalStore: GlobLocalStore,
    onLocalAgreed: (Boolean) -> Unit,
    dataReuse: Boolean?,
    dialog: DialogInterface
) = showConsentDialog(
    activity,
    activity.lifecycleScope,
    { privacyPolicyLabelAction(globLocalStore, onLocalAgreed) },
    { privacyPolicyDismiss(globLocalStore, dataReuse, dialog) },
    null
)
