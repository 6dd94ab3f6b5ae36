/*
 * Builds a holder for a LinearLayout that contains two nested cards, each wrapped in its own
 * binding. Both inflate and bind look the cards up by id under the root. Each throws
 * NullPointerException naming the first id it cannot find. inflate checks the empty card's
 * content, icon and label itself and builds that binding with the constructor, while bind leaves
 * those children to CompactFreeHealthTipEmptyCardBinding.bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.baby.R;

/**
 * A view binding for card_health_tip.xml
 */
public final class CardHealthTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CompactFreeHealthTipCardBinding healthTipCardBinding;

  @NonNull
  public final CompactFreeHealthTipEmptyCardBinding healthTipEmptyCardBinding;

  public CardHealthTipBinding(@NonNull LinearLayout rootView,
      @NonNull CompactFreeHealthTipCardBinding healthTipCardBinding,
      @NonNull CompactFreeHealthTipEmptyCardBinding healthTipEmptyCardBinding) {
    this.rootView = rootView;
    this.healthTipCardBinding = healthTipCardBinding;
    this.healthTipEmptyCardBinding = healthTipEmptyCardBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHealthTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is inflated without attaching it, and the view is added to parent on the next
    // line.
    View view = inflater.inflate(R.layout.card_health_tip, parent, false);
    parent.addView(view);
    // id is set just before each lookup, and break follows the failed lookup directly, so the
    // throw after the missingId block names the view that was missing.
    int id;
    missingId: {
      id = R.id.healthTipCard;
      View healthTipCard = ViewBindings.findChildViewById(view, id);
      if (healthTipCard == null) {
        break missingId;
      }
      // The tip card is handed to CompactFreeHealthTipCardBinding.bind to resolve its own
      // children.
      CompactFreeHealthTipCardBinding healthTipCardBinding = CompactFreeHealthTipCardBinding.bind(healthTipCard);

      id = R.id.healthTipEmptyCard;
      View healthTipEmptyCard = ViewBindings.findChildViewById(view, id);
      if (healthTipEmptyCard == null) {
        break missingId;
      }

      // A second label and id variable track the lookups inside the empty card. A miss there is
      // reported using the empty card's resources rather than the root's.
      int emptyCardId;
      missingEmptyCardId: {
        emptyCardId = R.id.healthTipContent;
        TextView healthTipContent = ViewBindings.findChildViewById(healthTipEmptyCard, emptyCardId);
        if (healthTipContent == null) {
          break missingEmptyCardId;
        }

        emptyCardId = R.id.healthTipIcon;
        ImageView healthTipIcon = ViewBindings.findChildViewById(healthTipEmptyCard, emptyCardId);
        if (healthTipIcon == null) {
          break missingEmptyCardId;
        }

        emptyCardId = R.id.healthTipLabel;
        TextView healthTipLabel = ViewBindings.findChildViewById(healthTipEmptyCard, emptyCardId);
        if (healthTipLabel == null) {
          break missingEmptyCardId;
        }

        // The empty card itself is cast to CardView here, so the layout must use a CardView for
        // it.
        CompactFreeHealthTipEmptyCardBinding healthTipEmptyCardBinding = new CompactFreeHealthTipEmptyCardBinding(
            (CardView) healthTipEmptyCard, healthTipContent, healthTipIcon, healthTipLabel);

        // Reached only when all five lookups succeed. The root is cast to LinearLayout.
        return new CardHealthTipBinding((LinearLayout) view, healthTipCardBinding,
            healthTipEmptyCardBinding);
      }
      // Reached by break missingEmptyCardId. emptyCardId still holds the content, icon or label id
      // that was not found, for example R.id.healthTipIcon when the icon is absent.
      String resourceName = healthTipEmptyCard.getResources().getResourceName(emptyCardId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached by break missingId when either card is absent under the root.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds a card_health_tip root that is already inflated. Unlike inflate, it adds the view
   * nowhere and leaves the empty card's children to CompactFreeHealthTipEmptyCardBinding.bind.
   */
  @NonNull
  public static CardHealthTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.healthTipCard;
      View healthTipCardBinding = ViewBindings.findChildViewById(rootView, id);
      if (healthTipCardBinding == null) {
        break missingId;
      }
      CompactFreeHealthTipCardBinding binding_healthTipCardBinding = CompactFreeHealthTipCardBinding.bind(healthTipCardBinding);
      id = R.id.healthTipEmptyCard;
      View healthTipEmptyCardBinding = ViewBindings.findChildViewById(rootView, id);
      if (healthTipEmptyCardBinding == null) {
        break missingId;
      }
      CompactFreeHealthTipEmptyCardBinding binding_healthTipEmptyCardBinding = CompactFreeHealthTipEmptyCardBinding.bind(healthTipEmptyCardBinding);

      return new CardHealthTipBinding((LinearLayout) rootView, binding_healthTipCardBinding, binding_healthTipEmptyCardBinding);
    }
    // id holds R.id.healthTipCard or R.id.healthTipEmptyCard, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
