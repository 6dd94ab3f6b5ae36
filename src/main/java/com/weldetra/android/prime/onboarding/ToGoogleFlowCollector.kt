/*
 * Launches each received IntentSender for result with request code 2. Null values and contexts
 * that are not an Activity are ignored silently.
 */
package com.weldetra.android.prime.onboarding

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import kotlinx.coroutines.flow.FlowCollector

class ToGoogleFlowCollector(
    private val context: Context,
) : FlowCollector<IntentSender?> {

    override suspend fun emit(value: IntentSender?) {
        if (value != null) (context as? Activity)?.startIntentSenderForResult(value, 2, null, 0, 0, 0)
    }
}
