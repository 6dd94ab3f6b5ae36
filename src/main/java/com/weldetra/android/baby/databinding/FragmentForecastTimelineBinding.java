/*
 * Binds the fragment_forecast_timeline layout: a FrameLayout root holding a close button, a title,
 * a floating image button, a RecyclerView and an empty-state block with an image, text and a mark
 * button. Both inflate overloads end in bind. bind locates all eight children by id and either
 * returns a fully populated binding or throws, naming the first child not found. The constructor
 * is private, so bind is the only way to get an instance.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

public final class FragmentForecastTimelineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView emptyTimelineImage;

  @NonNull
  public final LinearLayout emptyTimelineLayout;

  @NonNull
  public final TextView emptyTimelineMarkBtn;

  @NonNull
  public final TextView emptyTimelineText;

  @NonNull
  public final ImageView fab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind, which has already found each view.
   */
  private FragmentForecastTimelineBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull ImageView emptyTimelineImage, @NonNull LinearLayout emptyTimelineLayout,
      @NonNull TextView emptyTimelineMarkBtn, @NonNull TextView emptyTimelineText,
      @NonNull ImageView fab, @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.emptyTimelineImage = emptyTimelineImage;
    this.emptyTimelineLayout = emptyTimelineLayout;
    this.emptyTimelineMarkBtn = emptyTimelineMarkBtn;
    this.emptyTimelineText = emptyTimelineText;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForecastTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false. The inflater then has no container for
    // layout params, and the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForecastTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only supplies layout params, and attaching
    // happens below when requested. Passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_forecast_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForecastTimelineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, and id is set before each
    // search, so it names the absent view. Example: if close and emptyTimelineImage exist but
    // emptyTimelineLayout does not, the third break leaves id = R.id.emptyTimelineLayout.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.emptyTimelineImage;
      ImageView emptyTimelineImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyTimelineImage == null) {
        break missingId;
      }

      id = R.id.emptyTimelineLayout;
      LinearLayout emptyTimelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTimelineLayout == null) {
        break missingId;
      }

      id = R.id.emptyTimelineMarkBtn;
      TextView emptyTimelineMarkBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyTimelineMarkBtn == null) {
        break missingId;
      }

      id = R.id.emptyTimelineText;
      TextView emptyTimelineText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTimelineText == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageView fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The local's declared type fixes the type the generic lookup returns. A view with this id
      // that is not a RecyclerView fails with ClassCastException on assignment.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentForecastTimelineBinding((FrameLayout) rootView, close, emptyTimelineImage,
          emptyTimelineLayout, emptyTimelineMarkBtn, emptyTimelineText, fab, recyclerView, title);
    }
    // getResourceName converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
