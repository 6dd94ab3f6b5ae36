/*
 * Opens CommunityHomeRnFragment at the "/offers" route, passed under "initialProps". It does no
 * injection and keeps the default state saving.
 */
package com.weldetra.android.baby.ui.newhome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.weldetra.android.baby.util.CommonHelpers

import com.weldetra.android.baby.R
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

class RnRecommendFragment : CommunityHomeRnFragment() {

  override fun launchProps(): Bundle {
    val initialProps = CommonHelpers.singleStringBundle(
        "url", "/offers"
    )
    return Bundle().apply { putBundle("initialProps", initialProps) }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // The base class view is added as a MATCH_PARENT child of the inflated layout, which is
    // inflated without a parent.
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
