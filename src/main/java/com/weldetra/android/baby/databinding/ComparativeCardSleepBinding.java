/*
 * Binds the comparative_card_sleep layout: a LinearLayout root holding six BigNumberTextView
 * values, a lock view and three included sub-layouts, each wrapped in its own binding. inflate
 * creates the view tree, optionally attaches it and hands it to bind. bind looks up every child by
 * id in a fixed order and binds the three included roots through their own binding classes' bind.
 * Only then does it construct the object, so a missing view makes bind throw rather than return a
 * partly filled binding.
 */
package com.weldetra.android.baby.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;

public final class ComparativeCardSleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BigNumberTextView glowBabyDayPerSession;

  @NonNull
  public final BigNumberTextView glowBabyNaps;

  @NonNull
  public final BigNumberTextView glowBabyNightPerSession;

  @NonNull
  public final View lockViewGlowBabies;

  /**
   * Binding of the included chart sub-layout; its inner views are reached through this object
   * rather than through the root.
   */
  @NonNull
  public final ComparativeChartContentBinding sleepChart;

  @NonNull
  public final ComparativeDataCardHeaderBinding sleepComparativeHeader;

  @NonNull
  public final ComparativePromoForecastBinding sleepPromoForecast;

  @NonNull
  public final BigNumberTextView yourBabyDayPerSession;

  @NonNull
  public final BigNumberTextView yourBabyNaps;

  @NonNull
  public final BigNumberTextView yourBabyNightPerSession;

  public ComparativeCardSleepBinding(@NonNull LinearLayout rootView,
      @NonNull BigNumberTextView glowBabyDayPerSession,
      @NonNull BigNumberTextView glowBabyNaps,
      @NonNull BigNumberTextView glowBabyNightPerSession,
      @NonNull View lockViewGlowBabies,
      @NonNull ComparativeChartContentBinding sleepChart,
      @NonNull ComparativeDataCardHeaderBinding sleepComparativeHeader,
      @NonNull ComparativePromoForecastBinding sleepPromoForecast,
      @NonNull BigNumberTextView yourBabyDayPerSession,
      @NonNull BigNumberTextView yourBabyNaps,
      @NonNull BigNumberTextView yourBabyNightPerSession) {
    this.rootView = rootView;
    this.glowBabyDayPerSession = glowBabyDayPerSession;
    this.glowBabyNaps = glowBabyNaps;
    this.glowBabyNightPerSession = glowBabyNightPerSession;
    this.lockViewGlowBabies = lockViewGlowBabies;
    this.sleepChart = sleepChart;
    this.sleepComparativeHeader = sleepComparativeHeader;
    this.sleepPromoForecast = sleepPromoForecast;
    this.yourBabyDayPerSession = yourBabyDayPerSession;
    this.yourBabyNaps = yourBabyNaps;
    this.yourBabyNightPerSession = yourBabyNightPerSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComparativeCardSleepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so parent only provides layout params. When attachToParent is
    // true, the code adds the root itself. That needs a non-null parent despite @Nullable, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.comparative_card_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComparativeCardSleepBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it holds the id of the view that
    // was not found. Example: if lockViewGlowBabies is the first null lookup, the message names
    // R.id.lockViewGlowBabies even though the three views before it were found.
    missingId: {
      id = R.id.glowBabyDayPerSession;
      BigNumberTextView glowBabyDayPerSession = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyDayPerSession == null) {
        break missingId;
      }

      id = R.id.glowBabyNaps;
      BigNumberTextView glowBabyNaps = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyNaps == null) {
        break missingId;
      }

      id = R.id.glowBabyNightPerSession;
      BigNumberTextView glowBabyNightPerSession = ViewBindings.findChildViewById(rootView, id);
      if (glowBabyNightPerSession == null) {
        break missingId;
      }

      id = R.id.lockViewGlowBabies;
      View lockViewGlowBabies = ViewBindings.findChildViewById(rootView, id);
      if (lockViewGlowBabies == null) {
        break missingId;
      }

      id = R.id.sleepChart;
      View sleepChart = ViewBindings.findChildViewById(rootView, id);
      if (sleepChart == null) {
        break missingId;
      }
      // Binding the included layout here checks its own required views at once. A missing one
      // throws from the nested bind, naming that sub-layout's id, before the later views of this
      // card are looked up.
      ComparativeChartContentBinding binding_sleepChart = ComparativeChartContentBinding.bind(sleepChart);

      id = R.id.sleepComparativeHeader;
      View sleepComparativeHeader = ViewBindings.findChildViewById(rootView, id);
      if (sleepComparativeHeader == null) {
        break missingId;
      }
      // Same pattern as the chart: the header root must exist here, and its own views are checked
      // by the nested bind.
      ComparativeDataCardHeaderBinding binding_sleepComparativeHeader = ComparativeDataCardHeaderBinding.bind(sleepComparativeHeader);

      id = R.id.sleepPromoForecast;
      View sleepPromoForecast = ViewBindings.findChildViewById(rootView, id);
      if (sleepPromoForecast == null) {
        break missingId;
      }
      ComparativePromoForecastBinding binding_sleepPromoForecast = ComparativePromoForecastBinding.bind(sleepPromoForecast);

      id = R.id.yourBabyDayPerSession;
      BigNumberTextView yourBabyDayPerSession = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyDayPerSession == null) {
        break missingId;
      }

      id = R.id.yourBabyNaps;
      BigNumberTextView yourBabyNaps = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyNaps == null) {
        break missingId;
      }

      id = R.id.yourBabyNightPerSession;
      BigNumberTextView yourBabyNightPerSession = ViewBindings.findChildViewById(rootView, id);
      if (yourBabyNightPerSession == null) {
        break missingId;
      }

      // All ten views are known to exist at this point. The cast requires the root to be a
      // LinearLayout.
      return new ComparativeCardSleepBinding((LinearLayout) rootView, glowBabyDayPerSession, glowBabyNaps, glowBabyNightPerSession, lockViewGlowBabies, binding_sleepChart, binding_sleepComparativeHeader, binding_sleepPromoForecast, yourBabyDayPerSession, yourBabyNaps, yourBabyNightPerSession);
    }
    // Reached only through a break; the numeric id becomes a resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
