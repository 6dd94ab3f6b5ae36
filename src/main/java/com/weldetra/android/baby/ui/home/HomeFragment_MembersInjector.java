/*
 * Fills the nine presenter fields of a HomeFragment from nine providers given at construction.
 * injectMembers rejects a null target and then assigns each field the result of its provider's
 * get(), in field order. Whether two injected fragments share a presenter depends on each
 * provider, not on this class.
 */
package com.weldetra.android.baby.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * There is one provider per HomeFragment presenter field. The constructor stores them unchanged,
   * and every injectMembers call reads them again.
   */
  public final Provider<MilestonePresenter> milestonePresenterProvider;
  public final Provider<PremiumCardPresenter> premiumCardPresenterProvider;
  public final Provider<BabyBornCardPresenter> babyBornCardPresenterProvider;
  public final Provider<BabyPresenter> babyPresenterProvider;
  public final Provider<DailyArticleCardPresenter> dailyArticleCardPresenterProvider;
  public final Provider<PromotionPresenter> promotionPresenterProvider;
  public final Provider<RatingCardPresenter> ratingCardPresenterProvider;
  public final Provider<SwitchBabyPresenter> switchBabyPresenterProvider;
  public final Provider<BabyDFPAdsPresenter> babyDFPAdsPresenterProvider;

  /**
   * The arguments map one to one, by name and order, to the fields above.
   */
  public HomeFragment_MembersInjector(Provider<MilestonePresenter> milestonePresenterProvider,
      Provider<PremiumCardPresenter> premiumCardPresenterProvider,
      Provider<BabyBornCardPresenter> babyBornCardPresenterProvider,
      Provider<BabyPresenter> babyPresenterProvider,
      Provider<DailyArticleCardPresenter> dailyArticleCardPresenterProvider,
      Provider<PromotionPresenter> promotionPresenterProvider,
      Provider<RatingCardPresenter> ratingCardPresenterProvider,
      Provider<SwitchBabyPresenter> switchBabyPresenterProvider,
      Provider<BabyDFPAdsPresenter> babyDFPAdsPresenterProvider) {
    this.milestonePresenterProvider = milestonePresenterProvider;
    this.premiumCardPresenterProvider = premiumCardPresenterProvider;
    this.babyBornCardPresenterProvider = babyBornCardPresenterProvider;
    this.babyPresenterProvider = babyPresenterProvider;
    this.dailyArticleCardPresenterProvider = dailyArticleCardPresenterProvider;
    this.promotionPresenterProvider = promotionPresenterProvider;
    this.ratingCardPresenterProvider = ratingCardPresenterProvider;
    this.switchBabyPresenterProvider = switchBabyPresenterProvider;
    this.babyDFPAdsPresenterProvider = babyDFPAdsPresenterProvider;
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is touched, so no
    // presenter is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs during injection. A provider whose get() constructs a new object, as
    // MilestonePresenter_Factory does, gives every injected fragment its own presenter.
    instance.milestonePresenter = milestonePresenterProvider.get();
    instance.premiumCardPresenter = premiumCardPresenterProvider.get();
    instance.babyBornCardPresenter = babyBornCardPresenterProvider.get();
    instance.babyPresenter = babyPresenterProvider.get();
    instance.dailyArticleCardPresenter = dailyArticleCardPresenterProvider.get();
    instance.promotionPresenter = promotionPresenterProvider.get();
    instance.ratingCardPresenter = ratingCardPresenterProvider.get();
    instance.switchBabyPresenter = switchBabyPresenterProvider.get();
    instance.babyDFPAdsPresenter = babyDFPAdsPresenterProvider.get();
  }
}
