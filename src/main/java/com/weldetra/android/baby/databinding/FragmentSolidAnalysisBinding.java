/*
 * Binds the solid-food analysis layout: a FrameLayout root, an included premium mask section, a
 * RangePicker and a RecyclerView. bind first resolves the premium mask through
 * SolidAnalysisPremiumMaskBinding.bind on the included view, then the picker and the list. If any
 * id is missing, bind throws a NullPointerException naming it. inflate creates the tree and
 * delegates to bind, and getRoot returns the FrameLayout.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.dailyLog.solid.analysis.RangePicker;

public final class FragmentSolidAnalysisBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SolidAnalysisPremiumMaskBinding premiumMask;

  @NonNull
  public final RangePicker rangePicker;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentSolidAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull SolidAnalysisPremiumMaskBinding premiumMask, @NonNull RangePicker rangePicker,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.premiumMask = premiumMask;
    this.rangePicker = rangePicker;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSolidAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSolidAnalysisBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LayoutParams follow the parent. The optional attach below
    // requires a non-null parent.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.fragment_solid_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSolidAnalysisBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means the view with the current id was not found.
    missingId: {
      id = com.weldetra.android.baby.R.id.premiumMask;
      android.view.View premiumMaskView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (premiumMaskView == null) {
        break missingId;
      }
      // The nested bind checks the mask's own child views and throws for the first one it misses.
      SolidAnalysisPremiumMaskBinding premiumMask = SolidAnalysisPremiumMaskBinding.bind(premiumMaskView);

      id = com.weldetra.android.baby.R.id.rangePicker;
      // A view with this id of another class fails here with ClassCastException instead of the
      // missing-view exception.
      RangePicker rangePicker = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rangePicker == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.recyclerView;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must be a FrameLayout. The arguments follow the constructor's parameter order.
      return new FragmentSolidAnalysisBinding((FrameLayout) rootView, premiumMask, rangePicker, recyclerView);
    }
    // Turns the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
