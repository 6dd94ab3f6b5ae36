/*
 * Opens CommunityHomeRnFragment at the "/notification" route, passed under "initialProps". It
 * injects dependencies in onAttach and wraps the base view in the fragment_rn_community_home
 * layout.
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
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class RnMessageFragment : CommunityHomeRnFragment() {

  override fun launchProps(): Bundle {
    val initialProps = CommonHelpers.singleStringBundle(
        "url", "/notification"
    )
    return Bundle().apply { putBundle("initialProps", initialProps) }
  }

  /**
   * Set by the inject call in onAttach; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  @Inject lateinit var appInfo: IAppInfo

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // Inflated detached, with the base view added full size as its child.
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
   * Without a super call, nothing is saved to outState here.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    // Do nothing.
  }
}
