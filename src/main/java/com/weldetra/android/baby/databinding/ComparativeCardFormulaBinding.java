/*
 * Wraps the card built from the comparative_card_formula layout: a LinearLayout root with a label,
 * a card view, nested chart-content, header and promo-forecast bindings, a lock overlay and four
 * big-number views. inflate creates the tree and hands its root to bind. bind finds every required
 * id in order and wraps the nested layouts, and the constructor keeps the references that callers
 * read through public final fields. A missing view stops bind at the first gap with an exception
 * that names it.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.LockOverlayXml;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.weldetra.android.baby.R;
import androidx.viewbinding.ViewBindings;

public final class ComparativeCardFormulaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView formulaLabel;

  @NonNull
  public final ComparativeChartContentBinding chartContent;

  @NonNull
  public final CardView card;

  @NonNull
  public final ComparativeDataCardHeaderBinding dataCardHeader;

  @NonNull
  public final BigNumberTextView firstValue;

  @NonNull
  public final BigNumberTextView secondValue;

  @NonNull
  public final LockOverlayXml lockOverlay;

  @NonNull
  public final BigNumberTextView thirdValue;

  @NonNull
  public final BigNumberTextView fourthValue;

  /**
   * Assigns each field from its parameter and checks nothing; the NonNull annotations state the
   * precondition only.
   */
  public ComparativeCardFormulaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView formulaLabel, @NonNull ComparativeChartContentBinding chartContent,
      @NonNull CardView card, @NonNull ComparativeDataCardHeaderBinding dataCardHeader,
      @NonNull ComparativePromoForecastBinding promoForecast,
      @NonNull BigNumberTextView firstValue, @NonNull BigNumberTextView secondValue,
      @NonNull LockOverlayXml lockOverlay, @NonNull BigNumberTextView thirdValue,
      @NonNull BigNumberTextView fourthValue) {
    this.rootView = rootView;
    this.formulaLabel = formulaLabel;
    this.chartContent = chartContent;
    this.card = card;
    this.dataCardHeader = dataCardHeader;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.lockOverlay = lockOverlay;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and attaches by hand afterwards, so bind gets the card's own
   * root rather than the parent, while passing the parent still gives the root layout params that
   * fit it. attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ComparativeCardFormulaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.comparative_card_formula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed sequence and updates id before each lookup, so on the first null the
   * break leaves id on the missing view. For example, if formulaLabel and chartContent exist but
   * card does not, the exception names card and dataCardHeader is never looked up.
   */
  @NonNull
  public static ComparativeCardFormulaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.formulaLabel;
      TextView formulaLabel = ViewBindings.findChildViewById(rootView, id);
      if (formulaLabel == null) {
        break missingId;
      }
      // Nested layouts are found as plain Views and then wrapped by their binding's own bind.
      // ComparativeChartContentBinding.bind can throw for a view missing inside the chart, and
      // then it names that inner id instead.
      id = R.id.chartContent;
      View chartContent = ViewBindings.findChildViewById(rootView, id);
      if (chartContent == null) {
        break missingId;
      }
      ComparativeChartContentBinding binding_chartContent = ComparativeChartContentBinding.bind(chartContent);
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.dataCardHeader;
      View dataCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (dataCardHeader == null) {
        break missingId;
      }
      ComparativeDataCardHeaderBinding binding_dataCardHeader = ComparativeDataCardHeaderBinding.bind(dataCardHeader);
      // promoForecast is required like every other view here: without it bind throws before it
      // reaches firstValue, and its own bind throws if a forecast view inside it is missing.
      id = R.id.promoForecast;
      View promoForecast = ViewBindings.findChildViewById(rootView, id);
      if (promoForecast == null) {
        break missingId;
      }
      ComparativePromoForecastBinding binding_promoForecast = ComparativePromoForecastBinding.bind(promoForecast);
      id = R.id.firstValue;
      BigNumberTextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }
      id = R.id.secondValue;
      BigNumberTextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }
      id = R.id.lockOverlay;
      LockOverlayXml lockOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lockOverlay == null) {
        break missingId;
      }
      id = R.id.thirdValue;
      BigNumberTextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }
      id = R.id.fourthValue;
      BigNumberTextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise ClassCastException. The arguments follow the
      // constructor's parameter order, where several neighbouring parameters are
      // BigNumberTextView, so a swap would still compile.
      return new ComparativeCardFormulaBinding((LinearLayout) rootView, formulaLabel, binding_chartContent, card, binding_dataCardHeader, binding_promoForecast, firstValue, secondValue, lockOverlay, thirdValue, fourthValue);
    }
    // Reached only through a break, so id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
