/*
 * Binds an insight screen whose root is a FrameLayout holding a back-to-top view, a close view and
 * a RecyclerView list. It offers only bind, which takes an already inflated root. bind finds the
 * three children by id and throws, naming the first one missing, if any lookup fails.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;

public final class FragmentInsightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, as is closeBtn, so callers use View methods or cast.
   */
  @NonNull
  public final View backToTopButton;

  @NonNull
  public final View closeBtn;

  @NonNull
  public final RecyclerView insightList;

  public FragmentInsightBinding(@NonNull FrameLayout rootView,
      @NonNull View backToTopButton,
      @NonNull View closeBtn,
      @NonNull RecyclerView insightList) {
    this.rootView = rootView;
    this.backToTopButton = backToTopButton;
    this.closeBtn = closeBtn;
    this.insightList = insightList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsightBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. Example: if backToTopButton is found but closeBtn is not,
    // the break leaves id = R.id.closeBtn, which the error below reports.
    missingId: {
      id = R.id.backToTopButton;
      View backToTopButton = ViewBindings.findChildViewById(rootView, id);
      if (backToTopButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      View closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.insightList;
      RecyclerView insightList = ViewBindings.findChildViewById(rootView, id);
      if (insightList == null) {
        break missingId;
      }

      // The cast assumes the root view is a FrameLayout.
      return new FragmentInsightBinding((FrameLayout) rootView, backToTopButton, closeBtn, insightList);
    }
    // Reached only after a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
