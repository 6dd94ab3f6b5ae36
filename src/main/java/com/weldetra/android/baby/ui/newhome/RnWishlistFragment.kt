package com.weldetra.android.baby.ui.newhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.weldetra.android.baby.util.CommonHelpers

import com.weldetra.android.baby.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

class RnWishlistFragment : CommunityHomeRnFragment() {

  override fun launchProps(): Bundle {
    val bundle = Bundle()
    val pageName = arguments?.getString(ARGS_TAB)
    val url = arguments?.getString(ARGS_URL)
    // A non-empty ARGS_URL always wins. Otherwise a non-empty ARGS_TAB goes to CommonHelpers.concat
    // with the registry base path. Null and empty arguments are treated alike.
    if (url.isNullOrEmpty()) {
      val wishlistUrl = if (pageName.isNullOrEmpty()) {
        "/baby-registry"
      } else {
        CommonHelpers.concat("/baby-registry/", pageName)
      }
      bundle.putString("url", wishlistUrl)
    } else {
      bundle.putString("url", url)
    }

    // Set on every path, whichever url was chosen.
    bundle.putBoolean("hideCloseButton", true)

    return Bundle().apply { putBundle("initialProps", bundle) }
  }

  /**
   * Callers must put these keys into the fragment arguments before launchProps() runs.
   */
  companion object {
    const val ARGS_TAB = "args_tab"
    const val ARGS_URL = "args_url"
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val v = inflater.inflate(R.layout.fragment_rn_community_home, container, false)
    (v as ViewGroup).addView(
        super.onCreateView(inflater, v, savedInstanceState),
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    )
    return v
  }
}
