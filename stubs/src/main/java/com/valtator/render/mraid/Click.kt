// Stand-in for the Nimbus ads SDK's MRAID click handling of a static ad (a(controller) is the name
// the callers use). No ad is ever shown here, so there is no click to pass on.
package com.valtator.render.mraid

import com.valtator.render.StaticAdController

fun a(controller: StaticAdController) {
}
