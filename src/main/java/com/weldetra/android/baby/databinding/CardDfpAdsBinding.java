/*
 * Declares the seven views of the card_dfp_ads layout that callers use: four text views, the dot
 * line, the ad container frame and the RelativeLayout root. A static bind attaches a binding to a
 * view that is already inflated.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import com.weldetra.android.baby.R;

public abstract class CardDfpAdsBinding extends ViewDataBinding {
  @NonNull
  public final TextView adDescView;

  @NonNull
  public final TextView adHeadlineView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView adsActionView;

  @NonNull
  public final View dotLineView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView titleTopView;

  public CardDfpAdsBinding(Object _bindingComponent, View _root,
      TextView adDescView, TextView adHeadlineView, RelativeLayout rootLayout,
      TextView adsActionView, View dotLineView, FrameLayout adContainer, TextView titleTopView) {
    // The 0 tells the superclass that this binding observes no local fields.
    super(_bindingComponent, _root, 0);
    this.adDescView = adDescView;
    this.adHeadlineView = adHeadlineView;
    this.rootLayout = rootLayout;
    this.adsActionView = adsActionView;
    this.dotLineView = dotLineView;
    this.adContainer = adContainer;
    this.titleTopView = titleTopView;
  }

  public static CardDfpAdsBinding bind(@NonNull View view) {
    // Uses the default binding component and the card_dfp_ads layout id, and casts the result to
    // this type.
    return (CardDfpAdsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.card_dfp_ads);
  }
}
