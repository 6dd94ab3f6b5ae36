/*
 * This is the dismiss path of the second consent dialog. The data-collection setting is written
 * back before the dialog is closed.
 */
package com.weldetra.android.prime.onboarding

import android.content.DialogInterface
import com.weldetra.android.prime.gdpr.GlobLocalStore

/**
 * 恢复之前读取的授权状态（为空时视为未同意），然后关闭对话框。
 */
suspend fun privacyPolicyDismiss(
    globLocalStore: GlobLocalStore,
    dataReuse: Boolean?,
    dialog: DialogInterface
) {
    globLocalStore.updateDataCollection(dataReuse ?: false)
    dialog.dismiss()
}
