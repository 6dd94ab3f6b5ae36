/*
 * A CardView subclass for home ads. It carries an injectable LinkDispatcherIntentFactory and
 * declares a listener interface for ad load results.
 */
package com.weldetra.android.trion.widget;

import androidx.cardview.widget.CardView;

import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;

public class HomeAdsCard extends CardView {
  public LinkDispatcherIntentFactory linkDispatcherFactory;

  @Override public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  public void setHomeAdsLoadListener(HomeAdsLoadListener listener) {
  }

  /** A callback to be invoked on ads load result. */
  public interface HomeAdsLoadListener {
  }

  protected HomeAdsCard() {
    super(null);
  }
}
