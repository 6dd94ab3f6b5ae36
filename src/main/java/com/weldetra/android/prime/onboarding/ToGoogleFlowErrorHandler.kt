/*
 * Catches any upstream failure in the intent-sender flow and shows a short toast with the error's
 * localized message. The flow then completes without emitting, so collectors see no exception.
 */
package com.weldetra.android.prime.onboarding

import android.content.Context
import android.content.IntentSender
import android.widget.Toast
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class ToGoogleFlowErrorHandler(
    private val context: Context,
) {

    suspend fun Flow<IntentSender?>.handleError(): Flow<IntentSender?> {
        return catch { error ->
            Toast.makeText(
                context,
                "Google account unavailable. ${error.localizedMessage}",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
