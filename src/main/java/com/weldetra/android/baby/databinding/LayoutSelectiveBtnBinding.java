/*
 * Holds a label, a value text, a button container and an icon container under a RelativeLayout
 * root. inflate builds the view tree and hands it to bind, which finds four children by id and
 * returns the holder, or throws naming the first id it cannot find.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class LayoutSelectiveBtnBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView labelText;

  /**
   * buttonContainer and the root share the RelativeLayout type but are different views: one is
   * looked up by id, and the other is the top of the tree.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final TextView valueText;

  public LayoutSelectiveBtnBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelText,
      @NonNull RelativeLayout buttonContainer, @NonNull LinearLayout iconContainer,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.buttonContainer = buttonContainer;
    this.iconContainer = iconContainer;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectiveBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params; attachToParent true then adds
    // the view to parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.layout_selective_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectiveBtnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup, so a break leaves the missing view's id for the
    // message.
    missingId: {
      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }
      id = R.id.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }
      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new LayoutSelectiveBtnBinding((RelativeLayout) rootView, labelText, buttonContainer, iconContainer, valueText);
    }
    // The resource name, not the raw number, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
