package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.view.View

/** A tap on a small quick-log item: hands its config to the adapter's click handler. */
class SmallClickListener(private val adapter: QuickLogItemAdapter, private val config: Config) :
  View.OnClickListener {
  override fun onClick(v: View) {
    adapter.onItemClicked(config)
  }
}
