/*
 * Abstract data-binding base for a recap item with an ingredient list, a reaction icon and label,
 * and time and total texts. Its static inflate leaves layout creation to ViewDataBinding, which
 * builds the binding class tied to that layout and returns it as this type.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.weldetra.android.baby.R;

public abstract class SolidAnalysisDaily1LogRecapItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ingredientList;

  @NonNull
  public final ImageView reactionIcon;

  @NonNull
  public final TextView reactionLabel;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView totalText;

  protected SolidAnalysisDaily1LogRecapItemBinding(Object _bindingComponent,
      View _root,
      LinearLayout ingredientList,
      ImageView reactionIcon,
      TextView reactionLabel,
      TextView timeText,
      TextView totalText) {
    // Zero observed-field slots, so ViewDataBinding listens on no observable fields for this
    // layout.
    super(_bindingComponent, _root, 0);
    this.ingredientList = ingredientList;
    this.reactionIcon = reactionIcon;
    this.reactionLabel = reactionLabel;
    this.timeText = timeText;
    this.totalText = totalText;
  }

  @NonNull
  public static SolidAnalysisDaily1LogRecapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates the layout into root when attachToRoot is true, binds with
    // DataBindingUtil's default component for binding adapters, and returns the binding it
    // creates, cast to this type.
    return ViewDataBinding.<SolidAnalysisDaily1LogRecapItemBinding>inflateInternal(inflater, R.layout.solid_analysis_daily_1_log_recap_item, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

}
