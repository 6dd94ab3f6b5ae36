/*
 * View binding for the timeline tab layout: a ConstraintLayout root holding two text views and a
 * RecyclerView. inflate builds the layout detached, adds it to the parent only if asked, and hands
 * the root to bind. bind looks up each required child by id and either builds the binding or
 * throws, naming the first missing id. The three views are also exposed under a second set of
 * field names that refer to the same objects.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class TimeLineTabFragmentBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView secondTextView;

  /** The filter button, the timeline list and the time label under the names TMLFragment uses. */
  @NonNull
  public final AppCompatTextView btnFilter;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatTextView textViewTime;

  public TimeLineTabFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstTextView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.recyclerView = recyclerView;
    this.secondTextView = secondTextView;
    // These aliases share the objects assigned above, so btnFilter == firstTextView, recycleView
    // == recyclerView and textViewTime == secondTextView.
    this.btnFilter = firstTextView;
    this.recycleView = recyclerView;
    this.textViewTime = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeLineTabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params, while adding the
    // view is decided separately below. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.time_line_tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeLineTabFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so when the block is left early, id still holds the id
    // of the first missing view.
    missingId: {
      id = R.id.firstTextView;
      AppCompatTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }
      id = R.id.recycle_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.secondTextView;
      AppCompatTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException.
      return new TimeLineTabFragmentBinding((ConstraintLayout) rootView, firstTextView, recyclerView, secondTextView);
    }
    // Example: if recycle_view is absent, id holds R.id.recycle_view, getResourceName turns it
    // into its full resource name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
