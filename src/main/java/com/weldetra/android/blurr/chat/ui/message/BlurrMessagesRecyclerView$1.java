package com.weldetra.android.blurr.chat.ui.message;

/**
 * Installed by attachAdapter. It declares no callbacks and only holds the view.
 */
class BlurrMessagesRecyclerView$1 implements BlurrMessagesAdapter.OnMessageAppendListener {
  public final BlurrMessagesRecyclerView recyclerView;

  public BlurrMessagesRecyclerView$1(BlurrMessagesRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
