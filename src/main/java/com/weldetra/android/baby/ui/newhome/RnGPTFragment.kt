/*
 * Opens CommunityHomeRnFragment at the assistant chat route, marked with home_tab as its source
 * and as a root page. It injects dependencies before attaching and places the base view full size
 * inside the fragment_rn_community_home layout.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.weldetra.android.baby.util.CommonHelpers

import com.weldetra.android.baby.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

import dagger.android.support.AndroidSupportInjection

class RnGPTFragment : CommunityHomeRnFragment() {

  /**
   * The route is nested under the "initialProps" key of the launch bundle.
   */
  override fun launchProps(): Bundle {
    val initialProps = CommonHelpers.singleStringBundle(
        "url", "/glow-assistant/chat?page_source=home_tab&is_root=1"
    )
    return Bundle().apply { putBundle("initialProps", initialProps) }
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so injected members are set before the base class
    // attach code runs.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The layout is inflated without attaching it to the container. The base class view is then
    // added into it at MATCH_PARENT.
    val v = inflater.inflate(R.layout.fragment_rn_community_home, container, false)
    v as ViewGroup
    v.addView(
        super.onCreateView(inflater, v, savedInstanceState),
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    )
    return v
  }

  /**
   * Without a super call, nothing is written to outState by this fragment.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    // Do nothing.
  }
}
