/*
 * Picasso callback passed to each image load in BlurrMessagesAdapter; success and failure both
 * hide that cell's progress bar.
 */
package com.weldetra.android.blurr.chat.ui.message;

import com.squareup.picasso.Callback;

class HideProgressCallback implements Callback {
  public final BlurrMessagesAdapter adapter;
  public final BlurrMessagesAdapter.CellViewHolder cellHolder;

  public HideProgressCallback(BlurrMessagesAdapter adapter, BlurrMessagesAdapter.CellViewHolder cellHolder) {
    this.adapter = adapter;
    this.cellHolder = cellHolder;
  }

  @Override
  public final void onError() {
    BlurrMessagesAdapter.setProgressVisible(cellHolder, false);
  }

  @Override
  public final void onSuccess() {
    BlurrMessagesAdapter.setProgressVisible(cellHolder, false);
  }
}
