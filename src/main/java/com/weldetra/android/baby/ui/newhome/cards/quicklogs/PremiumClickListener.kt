package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.view.View

/** A tap on a premium or lucky-spin quick-log item: hands its config to the adapter's click handler. */
class PremiumClickListener(
  private val adapter: QuickLogItemAdapter,
  private val config: Config,
  private val holder: QuickLogItemVHPremium,
  private val position: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.onItemClicked(config)
  }
}
