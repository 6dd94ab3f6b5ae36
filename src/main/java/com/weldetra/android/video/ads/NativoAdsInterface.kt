/*
 * Routes the ad-free action of Nativo ad views to the app's ad-free page, passing package name,
 * url and activity through to CommonHelpers.
 */
package com.weldetra.android.video.ads

import android.app.Activity

import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.baby.util.CommonHelpers

class NativoAdsInterface : GlowNtvBaseInterface {

    override fun openAdFree(activity: Activity, url: String?, packageName: String?) {
        CommonHelpers.openAdFreePage(packageName, ":", url, activity, "adfree")
    }

}
