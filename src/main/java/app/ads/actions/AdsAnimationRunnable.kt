/*
 * Runnable that starts the given ad action animation controller when run; every kind value leads
 * to the same start call.
 */
package app.ads.actions

import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController

class AdsAnimationRunnable(private val controller: AdsActionAnimationController, private val kind: Int) : Runnable {

    override fun run() {
        // 0: posted by BaseAdView, otherwise by InterstitialAdFragment
        when (this.kind) {
            0 -> this.controller.start()
            else -> this.controller.start()
        }
    }
}
