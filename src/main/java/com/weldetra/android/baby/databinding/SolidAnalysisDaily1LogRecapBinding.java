/*
 * Holds typed references to the views of the solid_analysis_daily_1_log_recap layout: the root
 * FrameLayout, the nested empty-mask binding, a LinearLayout container and a summary TextView.
 * Either inflate overload inflates the layout and passes the new root to bind. bind looks up each
 * child by id and throws a NullPointerException naming the first id it cannot find. It keeps no
 * dirty state and has nothing to rebind.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SolidAnalysisDaily1LogRecapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SolidAnalysisEmptyMaskBinding emptyMask;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView summaryText;

  public SolidAnalysisDaily1LogRecapBinding(@NonNull FrameLayout rootView,
      @NonNull SolidAnalysisEmptyMaskBinding emptyMask, @NonNull LinearLayout container,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.emptyMask = emptyMask;
    this.container = container;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SolidAnalysisDaily1LogRecapBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolidAnalysisDaily1LogRecapBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without attaching. Attaching, when asked for, happens next through addView.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.solid_analysis_daily_1_log_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolidAnalysisDaily1LogRecapBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it. A successful run returns from inside the
    // block.
    missingId: {
      id = com.weldetra.android.baby.R.id.emptyMask;
      // ViewBindings.findChildViewById looks only among rootView's descendants.
      android.view.View emptyMaskView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyMaskView == null) {
        break missingId;
      }
      // The empty mask is an included layout, so its view is wrapped in its own binding, which
      // itself throws if its button or description is absent.
      SolidAnalysisEmptyMaskBinding emptyMask = SolidAnalysisEmptyMaskBinding.bind(emptyMaskView);

      id = com.weldetra.android.baby.R.id.container;
      LinearLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.summaryText;
      TextView summaryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }
      // The cast means bind expects a root view that is a FrameLayout.
      return new SolidAnalysisDaily1LogRecapBinding((FrameLayout) rootView, emptyMask, container, summaryText);
    }
    // Example: if only summaryText is absent, id equals R.id.summaryText here, and the message
    // ends with that id's full resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
