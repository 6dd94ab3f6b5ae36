package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Plain view holder with no variables or rebinding. It only keeps references to the inflated
 * views.
 */
public final class CustomizeLogActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * emptyText and recyclerView are separate views. Nothing here switches between them.
   */
  @NonNull
  public final TextView emptyText;

  public CustomizeLogActivityBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
