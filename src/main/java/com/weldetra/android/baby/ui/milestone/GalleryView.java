/*
 * Makes a RecyclerView a horizontal pager that snaps one item into place. The PagerSnapHelper both
 * snaps and finds the item under the snap point. onScrolled reports that position on every scroll
 * step, and onScrollStateChanged reports it once the list stops.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that snaps page by page. The scroll listener hears the page under the snap
 * point while scrolling; the selected listener hears it once scrolling stops.
 */
public class GalleryView extends RecyclerView {

  public interface OnItemSelectedListener {
    void onItemSelected(int selectionIndex);
  }

  public interface OnItemScrollListener {
    void onScrolled(int position);
  }

  private final PagerSnapHelper snapHelper = new PagerSnapHelper();
  private OnItemSelectedListener onItemSelectedListener;
  private OnItemScrollListener onItemScrollListener;

  public GalleryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    setSnapEnabled(true);
  }

  public void setSnapEnabled(boolean enabled) {
    // Attaching null detaches the helper, so the list scrolls freely.
    snapHelper.attachToRecyclerView(enabled ? this : null);
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  public void setOnItemScrollListener(OnItemScrollListener listener) {
    onItemScrollListener = listener;
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    if (onItemScrollListener != null) {
      onItemScrollListener.onScrolled(currentPosition());
    }
  }

  @Override
  public void onScrollStateChanged(int state) {
    super.onScrollStateChanged(state);
    // Fires only on idle, so a whole fling reports a single selection.
    if (state == SCROLL_STATE_IDLE && onItemSelectedListener != null) {
      onItemSelectedListener.onItemSelected(currentPosition());
    }
  }

  private int currentPosition() {
    View snapView = snapHelper.findSnapView(getLayoutManager());
    // With no snap view, for example an empty list, the listeners receive NO_POSITION (-1).
    return snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
  }
}
