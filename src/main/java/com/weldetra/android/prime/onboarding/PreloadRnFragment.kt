/*
 * Fragment on BaseRNFragment that receives Dagger injection when attached and supplies a shop
 * paywall URL with preload mode set as its initial props.
 */
package com.weldetra.android.prime.onboarding

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.weldetra.android.freeway.rn.BaseRNFragment
import dagger.android.support.AndroidSupportInjection

class PreloadRnFragment : BaseRNFragment() {
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        AndroidSupportInjection.inject(this)
    }

    override fun getInitialProps(): Bundle {
        val props = bundleOf("url" to "/shop/paywall?is_preload_mode=1")
        return Bundle().apply {
            // The url is not put at the top level; it sits inside a nested bundle under the
            // initialProps key.
            putBundle("initialProps", props)
        }
    }
}
