/*
 * Holds three labels and two row layouts from an activity-analysis detail layout. inflate builds
 * the view tree and passes it to bind, which looks up each child by id and returns the holder, or
 * throws naming the first id it cannot find. The root is kept as a plain View, so no cast is made
 * on it and any root view type is accepted.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutActivityAnalysisDetailBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, matching bind, which stores the root unchanged.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView thirdLabel;

  public LayoutActivityAnalysisDetailBinding(@NonNull View rootView, @NonNull TextView firstLabel,
      @NonNull LinearLayout firstRow, @NonNull TextView secondLabel,
      @NonNull LinearLayout secondRow, @NonNull TextView thirdLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.firstRow = firstRow;
    this.secondLabel = secondLabel;
    this.secondRow = secondRow;
    this.thirdLabel = thirdLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityAnalysisDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityAnalysisDetailBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the view is added to parent afterwards, and
    // parent must then not be null.
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.layout_activity_analysis_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityAnalysisDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from the first label to the third; id is set before each one, so the throw below
    // reports the missing view.
    missingId: {
      id = com.weldetra.android.baby.R.id.firstLabel;
      TextView firstLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.firstRow;
      LinearLayout firstRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondLabel;
      TextView secondLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondRow;
      LinearLayout secondRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.thirdLabel;
      TextView thirdLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }
      // Reached only when all five children were found.
      return new LayoutActivityAnalysisDetailBinding(rootView, firstLabel, firstRow, secondLabel, secondRow, thirdLabel);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
