/*
 * Opens a further consent dialog on the activity's lifecycle scope. Accepting leads to token
 * sign-in. The other callback writes back the earlier flag and dismisses the dialog that the
 * caller passed in.
 */
package com.weldetra.android.prime.onboarding

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.prime.gdpr.showConsentDialog
import com.weldetra.android.prime.gdpr.GlobLocalStore
import com.weldetra.android.trion.base.AccountInfo

/**
 * 通过 [GDPRActivity] 展示授权详情，同意时走 [privacyPolicyAgreeYesDialog]，
 * 取消时走 [privacyPolicyDismiss]。
 */
fun privacyPolicyShowConsentDialog(
    activity: LandingActivity,
    globLocalStore: GlobLocalStore,
    info: AccountInfo,
    dataReuse: Boolean?,
    dialog: DialogInterface
) = showConsentDialog(
    activity,
    activity.lifecycleScope,
    {
        privacyPolicyAgreeYesDialog(
            globLocalStore, activity, info
        )
    },
    {
        // This uses the dialog parameter, not this lambda's own receiver.
        privacyPolicyDismiss(globLocalStore, dataReuse, dialog)
    },
    null
)
