// Stand-in for the Nimbus ads SDK's Google Ad Manager rendering (com.valtator.google): the render
// event of an ad that Ad Manager shows through Nimbus, and the helpers the SDK's controller listener
// calls. No ad is ever shown here, so there is no click to report and no ad view to take down.
package com.valtator.google

import android.app.Activity

/** An ad Ad Manager rendered through Nimbus: its ad unit and the click URL the SDK reports to. */
class RenderEvent(@JvmField val adUnitId: String = "", @JvmField val clickUrl: String? = null)

/** Reports a click on the rendered ad (nothing to report to here). */
fun trackClick(event: RenderEvent) {}

/** Takes down the ad view shown over [activity] (none is shown here). */
fun destroy(activity: Activity) {}

/** The log line for a render error. */
fun getAsErrorMessage(message: String?): String = "Ad Manager render error: ${message.orEmpty()}"
