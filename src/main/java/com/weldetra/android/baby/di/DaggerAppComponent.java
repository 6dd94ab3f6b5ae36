package com.weldetra.android.baby.di;

import android.app.Application;
import android.content.Context;
import android.location.Geocoder;
import androidx.lifecycle.ViewModel;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableMap;
import com.squareup.pollexor.Thumbor;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.db.DbModel_Factory;
import com.weldetra.android.baby.ui.forecast.ForecastTimelineViewModel;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView_MembersInjector;
import com.weldetra.android.baby.ui.report.WeeklyReportViewModel;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.SquareImageView;
import com.weldetra.android.baby.ui.widget.SquareImageView_MembersInjector;
import com.weldetra.android.blurr.chat.ui.message.BlurrImagePopupActivity;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.premium.RNPremiumActivity;
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.ui.widget.ImageSourceChooser;
import com.weldetra.android.prime.security.SecurityCheck;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.widget.HomeAdsCard;
import com.weldetra.android.video.dailymotion.DailyMotionListFragment;
import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * The application component, in the form Dagger generates: one field per binding, built from the
 * generated factories and members injectors in the tree.
 */
public final class DaggerAppComponent implements AppComponent {
  public final FreewayModule freewayModule;

  public final AppModule appModule;

  public final Provider<BabyApplication> babyApplicationProvider;

  public final AppModule_ApplicationFactory applicationFactory;

  public final Provider<Application> applicationProvider;

  public final Provider<SecurityCheck> securityCheckProvider;

  public final CommunityModule communityModule;

  public final CommunityModule_ProvideAccountMissingHandlerFactory communityModule_ProvideAccountMissingHandlerFactory;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final MembersInjector<PrimeBaseActivity> primeBaseActivityMembersInjector;

  public final CommunityModule_ProvideBuildInfoFactory communityModule_ProvideBuildInfoFactory;

  public final Provider<BuildInfo> buildInfoProvider;

  public final AppModule_ApplicationContextFactory applicationContextFactory;

  public final Provider<Context> contextProvider;

  public final AppModule_ProvideThumborFactory appModule_ProvideThumborFactory;

  public final Provider<Thumbor> thumborProvider;

  public final MembersInjector<SquareImageView> squareImageViewMembersInjector;

  public final AppModule_ProvideGeocoderFactory appModule_ProvideGeocoderFactory;

  public final Provider<Geocoder> geocoderProvider;

  public final MembersInjector<MomentCreationModelView> momentCreationModelViewMembersInjector;

  public final Provider<WeeklyReportViewModel> weeklyReportViewModelProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<ForecastTimelineViewModel> forecastTimelineViewModelProvider;

  public final Provider<AndroidInjector.Factory<?>> gdprActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> ratingFlowInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> personalizationConfigFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mfaSettingFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> ibaSettingFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> verifyCodeViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> premiumPriceButtonViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> premiumPriceButtonCouponViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> primeBaseActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> blurrBaseActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> blurrImagePopupActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> initChatActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> stickerPackGatingDialogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> conversationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> messageActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> requestInActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> glowArticleActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> glowArticleHomeActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> alcPricingTransparentActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> groupCreatorActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> contactActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> communityHomeRnFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> topicDetailRnFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> userListFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> packPickerViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> baseSponsorAdViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> votesViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> blurrPushNotificationReceiverInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> groupItemViewHolderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> followButtonInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> blockButtonInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> sponsorTypeTwoAdViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> imageSourceChooserInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> topicShareSheetInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> ageLimitViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> baseRnActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnShellActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnPremiumActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnDfpNativeAdRequestViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnDfpAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> baseRnFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> debugPremiumStatusInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> debugPremiumPurchaseInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> interstitialAdFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> postVideoActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> chooseTopicActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoListActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> chooseGroupActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoListActivity2InjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoListFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnBottomSheetDialogFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> companionNativeAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> nativoVideoAdsFeedInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyMotionVideoListActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyMotionListFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyMotionVideoListViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pickChannelViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pickChannelFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> trimVideoViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoFeedItemHolderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> homeAdsCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> cacheProviderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> iapThankYouActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> basePricingActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> premiumStatusViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> alcPricingActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> audioPlaybackServiceInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> meditationViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> meditationIntroActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mtSessionCompleteActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mtPackageListActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mfaConfirmActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mfaCheckActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> categoryActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> chapterActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> growthActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> growthChartFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> growthDataListViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> growthDataListFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newPatternChartActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newHomeActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newHomeFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> articleLibraryActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> squareImageViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentCreationModelViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentCreationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentsGalleryActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentDetailActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlCardLogMomentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> noteDetailActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlCardAdsInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> insightAdCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> notificationAdCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> reportOptionActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> noahHomeRnFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnRecommendFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnWishlistFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnGptFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnShopFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnPreloadFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlCardLogInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> enterGrowthCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlCardLogSolidV2InjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlCardLogGrowthInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> babyLogGalleryActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyAnalysisFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> weeklyAnalysisFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> monthlyAnalysisFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> addLogMenuActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> weeklyReportListActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> weeklyReportActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> reviewCardPopupInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> forecastActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> forecastTimelineFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> insightFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> customizeOrderActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> comparativeDataActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> feedingAnalysisActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> feedingAnalysisViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlLogSolidV2BuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlCardServerPromoInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> homeLogCardsVmInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlForecastOutputBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlGrowthOutputBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlHealthBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlFeedInsightBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlDiaperInsightBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlSleepInsightBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlActivityInsightBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlMilestoneInsightBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlSymptomInsightBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlPatternBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlTeethOutputBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlTotalOutputBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlActivityAnalysisBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlSolidAnalysisBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlFeedAnalysisBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tmlQuestionBuilderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> insightCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> drawerViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tutorialControllerInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rnMessageFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> popupDebugActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> analysisTabFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> popupContextInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newPersonalizationConfigFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> paywallActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> chooseOrAddBabyActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> logLimitationRemindDialogFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> freetrialDialogFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> premiumPurchaseBarInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> weekPickerInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> formulaCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> playtimeCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> diaperCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> breastMilkCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tummyCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> bathCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> milestonesCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> sleepCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> symptomCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> bigNumberTextViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> insightAdapterInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> comparativeFilterItemInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pumpingLogActAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> sleepingLogActAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> diaperLogActAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> feedingLogActAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> logAllActAdsViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> onboardingBabyViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> weightInputHelperInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> growthLogBindingHelperInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> signInActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> createBabyActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newSignUpActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> signUpViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> userBirthdayActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> welcomeActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> userPasswordActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> lgpActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> ageLimitWarningActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> feedingLogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> feedingBreastFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> feedingBottleFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> solidFeedFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> sleepingLogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> diaperLogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> timerServiceInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> noteActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> symptomsActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> temperatureActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> medicineActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pumpLogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> teethingLogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> teethingSummaryActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> tummyActTrackerFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> playActTrackerFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> bathActTrackerFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> solidAnalysisWeeklyOrMonthlyFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> solidAnalysisDailyFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> chooseIngredientActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> growthLogActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> milestoneActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> stagePageInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> specialStagePageInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> creationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> galleryActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> shareActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> rootActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> linkDispatcherInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> babyProfileActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> profileFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> inviteCaregiverDialogFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> babyBornDialogFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> accountSettingsActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> debugActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> profileAdViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> prnActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> breastPumpConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> oneTapConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogLConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogSConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> widgetBroadcastReceiverInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> summaryListViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pumpingEditActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newOnboardingFlowActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> paywall2ActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mainActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyLogCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> homeAdCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentPlaceHolderCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> solidFoodCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> timeLineTabFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> onboardingPromotionViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> prnActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> breastPumpConfigurationActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> oneTapConfigurationActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> quickLogLConfigurationActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> quickLogSConfigurationActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> widgetBroadcastReceiverInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> summaryListViewModelInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> pumpingEditActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> newOnboardingFlowActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> paywall2ActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> mainActivityInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> dailyLogCardInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> homeAdCardInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> momentCardInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> momentPlaceHolderCardInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> quickLogCardInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> solidFoodCardInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> timeLineTabFragmentInjectorProvider2;

  public final Provider<AndroidInjector.Factory<?>> onboardingPromotionViewModelInjectorProvider2;

  private DaggerAppComponent(BabyApplication application, CoroutineScope coroutineScope) {
    this.freewayModule = new FreewayModule();
    this.appModule = new AppModule();
    this.babyApplicationProvider = InstanceFactory.create(application);
    this.applicationFactory = new AppModule_ApplicationFactory(appModule, (InstanceFactory<BabyApplication>) babyApplicationProvider);
    this.applicationProvider = applicationFactory;
    this.securityCheckProvider = DoubleCheck.provider(() -> new SecurityCheck(applicationProvider.get()));
    this.communityModule = new CommunityModule();
    this.communityModule_ProvideAccountMissingHandlerFactory = new CommunityModule_ProvideAccountMissingHandlerFactory(communityModule);
    this.accountMissingHandlerProvider = communityModule_ProvideAccountMissingHandlerFactory;
    this.primeBaseActivityMembersInjector = PrimeBaseActivity_MembersInjector.create(accountMissingHandlerProvider);
    this.communityModule_ProvideBuildInfoFactory = new CommunityModule_ProvideBuildInfoFactory(communityModule);
    this.buildInfoProvider = communityModule_ProvideBuildInfoFactory;
    this.applicationContextFactory = new AppModule_ApplicationContextFactory(appModule, applicationFactory);
    this.contextProvider = applicationContextFactory;
    this.appModule_ProvideThumborFactory = new AppModule_ProvideThumborFactory(appModule);
    this.thumborProvider = appModule_ProvideThumborFactory;
    this.squareImageViewMembersInjector = new SquareImageView_MembersInjector(thumborProvider);
    this.appModule_ProvideGeocoderFactory = new AppModule_ProvideGeocoderFactory(appModule, contextProvider);
    this.geocoderProvider = appModule_ProvideGeocoderFactory;
    this.momentCreationModelViewMembersInjector = new MomentCreationModelView_MembersInjector(geocoderProvider);
    this.weeklyReportViewModelProvider = () -> new WeeklyReportViewModel(applicationProvider.get());
    this.dbModelProvider = DoubleCheck.provider(new DbModel_Factory(contextProvider));
    this.forecastTimelineViewModelProvider = () -> new ForecastTimelineViewModel(applicationProvider.get(), dbModelProvider.get());
    this.gdprActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.ratingFlowInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.personalizationConfigFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mfaSettingFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.ibaSettingFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.verifyCodeViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.premiumPriceButtonViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.premiumPriceButtonCouponViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.primeBaseActivityInjectorProvider = injectorFactory(primeBaseActivityMembersInjector);
    this.blurrBaseActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.blurrImagePopupActivityInjectorProvider = injectorFactory(this::injectBlurrImagePopupActivity);
    this.initChatActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.stickerPackGatingDialogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.conversationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.messageActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.requestInActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.glowArticleActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.glowArticleHomeActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.alcPricingTransparentActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.groupCreatorActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.contactActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.communityHomeRnFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.topicDetailRnFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.userListFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.packPickerViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.baseSponsorAdViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.votesViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.blurrPushNotificationReceiverInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.groupItemViewHolderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.followButtonInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.blockButtonInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.sponsorTypeTwoAdViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.imageSourceChooserInjectorProvider = injectorFactory(this::injectImageSourceChooser);
    this.topicShareSheetInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.ageLimitViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.baseRnActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnShellActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnPremiumActivityInjectorProvider = injectorFactory(MembersInjectors.<RNPremiumActivity>noOp());
    this.rnDfpNativeAdRequestViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnDfpAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.baseRnFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.debugPremiumStatusInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.debugPremiumPurchaseInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.interstitialAdFragmentInjectorProvider = injectorFactory(MembersInjectors.<InterstitialAdFragment>noOp());
    this.postVideoActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.chooseTopicActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.videoListActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.chooseGroupActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.videoListActivity2InjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.videoListFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnBottomSheetDialogFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.companionNativeAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.nativoVideoAdsFeedInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.dailyMotionVideoListActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.dailyMotionListFragmentInjectorProvider = injectorFactory(MembersInjectors.<DailyMotionListFragment>noOp());
    this.dailyMotionVideoListViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.pickChannelViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.pickChannelFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.trimVideoViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.videoFeedItemHolderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.homeAdsCardInjectorProvider = injectorFactory(MembersInjectors.<HomeAdsCard>noOp());
    this.cacheProviderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.iapThankYouActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.basePricingActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.premiumStatusViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.alcPricingActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.audioPlaybackServiceInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.meditationViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.meditationIntroActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mtSessionCompleteActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mtPackageListActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mfaConfirmActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mfaCheckActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.categoryActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.chapterActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.growthActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.growthChartFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.growthDataListViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.growthDataListFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.newPatternChartActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.newHomeActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.newHomeFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.articleLibraryActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.squareImageViewInjectorProvider = injectorFactory(squareImageViewMembersInjector);
    this.momentCreationModelViewInjectorProvider = injectorFactory(momentCreationModelViewMembersInjector);
    this.momentCreationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.momentsGalleryActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.momentDetailActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlCardLogMomentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.noteDetailActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlCardAdsInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.insightAdCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.notificationAdCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.reportOptionActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.noahHomeRnFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnRecommendFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnWishlistFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnGptFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnShopFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnPreloadFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlCardLogInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.enterGrowthCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlCardLogSolidV2InjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlCardLogGrowthInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.babyLogGalleryActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.dailyAnalysisFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.weeklyAnalysisFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.monthlyAnalysisFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.addLogMenuActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.weeklyReportListActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.weeklyReportActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.reviewCardPopupInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.forecastActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.forecastTimelineFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.insightFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.customizeOrderActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.comparativeDataActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.feedingAnalysisActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.feedingAnalysisViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlLogSolidV2BuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlCardServerPromoInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.homeLogCardsVmInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlForecastOutputBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlGrowthOutputBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlHealthBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlFeedInsightBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlDiaperInsightBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlSleepInsightBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlActivityInsightBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlMilestoneInsightBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlSymptomInsightBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlPatternBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlTeethOutputBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlTotalOutputBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlActivityAnalysisBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlSolidAnalysisBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlFeedAnalysisBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tmlQuestionBuilderInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.insightCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.drawerViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tutorialControllerInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rnMessageFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.popupDebugActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.analysisTabFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.popupContextInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.newPersonalizationConfigFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.paywallActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.chooseOrAddBabyActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.logLimitationRemindDialogFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.freetrialDialogFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.premiumPurchaseBarInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.weekPickerInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.formulaCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.playtimeCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.diaperCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.breastMilkCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tummyCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.bathCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.milestonesCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.sleepCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.symptomCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.bigNumberTextViewInjectorProvider = injectorFactory(MembersInjectors.<BigNumberTextView>noOp());
    this.insightAdapterInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.comparativeFilterItemInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.pumpingLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.sleepingLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.diaperLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.feedingLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.logAllActAdsViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.onboardingBabyViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.weightInputHelperInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.growthLogBindingHelperInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.signInActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.createBabyActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.newSignUpActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.signUpViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.userBirthdayActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.welcomeActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.userPasswordActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.lgpActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.ageLimitWarningActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.feedingLogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.feedingBreastFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.feedingBottleFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.solidFeedFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.sleepingLogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.diaperLogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.timerServiceInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.noteActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.symptomsActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.temperatureActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.medicineActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.pumpLogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.teethingLogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.teethingSummaryActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.tummyActTrackerFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.playActTrackerFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.bathActTrackerFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.solidAnalysisWeeklyOrMonthlyFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.solidAnalysisDailyFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.chooseIngredientActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.growthLogActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.milestoneActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.stagePageInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.specialStagePageInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.creationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.galleryActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.shareActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.rootActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.linkDispatcherInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.babyProfileActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.profileFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.inviteCaregiverDialogFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.babyBornDialogFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.accountSettingsActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.debugActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.profileAdViewInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.prnActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.breastPumpConfigurationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.oneTapConfigurationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.quickLogLConfigurationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.quickLogSConfigurationActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.widgetBroadcastReceiverInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.summaryListViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.pumpingEditActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.newOnboardingFlowActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.paywall2ActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mainActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.dailyLogCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.homeAdCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.momentCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.momentPlaceHolderCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.quickLogCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.solidFoodCardInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.timeLineTabFragmentInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.onboardingPromotionViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.prnActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.breastPumpConfigurationActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.oneTapConfigurationActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.quickLogLConfigurationActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.quickLogSConfigurationActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.widgetBroadcastReceiverInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.summaryListViewModelInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.pumpingEditActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.newOnboardingFlowActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.paywall2ActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.mainActivityInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.dailyLogCardInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.homeAdCardInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.momentCardInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.momentPlaceHolderCardInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.quickLogCardInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.solidFoodCardInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.timeLineTabFragmentInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
    this.onboardingPromotionViewModelInjectorProvider2 = injectorFactory(MembersInjectors.noOp());
  }

  public static Builder builder() {
    return new Builder();
  }


  private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(MembersInjector<T> membersInjector) {
    AndroidInjector.Factory<T> factory = instance -> membersInjector::injectMembers;
    return () -> factory;
  }

  private static <T> DelegateFactory<T> delegate(Provider<T> provider) {
    DelegateFactory<T> factory = new DelegateFactory<>();
    DelegateFactory.setDelegate(factory, provider);
    return factory;
  }

  public static final class Builder {
    private BabyApplication application;

    private CoroutineScope coroutineScope;

    private Builder() {
    }

    public Builder application(BabyApplication application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder coroutineScope(CoroutineScope coroutineScope) {
      this.coroutineScope = Preconditions.checkNotNull(coroutineScope);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, BabyApplication.class);
      Preconditions.checkBuilderRequirement(coroutineScope, CoroutineScope.class);
      return new DaggerAppComponent(application, coroutineScope);
    }
  }


  @SuppressWarnings("unchecked")
  private ImmutableMap<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builder()
        .put(WeeklyReportViewModel.class, (Provider<ViewModel>) (Provider<?>) weeklyReportViewModelProvider)
        .put(ForecastTimelineViewModel.class, (Provider<ViewModel>) (Provider<?>) forecastTimelineViewModelProvider)
        .build();
  }

  private void injectBlurrImagePopupActivity(BlurrImagePopupActivity instance) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
  private void injectImageSourceChooser(ImageSourceChooser instance) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
