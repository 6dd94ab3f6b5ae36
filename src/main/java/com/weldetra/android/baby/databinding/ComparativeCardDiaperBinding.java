/*
 * Maps the views of the comparative_card_diaper layout onto typed fields: a LinearLayout root
 * holding a header binding, title and subtitle text, a content ConstraintLayout, wet and soiled
 * big numbers, six poo-style item bindings, a lock overlay, an icon, two count values and two row
 * layouts. Control runs from inflate to bind to the constructor. inflate builds the view tree,
 * bind looks up each required id in a fixed order and wraps nested layouts in their own bindings,
 * and the constructor only stores the results. If any view is absent, bind stops at the first gap
 * and throws rather than returning a partial binding.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;

public final class ComparativeCardDiaperBinding implements ViewBinding {
  /**
   * Root of the card and the value getRoot returns; bind obtains it by casting the view it was
   * given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BigNumberTextView wetValue;

  @NonNull
  public final BigNumberTextView soiledValue;

  @NonNull
  public final ItemPooStyleBinding pooItemOne;

  @NonNull
  public final ItemPooStyleBinding pooItemTwo;

  @NonNull
  public final ItemPooStyleBinding pooItemThree;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final ImageView diaperIcon;

  @NonNull
  public final BigNumberTextView countValueOne;

  @NonNull
  public final BigNumberTextView countValueTwo;

  @NonNull
  public final ConstraintLayout rowLayoutOne;

  @NonNull
  public final ConstraintLayout rowLayoutTwo;

  @NonNull
  public final ItemPooStyleBinding pooItemFour;

  @NonNull
  public final ItemPooStyleBinding pooItemFive;

  @NonNull
  public final ItemPooStyleBinding pooItemSix;

  /**
   * Stores the references as given and checks nothing, so any caller other than bind must supply
   * views that belong to the same card.
   */
  public ComparativeCardDiaperBinding(@NonNull LinearLayout rootView,
      @NonNull ComparativeDataCardHeaderBinding dataCardHeader, @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull ConstraintLayout contentLayout,
      @NonNull BigNumberTextView wetValue, @NonNull BigNumberTextView soiledValue,
      @NonNull ItemPooStyleBinding pooItemOne, @NonNull ItemPooStyleBinding pooItemTwo,
      @NonNull ItemPooStyleBinding pooItemThree, @NonNull LockOverlayXml lockOverlay,
      @NonNull ImageView diaperIcon, @NonNull BigNumberTextView countValueOne,
      @NonNull BigNumberTextView countValueTwo, @NonNull ConstraintLayout rowLayoutOne,
      @NonNull ConstraintLayout rowLayoutTwo, @NonNull ItemPooStyleBinding pooItemFour,
      @NonNull ItemPooStyleBinding pooItemFive, @NonNull ItemPooStyleBinding pooItemSix) {
    this.rootView = rootView;
    this.dataCardHeader = dataCardHeader;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.contentLayout = contentLayout;
    this.wetValue = wetValue;
    this.soiledValue = soiledValue;
    this.pooItemOne = pooItemOne;
    this.pooItemTwo = pooItemTwo;
    this.pooItemThree = pooItemThree;
    this.lockOverlay = lockOverlay;
    this.diaperIcon = diaperIcon;
    this.countValueOne = countValueOne;
    this.countValueTwo = countValueTwo;
    this.rowLayoutOne = rowLayoutOne;
    this.rowLayoutTwo = rowLayoutTwo;
    this.pooItemFour = pooItemFour;
    this.pooItemFive = pooItemFive;
    this.pooItemSix = pooItemSix;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * a caller adding it later must supply them.
   */
  @NonNull
  public static ComparativeCardDiaperBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterwards by hand, so bind receives the
   * layout's own root rather than the parent. Passing the parent still lets the inflater give the
   * root layout params that suit that parent. With attachToParent true the parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static ComparativeCardDiaperBinding inflate(@NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.weldetra.android.baby.R.layout.comparative_card_diaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup and breaks out of the labelled block on the first null, so the
   * exception names the earliest missing view in this order. For example, if dataCardHeader and
   * titleLabel are found but subtitleLabel is not, id still holds the subtitleLabel id, the
   * message names it, and no later view is looked up.
   */
  @NonNull
  public static ComparativeCardDiaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.weldetra.android.baby.R.id.dataCardHeader;
      // The included header comes back as a plain View and is wrapped by its own binding's bind,
      // which throws on its own, naming the inner id, if a view inside the header is missing.
      android.view.View dataCardHeaderView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dataCardHeaderView == null) {
        break missingId;
      }
      ComparativeDataCardHeaderBinding dataCardHeader = ComparativeDataCardHeaderBinding.bind(dataCardHeaderView);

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

      // The field is contentLayout but the layout id is content_layout, so renaming either one
      // means updating this lookup.
      id = com.weldetra.android.baby.R.id.content_layout;
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.wetValue;
      BigNumberTextView wetValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (wetValue == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.soiledValue;
      BigNumberTextView soiledValue = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (soiledValue == null) {
        break missingId;
      }

      // Each of the six poo-style items is found by its own id and wrapped by its own
      // ItemPooStyleBinding: pooItemOne to pooItemThree here, and pooItemFour to pooItemSix after
      // the row layouts.
      id = com.weldetra.android.baby.R.id.pooItemOne;
      android.view.View pooItemOneView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pooItemOneView == null) {
        break missingId;
      }
      ItemPooStyleBinding pooItemOne = ItemPooStyleBinding.bind(pooItemOneView);

      id = com.weldetra.android.baby.R.id.pooItemTwo;
      android.view.View pooItemTwoView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pooItemTwoView == null) {
        break missingId;
      }
      ItemPooStyleBinding pooItemTwo = ItemPooStyleBinding.bind(pooItemTwoView);

      id = com.weldetra.android.baby.R.id.pooItemThree;
      android.view.View pooItemThreeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pooItemThreeView == null) {
        break missingId;
      }
      ItemPooStyleBinding pooItemThree = ItemPooStyleBinding.bind(pooItemThreeView);

      // The lookup result takes the type of the variable it is assigned to, so a view of another
      // class under this id fails with ClassCastException at the assignment, before the null check
      // runs.
      id = com.weldetra.android.baby.R.id.lockOverlay;
      LockOverlayXml lockOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.diaperIcon;
      ImageView diaperIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (diaperIcon == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.countValueOne;
      BigNumberTextView countValueOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countValueOne == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.countValueTwo;
      BigNumberTextView countValueTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countValueTwo == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rowLayoutOne;
      ConstraintLayout rowLayoutOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutOne == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.rowLayoutTwo;
      ConstraintLayout rowLayoutTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rowLayoutTwo == null) {
        break missingId;
      }

      id = com.weldetra.android.baby.R.id.pooItemFour;
      android.view.View pooItemFourView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pooItemFourView == null) {
        break missingId;
      }
      ItemPooStyleBinding pooItemFour = ItemPooStyleBinding.bind(pooItemFourView);

      id = com.weldetra.android.baby.R.id.pooItemFive;
      android.view.View pooItemFiveView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pooItemFiveView == null) {
        break missingId;
      }
      ItemPooStyleBinding pooItemFive = ItemPooStyleBinding.bind(pooItemFiveView);

      id = com.weldetra.android.baby.R.id.pooItemSix;
      android.view.View pooItemSixView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pooItemSixView == null) {
        break missingId;
      }
      ItemPooStyleBinding pooItemSix = ItemPooStyleBinding.bind(pooItemSixView);
      // The cast requires the layout root to be a LinearLayout, and any other root type throws
      // ClassCastException here. The arguments must follow the constructor's parameter order
      // exactly, because many neighbouring parameters share a type and a swap would still compile.
      return new ComparativeCardDiaperBinding((LinearLayout) rootView, dataCardHeader, titleLabel, subtitleLabel, contentLayout, wetValue, soiledValue, pooItemOne, pooItemTwo, pooItemThree, lockOverlay, diaperIcon, countValueOne, countValueTwo, rowLayoutOne, rowLayoutTwo, pooItemFour, pooItemFive, pooItemSix);
    }
    // Reached only through a break, so id holds the id that failed, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
