/*
 * Binds the comparative_card_milestone layout to typed fields: a LinearLayout root with a left
 * column, two item layouts, a container, three text labels, an icon, a nested header binding and a
 * lock overlay. inflate creates the tree, bind looks up each required id in a fixed order and
 * wraps the header, and the constructor just stores the results. A missing view makes bind throw
 * with the first absent id's resource name instead of returning a partial binding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.LockOverlayXml;

public final class ComparativeCardMilestoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout firstItem;

  @NonNull
  public final LinearLayout secondItem;

  @NonNull
  public final TextView valueLabel;

  /**
   * The parameters come in a different order from the fields, with icon ahead of rootView. Every
   * caller, bind included, must follow this order, and because many parameters share TextView or
   * LinearLayout, a mix-up would still compile.
   */
  public ComparativeCardMilestoneBinding(@NonNull ImageView icon,
      @NonNull LinearLayout rootView, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout firstItem, @NonNull LinearLayout secondItem,
      @NonNull TextView titleLabel, @NonNull TextView subtitleLabel,
      @NonNull TextView valueLabel, @NonNull ConstraintLayout container,
      @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull LockOverlayXml lockOverlay) {
    this.rootView = rootView;
    this.leftColumn = leftColumn;
    this.container = container;
    this.titleLabel = titleLabel;
    this.lockOverlay = lockOverlay;
    this.subtitleLabel = subtitleLabel;
    this.dataCardHeader = dataCardHeader;
    this.icon = icon;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.valueLabel = valueLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout params derived
   * from a parent.
   */
  @NonNull
  public static ComparativeCardMilestoneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so bind always gets the
   * card's root and not the parent. attachToParent true needs a non-null parent, because addView
   * is called on it.
   */
  @NonNull
  public static ComparativeCardMilestoneBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.comparative_card_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order here, which starts with icon, decides which id is reported when several views
   * are missing: id is set before each lookup and the break leaves it in place. For example, with
   * icon present but leftColumn absent, the message names leftColumn.
   */
  @NonNull
  public static ComparativeCardMilestoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.leftColumn;
      LinearLayout leftColumn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.firstItem;
      LinearLayout firstItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.secondItem;
      LinearLayout secondItem = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.titleLabel;
      TextView titleLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.subtitleLabel;
      TextView subtitleLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueLabel;
      TextView valueLabel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.container;
      ConstraintLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.dataCardHeader;
      // The header include is found as a plain View and then wrapped by
      // ComparativeDataCardHeaderBinding.bind, which throws on its own if filterContainer,
      // glowDataBigNumber, glowDataLabel or weekPicker is missing inside it.
      android.view.View dataCardHeaderView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dataCardHeaderView == null) {
        break missingId;
      }
      ComparativeDataCardHeaderBinding dataCardHeader = ComparativeDataCardHeaderBinding.bind(dataCardHeaderView);

      id = com.weldetra.android.baby.R.id.lockOverlay;
      LockOverlayXml lockOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }
      // The root must be a LinearLayout or the cast throws ClassCastException; the arguments
      // follow the constructor order, with icon first.
      return new ComparativeCardMilestoneBinding(icon, (LinearLayout) rootView, leftColumn, firstItem, secondItem, titleLabel, subtitleLabel, valueLabel, container, dataCardHeader, lockOverlay);
    }
    // Reached only through a break, so id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
