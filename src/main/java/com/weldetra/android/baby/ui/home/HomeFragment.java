/*
 * Hosts the home screen's card presenters. onCreate fills the public presenter fields through the
 * application component's members injector and then hands each presenter to addPresenter.
 * onCreateView inflates the home_fragment layout that holds the cards (premium_card, rating_card,
 * nurture_promo and others), which the presenters look up in their onViewCreated.
 */
package com.weldetra.android.baby.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.ui.app.PFragment;

public class HomeFragment extends PFragment {

  public MilestonePresenter milestonePresenter;
  public PremiumCardPresenter premiumCardPresenter;
  public BabyBornCardPresenter babyBornCardPresenter;
  public BabyPresenter babyPresenter;
  public DailyArticleCardPresenter dailyArticleCardPresenter;
  public PromotionPresenter promotionPresenter;
  public RatingCardPresenter ratingCardPresenter;
  public SwitchBabyPresenter switchBabyPresenter;
  public BabyDFPAdsPresenter babyDFPAdsPresenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the addPresenter calls below, because until it runs every
    // presenter field is still null.
    BabyApplication.getAppComponent(getActivity())
        .homeFragmentMembersInjector.injectMembers(this);

    addPresenter(milestonePresenter);
    addPresenter(premiumCardPresenter);
    addPresenter(babyBornCardPresenter);
    addPresenter(babyPresenter);
    addPresenter(dailyArticleCardPresenter);
    addPresenter(promotionPresenter);
    addPresenter(ratingCardPresenter);
    addPresenter(switchBabyPresenter);
    addPresenter(babyDFPAdsPresenter);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's container attaches the returned view itself.
    return inflater.inflate(R.layout.home_fragment, container, false);
  }
}
