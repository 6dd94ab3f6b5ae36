package com.weldetra.android.prime.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of header views, then items, then footer views. The items' holders come
 * from the ViewDelegate. Header i has view type -(i+1) and footer j Integer.MIN_VALUE + j; items
 * keep the delegate's (non-negative) types.
 */
public class HeaderRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /** Makes and binds the item rows. */
  public interface ViewDelegate<T> {
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, T item, int position);

    int getItemViewType3(T item);
  }

  public final List<T> items = new ArrayList<>();
  public final List<View> headerViews = new ArrayList<>();
  public final List<View> footerViews = new ArrayList<>();
  public final Object lock = new Object();
  private final ViewDelegate<T> delegate;

  public HeaderRecyclerViewAdapter(ViewDelegate<T> delegate) {
    this.delegate = delegate;
  }

  public final int getHeaderCount() {
    return headerViews.size();
  }

  /** The adapter position of the last footer. */
  public final int getFooterPosition() {
    return getItemCount() - 1;
  }

  public final void addFooterView(View view) {
    Preconditions.checkNotNull(view);
    synchronized (lock) {
      footerViews.add(view);
      notifyItemInserted(getFooterPosition());
    }
  }

  /** Appends the items and returns how many were passed in. */
  public final int addItems(List<T> newItems) {
    int start = getHeaderCount() + items.size();
    synchronized (lock) {
      items.addAll(newItems);
    }
    notifyItemRangeInserted(start, newItems.size());
    return newItems.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType < 0) {
      View view = viewType > Integer.MIN_VALUE / 2 ? headerViews.get(-viewType - 1)
          : footerViews.get(viewType - Integer.MIN_VALUE);
      RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
      };
      holder.setIsRecyclable(false);
      return holder;
    }
    return delegate.createViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int index = position - getHeaderCount();
    if (index >= 0 && index < items.size()) {
      delegate.bindViewHolder(holder, items.get(index), position);
    }
  }

  @Override
  public int getItemCount() {
    return headerViews.size() + items.size() + footerViews.size();
  }

  @Override
  public int getItemViewType(int position) {
    int headers = getHeaderCount();
    if (position < headers) return -position - 1;
    if (position < headers + items.size()) return delegate.getItemViewType3(items.get(position - headers));
    return Integer.MIN_VALUE + position - headers - items.size();
  }
}
