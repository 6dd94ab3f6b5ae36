/*
 * Binds the comparative_card_playtime layout: a LinearLayout root holding eight big-number values,
 * four text labels, a lock overlay and a nested header binding. inflate builds the tree and passes
 * its root to bind. bind walks a fixed list of ids and stops at the first one it cannot find. Only
 * when all are present does it hand them to the constructor, which stores them for direct reading
 * through public final fields, and any absence becomes an exception naming that view.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

public final class ComparativeCardPlaytimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BigNumberTextView valueOne;

  @NonNull
  public final BigNumberTextView valueTwo;

  @NonNull
  public final BigNumberTextView valueThree;

  @NonNull
  public final BigNumberTextView valueFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final BigNumberTextView valueFive;

  @NonNull
  public final BigNumberTextView valueSix;

  @NonNull
  public final BigNumberTextView valueSeven;

  @NonNull
  public final BigNumberTextView valueEight;

  /**
   * The parameters are not grouped by kind: the labels, lockOverlay and dataCardHeader sit between
   * the value views, and valueFive to valueEight come last. Many share a type, so a misordered
   * call compiles and silently swaps views.
   */
  public ComparativeCardPlaytimeBinding(@NonNull LinearLayout rootView,
      @NonNull BigNumberTextView valueOne, @NonNull BigNumberTextView valueTwo,
      @NonNull BigNumberTextView valueThree, @NonNull BigNumberTextView valueFour,
      @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull LockOverlayXml lockOverlay, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull BigNumberTextView valueFive, @NonNull BigNumberTextView valueSix,
      @NonNull BigNumberTextView valueSeven, @NonNull BigNumberTextView valueEight) {
    this.rootView = rootView;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.lockOverlay = lockOverlay;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.dataCardHeader = dataCardHeader;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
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
  public static ComparativeCardPlaytimeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view by hand, so bind receives the card's root
   * rather than the parent. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ComparativeCardPlaytimeBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.comparative_card_playtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned just before each lookup and the labelled block is left on the first null, so
   * the exception names the earliest missing view in this sequence. For example, with valueOne to
   * valueFour present but labelOne absent, the message names labelOne and labelTwo onward are
   * never looked up.
   */
  @NonNull
  public static ComparativeCardPlaytimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.valueOne;
      BigNumberTextView valueOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueTwo;
      BigNumberTextView valueTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueThree;
      BigNumberTextView valueThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueFour;
      BigNumberTextView valueFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.labelOne;
      TextView labelOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.labelTwo;
      TextView labelTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The lookup result takes the variable's type, so a view of another class under this id
      // fails with ClassCastException at the assignment, before the null check.
      id = com.weldetra.android.baby.R.id.lockOverlay;
      LockOverlayXml lockOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.labelThree;
      TextView labelThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.labelFour;
      TextView labelFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.dataCardHeader;
      // The header is found as a plain View and wrapped by its own bind, which throws with the
      // inner id if a view inside the header is missing.
      android.view.View dataCardHeaderView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dataCardHeaderView == null) {
        break missingId;
      }
      ComparativeDataCardHeaderBinding dataCardHeader = ComparativeDataCardHeaderBinding.bind(dataCardHeaderView);

      id = com.weldetra.android.baby.R.id.valueFive;
      BigNumberTextView valueFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueSix;
      BigNumberTextView valueSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueSeven;
      BigNumberTextView valueSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.valueEight;
      BigNumberTextView valueEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }
      // The root must be a LinearLayout; the argument order must match the constructor exactly.
      return new ComparativeCardPlaytimeBinding((LinearLayout) rootView, valueOne, valueTwo, valueThree, valueFour, labelOne, labelTwo, lockOverlay, labelThree, labelFour, dataCardHeader, valueFive, valueSix, valueSeven, valueEight);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
