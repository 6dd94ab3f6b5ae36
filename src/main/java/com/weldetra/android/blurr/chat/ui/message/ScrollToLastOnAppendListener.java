package com.weldetra.android.blurr.chat.ui.message;

/**
 * Installed by attachAdapter. When messages are appended it scrolls the view to the last one.
 */
class ScrollToLastOnAppendListener implements BlurrMessagesAdapter.OnMessageAppendListener {
  public final BlurrMessagesRecyclerView recyclerView;

  public ScrollToLastOnAppendListener(BlurrMessagesRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override public void onMessageAppend() {
    int count = recyclerView.adapter.getItemCount();
    if (count > 0) {
      recyclerView.scrollToPosition(count - 1);
    }
  }
}
