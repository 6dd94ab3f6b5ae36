/*
 * Shows a JsonDataResponse result in the debug screen's resultText label. An rc of 0 prints the
 * data as a success, and any other rc prints the message as an error.
 */
package com.weldetra.android.baby.ui.debug

import com.weldetra.android.trion.rest.JsonDataResponse

internal class ResponseLabelHandler(private val activity: DebugActivity) :
    Function1<Any?, Unit> {
    override fun invoke(param: Any?) {
        // A null argument, or any value that is not a JsonDataResponse, throws at this cast.
        val response = param as JsonDataResponse<*>
        if (response.rc == 0) {
            val resp = "Success: " + response.data
            activity.binding.resultText.text = resp
        } else {
            val respMsg = "Error: " + response.message
            activity.binding.resultText.text = respMsg
        }
    }
}
