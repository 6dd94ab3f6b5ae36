/*
 * A vertical message list that owns its adapter. attachAdapter installs a LinearLayoutManager that
 * stacks from the bottom and links the adapter back to this view for image sizing. It then sets a
 * listener that scrolls to the last message on append, and only after that hands the adapter to
 * RecyclerView.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class BlurrMessagesRecyclerView extends RecyclerView {
  public BlurrMessagesAdapter adapter;

  public BlurrMessagesRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
  }

  public LinearLayoutManager layoutManager;

  public final void attachAdapter(BlurrMessagesAdapter adapter) {
    layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    layoutManager.setStackFromEnd(true);
    setLayoutManager(layoutManager);

    this.adapter = adapter;
    adapter.recyclerView = this;
    adapter.appendListener = new ScrollToLastOnAppendListener(this);
    super.setAdapter(adapter);
  }

  @Override public void setAdapter(Adapter adapter) {
    // Plain setAdapter always throws, so attachAdapter, which calls super.setAdapter, is the only
    // way to set one.
    throw new RuntimeException("BlurrMessagesRecyclerView sets its own Adapter");
  }

  @Override public final void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
  }

  public View getFooterView() {
    return null;
  }
}
