package com.weldetra.android.video.ads

import android.app.Activity

import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.google.android.gms.ads.internal.client.a_2

/**
 * openAdFree passes the same arguments as NativoVideoAdsTemplate.openAdFree.
 */
class NativoAdsInterface : GlowNtvBaseInterface {

    override fun openAdFree(activity: Activity, url: String?, packageName: String?) {
        a_2.x(packageName, ":", url, activity, "adfree")
    }

}
