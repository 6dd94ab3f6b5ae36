/*
 * Builds the application's object graph by hand, in the shape Dagger emits. The constructor turns
 * the BabyApplication and CoroutineScope from Builder into a chain of providers, each made from
 * providers assigned before it. Shared services are wrapped in DoubleCheck so each is created once
 * per component, on first use. Two cycles, around IAppInfo and OkHttpClient, run through
 * DelegateFactory forwarders that are filled at the constructor's end, so nothing may call get()
 * on them during construction. Objects leave through the accessors, the inject methods, the
 * AndroidInjector.Factory providers, the ViewModelFactory built from viewModels() and the worker
 * subcomponent.
 */
package com.weldetra.android.baby.di;

import android.app.Application;
import android.content.Context;
import android.location.Geocoder;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkerParameters;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.moshi.Moshi;
import com.squareup.pollexor.Thumbor;
import com.weldetra.android.ads.rest.AdsApi;
import com.weldetra.android.assistant.Assistant;
import com.weldetra.android.assistant.Assistant_Factory;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.account.BabyAccountManager_Factory;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.data.DataCenter;
import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.db.DbModel_Factory;
import com.weldetra.android.baby.db.InsightGlowDataDbHelper;
import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.file.MilestoneConfig_Factory;
import com.weldetra.android.baby.job.LoggingJob;
import com.weldetra.android.baby.job.LoggingJob_Factory;
import com.weldetra.android.baby.job.RegistrationJob;
import com.weldetra.android.baby.job.RegistrationJob_Factory;
import com.weldetra.android.baby.job.SyncJob;
import com.weldetra.android.baby.job.UploadPhotoJob;
import com.weldetra.android.baby.log.FirebaseLoggerManager;
import com.weldetra.android.baby.log.FirebaseLoggerManager_Factory;
import com.weldetra.android.baby.log.LoggerManager;
import com.weldetra.android.baby.log.LoggerManager_Factory;
import com.weldetra.android.baby.log.LoggingService;
import com.weldetra.android.baby.log.LoggingService_MembersInjector;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.BabyReader_Factory;
import com.weldetra.android.baby.logic.DFPAdsManager;
import com.weldetra.android.baby.logic.DFPAdsManager_Factory;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.GrowthLogHelper_Factory;
import com.weldetra.android.baby.logic.InsightCache;
import com.weldetra.android.baby.logic.InsightCache_Factory;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;
import com.weldetra.android.baby.logic.LocalUpdater;
import com.weldetra.android.baby.logic.LogConfManager;
import com.weldetra.android.baby.logic.MilestoneLogic;
import com.weldetra.android.baby.logic.MilestoneLogic_Factory;
import com.weldetra.android.baby.logic.PremiumFeatureManager;
import com.weldetra.android.baby.logic.PremiumFeatureManager_Factory;
import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.logic.insight.InsightHelper_Factory;
import com.weldetra.android.baby.notif.RegistrationService;
import com.weldetra.android.baby.notif.RegistrationService_MembersInjector;
import com.weldetra.android.baby.service.TimerNotificationService;
import com.weldetra.android.baby.ui.alert.AlertFragment;
import com.weldetra.android.baby.ui.alert.AlertFragment_MembersInjector;
import com.weldetra.android.baby.service.TimerNotificationService_MembersInjector;
import com.weldetra.android.baby.popup.FreetrialDialogFragment;
import com.weldetra.android.baby.popup.LogLimitationRemindDialogFragment;
import com.weldetra.android.baby.popup.PopStore;
import com.weldetra.android.baby.popup.PopStore_Factory;
import com.weldetra.android.baby.popup.PopupContext;
import com.weldetra.android.baby.pref.InsightsPrefs;
import com.weldetra.android.baby.pref.InsightsPrefs_Factory;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.pref.LocalPrefs_Factory;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.pref.SyncPrefs_Factory;
import com.weldetra.android.baby.rest.BryoAPI;
import com.weldetra.android.baby.rest.LogAPI;
import com.weldetra.android.baby.rest.PhotoAPI;
import com.weldetra.android.baby.rest.PhotoAPI_Factory;
import com.weldetra.android.baby.rest.RestRequestInterceptor_Factory;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.rest.UserApiKt;
import com.weldetra.android.baby.service.TimerRecordsManager;
import com.weldetra.android.baby.service.TimerService;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.BabyPref_Factory;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.storage.pref.LocalUserPref_Factory;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.sync.Puller;
import com.weldetra.android.baby.sync.Pusher;
import com.weldetra.android.baby.sync.Pusher_Factory;
import com.weldetra.android.baby.sync.SyncAdapter;
import com.weldetra.android.baby.sync.SyncAdapter_MembersInjector;
import com.weldetra.android.baby.sync.SyncFileManager;
import com.weldetra.android.baby.sync.SyncFileManager_Factory;
import com.weldetra.android.baby.sync.Synchronizer;
import com.weldetra.android.baby.sync.Synchronizer_Factory;
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup;
import com.weldetra.android.baby.ui.LinkDispatcher;
import com.weldetra.android.baby.ui.RootActivity;
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager;
import com.weldetra.android.baby.ui.app.PRNActivity;
import com.weldetra.android.baby.ui.article.CategoryActivity;
import com.weldetra.android.baby.ui.article.ChapterActivity;
import com.weldetra.android.baby.ui.article.ChapterActivity_MembersInjector;
import com.weldetra.android.baby.ui.babywidget.configuration.BreastPumpConfigurationActivity;
import com.weldetra.android.baby.ui.babywidget.configuration.OneTapConfigurationActivity;
import com.weldetra.android.baby.ui.babywidget.configuration.QuickLogLConfigurationActivity;
import com.weldetra.android.baby.ui.babywidget.configuration.QuickLogSConfigurationActivity;
import com.weldetra.android.baby.ui.babywidget.provider.BaseWidgetProvider_MembersInjector;
import com.weldetra.android.baby.ui.babywidget.provider.BreastPumpWidgetProvider;
import com.weldetra.android.baby.ui.babywidget.provider.OneTapWidgetProvider;
import com.weldetra.android.baby.ui.babywidget.provider.QuickLogLWidgetProvider;
import com.weldetra.android.baby.ui.babywidget.provider.QuickLogSWidgetProvider;
import com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver;
import com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver_MembersInjector;
import com.weldetra.android.baby.ui.chart.GrowthActivity;
import com.weldetra.android.baby.ui.chart.GrowthActivity_MembersInjector;
import com.weldetra.android.baby.ui.chart.GrowthChartFragment;
import com.weldetra.android.baby.ui.chart.GrowthChartFragment_MembersInjector;
import com.weldetra.android.baby.ui.chart.GrowthLogActivity;
import com.weldetra.android.baby.ui.chart.GrowthLogBindingHelper;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper_Factory;
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper;
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper_Factory;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.FeedingBottleFragment;
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity_MembersInjector;
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity;
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity_MembersInjector;
import com.weldetra.android.baby.ui.dailyLog.NoteActivity;
import com.weldetra.android.baby.ui.dailyLog.NoteActivity_MembersInjector;
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.dailyLog.PumpManualLogFragment;
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity;
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity_MembersInjector;
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity;
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity_MembersInjector;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisViewModel;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisViewModel_Factory;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisViewModel;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisViewModel_Factory;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisViewModel;
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisViewModel_Factory;
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.BathActTrackerFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment;
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.TummyActTrackerFragment;
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity;
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientViewModel;
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientViewModel_Factory;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel;
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel_Factory;
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisDailyFragment;
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisViewModel;
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisWeeklyOrMonthlyFragment;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLogReader;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLogReader_Factory;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory_Factory;
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingSummaryActivity;
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingViewModel;
import com.weldetra.android.baby.ui.dailyLog.widget.DiaperLogActAdsView;
import com.weldetra.android.baby.ui.dailyLog.widget.FeedingLogActAdsView;
import com.weldetra.android.baby.ui.dailyLog.widget.LogAllActAdsView;
import com.weldetra.android.baby.ui.dailyLog.widget.PumpingLogActAdsView;
import com.weldetra.android.baby.ui.dailyLog.widget.SleepingLogActAdsView;
import com.weldetra.android.baby.ui.debug.DebugActivity;
import com.weldetra.android.baby.ui.debug.PopupDebugActivity;
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity;
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisViewModel;
import com.weldetra.android.baby.ui.forecast.ForecastActivity;
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment;
import com.weldetra.android.baby.ui.forecast.ForecastTimelineViewModel;
import com.weldetra.android.baby.ui.forecast.ForecastTimelineViewModel_Factory;
import com.weldetra.android.baby.ui.forecast.ForecastViewModel;
import com.weldetra.android.baby.ui.forecast.ForecastViewModel_Factory;
import com.weldetra.android.baby.ui.growth.GrowthDataListFragment;
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel;
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel_Factory;
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel_MembersInjector;
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel;
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel_Factory;
import com.weldetra.android.baby.ui.homeredesign.HomeLogCardsVM;
import com.weldetra.android.baby.ui.insight.InsightAdapter;
import com.weldetra.android.baby.ui.insight.InsightCard;
import com.weldetra.android.baby.ui.insight.InsightFragment;
import com.weldetra.android.baby.ui.insight.InsightViewModel;
import com.weldetra.android.baby.ui.insight.cards.BathCard;
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard;
import com.weldetra.android.baby.ui.insight.cards.DiaperCard;
import com.weldetra.android.baby.ui.insight.cards.FormulaCard;
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard;
import com.weldetra.android.baby.ui.insight.cards.PlaytimeCard;
import com.weldetra.android.baby.ui.insight.cards.SleepCard;
import com.weldetra.android.baby.ui.insight.cards.SymptomCard;
import com.weldetra.android.baby.ui.insight.cards.TummyCard;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataViewModel;
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilterItem;
import com.weldetra.android.baby.ui.landing.BoardingConductor;
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.landing.LgpActivity;
import com.weldetra.android.baby.ui.landing.NewOnboardingFlowActivity;
import com.weldetra.android.baby.ui.landing.PaywallActivity;
import com.weldetra.android.baby.ui.landing.SignInActivity;
import com.weldetra.android.baby.ui.landing.SignUpActivity;
import com.weldetra.android.baby.ui.landing.SignUpActivity_MembersInjector;
import com.weldetra.android.baby.ui.landing.UserBirthdayActivity;
import com.weldetra.android.baby.ui.landing.UserPasswordActivity;
import com.weldetra.android.baby.ui.landing.WelcomeActivity;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.CategoryHelper_Factory;
import com.weldetra.android.baby.ui.milestone.CreationActivity;
import com.weldetra.android.baby.ui.milestone.GalleryActivity;
import com.weldetra.android.baby.ui.milestone.GalleryActivity_MembersInjector;
import com.weldetra.android.baby.ui.milestone.MilestoneActivity;
import com.weldetra.android.baby.ui.milestone.MilestoneActivity_MembersInjector;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper_Factory;
import com.weldetra.android.baby.ui.milestone.ShareActivity;
import com.weldetra.android.baby.ui.milestone.ShareActivity_MembersInjector;
import com.weldetra.android.baby.ui.milestone.SpecialStagePage;
import com.weldetra.android.baby.ui.milestone.StagePage;
import com.weldetra.android.baby.ui.milestone.StagePage_MembersInjector;
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity;
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity;
import com.weldetra.android.baby.ui.newhome.HomeTabViewModel;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeFragment;
import com.weldetra.android.baby.ui.newhome.NewInsightPopup;
import com.weldetra.android.baby.ui.newhome.NewInsightPopupViewModel;
import com.weldetra.android.baby.ui.newhome.NoteDetailActivity;
import com.weldetra.android.baby.ui.newhome.NoteDetailActivity_MembersInjector;
import com.weldetra.android.baby.ui.newhome.OnboardingBabyPage;
import com.weldetra.android.baby.ui.newhome.RnGPTFragment;
import com.weldetra.android.baby.ui.newhome.RnMessageFragment;
import com.weldetra.android.baby.ui.newhome.RnRecommendFragment;
import com.weldetra.android.baby.ui.newhome.RnShopFragment;
import com.weldetra.android.baby.ui.newhome.RnWishlistFragment;
import com.weldetra.android.baby.ui.newhome.TutorialController;
import com.weldetra.android.baby.ui.newhome.TutorialController_Factory;
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard;
import com.weldetra.android.baby.ui.newhome.cards.EnterGrowthCard;
import com.weldetra.android.baby.ui.newhome.cards.HomeAdCard;
import com.weldetra.android.baby.ui.newhome.cards.InsightAdCard;
import com.weldetra.android.baby.ui.newhome.cards.MomentCard;
import com.weldetra.android.baby.ui.newhome.cards.MomentCard_MembersInjector;
import com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard;
import com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard_MembersInjector;
import com.weldetra.android.baby.ui.newhome.cards.NotificationAdCard;
import com.weldetra.android.baby.ui.newhome.cards.PremiumPurchaseBar;
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard;
import com.weldetra.android.baby.ui.newhome.cards.SolidFoodCard;
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.CustomizeOrderActivity;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager_Factory;
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager_Factory;
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager;
import com.weldetra.android.baby.ui.newhome.datamanager.PhotoUploadManager_Factory;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader_Factory;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity_MembersInjector;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView;
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView_MembersInjector;
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity;
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity_MembersInjector;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabViewModel;
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabViewModel_Factory;
import com.weldetra.android.baby.ui.newhome.tabs.ResourceTabViewModel;
import com.weldetra.android.baby.ui.newhome.tabs.ResourceTabViewModel_Factory;
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment;
import com.weldetra.android.baby.ui.newhome.tabs.TimeLineTabFragment;
import com.weldetra.android.baby.ui.newhome.tabs.TimeLineTabViewModel;
import com.weldetra.android.baby.ui.newhome.utils.TimelineItemCardMaker;
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogSolidV2Builder;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel;
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel_Factory;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardAds;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogGrowth;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogMoment;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogSolidV2;
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardServerPromo;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLActivityAnalysisBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLActivityInsightBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLDiaperInsightBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLFeedAnalysisBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLFeedInsightBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLForecastOutputBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLGrowthOutputBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLHealthBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLMilestoneInsightBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLPatternBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLQuestionBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSleepInsightBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSolidAnalysisBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSymptomInsightBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLTeethOutputBuilder;
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLTotalOutputBuilder;
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity;
import com.weldetra.android.baby.ui.newsignup.AgeLimitWarningActivity;
import com.weldetra.android.baby.ui.newsignup.NewAddBabyInfoFragment;
import com.weldetra.android.baby.ui.newsignup.NewSignUpActivity;
import com.weldetra.android.baby.ui.newsignup.SignUpViewModel;
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity_MembersInjector;
import com.weldetra.android.baby.ui.profile.ArticleLibraryActivity;
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment;
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment_MembersInjector;
import com.weldetra.android.baby.ui.profile.BabyProfileActivity;
import com.weldetra.android.baby.ui.profile.BabyProfileActivity_MembersInjector;
import com.weldetra.android.baby.ui.profile.InviteCaregiverDialogFragment;
import com.weldetra.android.baby.ui.profile.InviteCaregiverDialogFragment_MembersInjector;
import com.weldetra.android.baby.ui.profile.NewPersonalizationConfigFragment;
import com.weldetra.android.baby.ui.profile.ProfileAdView;
import com.weldetra.android.baby.ui.profile.ProfileCardHelper;
import com.weldetra.android.baby.ui.profile.ProfileFragment;
import com.weldetra.android.baby.ui.profile.WeightInputHelper;
import com.weldetra.android.baby.ui.report.ReportOptionActivity;
import com.weldetra.android.baby.ui.report.WeeklyReportActivity;
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity;
import com.weldetra.android.baby.ui.report.WeeklyReportViewModel;
import com.weldetra.android.baby.ui.report.WeeklyReportViewModel_Factory;
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel;
import com.weldetra.android.baby.ui.widget.BigNumberTextView;
import com.weldetra.android.baby.ui.widget.SquareImageView;
import com.weldetra.android.baby.ui.widget.SquareImageView_MembersInjector;
import com.weldetra.android.baby.ui.widget.WeekPicker;
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver;
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver_MembersInjector;
import com.weldetra.android.blurr.chat.rest.BaseBryoAPI;
import com.weldetra.android.blurr.chat.rest.BaseForumAPI;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector;
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity;
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity_MembersInjector;
import com.weldetra.android.blurr.chat.ui.message.BlurrImagePopupActivity;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity_MembersInjector;
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity;
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity_MembersInjector;
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager;
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager_Factory;
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager_MembersInjector;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.ReactInstanceManagerProvider_Factory;
import com.weldetra.android.freeway.bundle.BundleDownloader;
import com.weldetra.android.freeway.bundle.BundleDownloader_Factory;
import com.weldetra.android.freeway.bundle.BundleManager;
import com.weldetra.android.freeway.bundle.BundleManager_Factory;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.di.MeditationImpl;
import com.weldetra.android.freeway.modules.FreewayPackageManager;
import com.weldetra.android.freeway.modules.GLRNStoreKitModule;
import com.weldetra.android.freeway.modules.NativeNavigatorModule;
import com.weldetra.android.freeway.onboarding.OnboardingPromotionViewModel;
import com.weldetra.android.freeway.premium.BillingClientWrapper;
import com.weldetra.android.freeway.premium.BillingClientWrapper_Factory;
import com.weldetra.android.freeway.premium.DebugPremiumPurchase;
import com.weldetra.android.freeway.premium.DebugPremiumStatus;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.premium.IapAgent_Factory_Factory;
import com.weldetra.android.freeway.premium.RNPremiumActivity;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.premium.RNUserPlanManager_Factory;
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient;
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient_Factory;
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient;
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient_Factory;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow_Factory;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel;
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.freeway.rn.BaseRNActivity;
import com.weldetra.android.freeway.rn.BaseRNActivity_MembersInjector;
import com.weldetra.android.freeway.rn.BaseRNFragment;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment;
import com.weldetra.android.freeway.rn.ads.RNDFPAdsView;
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView;
import com.weldetra.android.meditation.MTSessionCompleteActivity;
import com.weldetra.android.meditation.MeditationIntroActivity;
import com.weldetra.android.meditation.MeditationViewModel;
import com.weldetra.android.network.NetworkResponseAdapterFactory;
import com.weldetra.android.prima.gdpr.GDPRActivity;
import com.weldetra.android.prima.rest.GDPRApi;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.adapter.UserListAdapter;
import com.weldetra.android.prime.community.adapter.UserListAdapter_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.di.CommunityModulePartial;
import com.weldetra.android.prime.community.di.CommunityModulePartial_ChatManagerFactory;
import com.weldetra.android.prime.community.di.CommunityModulePartial_ProvideRestAdapterFactory;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment;
import com.weldetra.android.prime.community.rn.ForumBridgeModule_Factory_Factory;
import com.weldetra.android.prime.community.rn.ForumReactPackage_Factory;
import com.weldetra.android.prime.community.rn.TopicDetailRnFragment;
import com.weldetra.android.prime.community.rn.VideoPickerModule_Factory_Factory;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity;
import com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.BookmarkTopicActivity;
import com.weldetra.android.prime.community.ui.BookmarkTopicActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.ExploreActivity;
import com.weldetra.android.prime.community.ui.ExploreActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.GroupCreatorActivity;
import com.weldetra.android.prime.community.ui.GroupCreatorActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.GroupDetailFragment;
import com.weldetra.android.prime.community.ui.GroupDetailFragment_MembersInjector;
import com.weldetra.android.prime.community.ui.GroupDiscoverFragment;
import com.weldetra.android.prime.community.ui.GroupDiscoverFragment_MembersInjector;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder_MembersInjector;
import com.weldetra.android.prime.community.ui.GroupListFragment;
import com.weldetra.android.prime.community.ui.GroupListFragment_MembersInjector;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.MyGroupsActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity;
import com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment;
import com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment_MembersInjector;
import com.weldetra.android.prime.community.ui.ReplyCreatorActivity;
import com.weldetra.android.prime.community.ui.ReplyCreatorActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.ReplyDetailActivity;
import com.weldetra.android.prime.community.ui.ReplyDetailActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;
import com.weldetra.android.prime.community.ui.ReplyViewHolder_MembersInjector;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.TopicDetailActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder_MembersInjector;
import com.weldetra.android.prime.community.ui.UserListFragment;
import com.weldetra.android.prime.community.ui.VideoCreatorActivity;
import com.weldetra.android.prime.community.ui.VideoCreatorActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton_MembersInjector;
import com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView;
import com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView_MembersInjector;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton_MembersInjector;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.LikeView_MembersInjector;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView_MembersInjector;
import com.weldetra.android.prime.community.ui.customizeview.VotesView;
import com.weldetra.android.prime.community.ui.customizeview.VotesView_MembersInjector;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity;
import com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder;
import com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder_MembersInjector;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity_MembersInjector;
import com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder;
import com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder_MembersInjector;
import com.weldetra.android.prime.community.ui.widget.ImageSourceChooser;
import com.weldetra.android.prime.data.UserService;
import com.weldetra.android.prime.di.OnboardingImpl;
import com.weldetra.android.prime.di.PrimeModule;
import com.weldetra.android.prime.di.PrimeModule_ProvideBaseBryoAPIFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideBaseForumAPIFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideBryoApiFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideBryoRestAdapterFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideGlobLocalStoreFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideMoshiFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideOnboardingStoreFactory;
import com.weldetra.android.prime.di.PrimeModule_ProvideUserApiFactory;
import com.weldetra.android.prime.gdpr.GDPRHelper;
import com.weldetra.android.prime.gdpr.GDPRHelperImpl;
import com.weldetra.android.prime.gdpr.GlobLocalStore;
import com.weldetra.android.prime.healthlib.GlowArticleActivity;
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity;
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity_MembersInjector;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;
import com.weldetra.android.prime.link.CommunityLinkDispatcher_Factory;
import com.weldetra.android.prime.mfa.rest.MFAService;
import com.weldetra.android.prime.mfa.ui.MFACheckActivity;
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity;
import com.weldetra.android.prime.onboarding.FreeTrialActivity;
import com.weldetra.android.prime.onboarding.LandingActivity;
import com.weldetra.android.prime.onboarding.LandingViewModel;
import com.weldetra.android.prime.onboarding.OnboardingActivity;
import com.weldetra.android.prime.onboarding.OnboardingViewModel;
import com.weldetra.android.prime.onboarding.PregnantFreeTrialActivity;
import com.weldetra.android.prime.onboarding.PregnantPaywallActivity;
import com.weldetra.android.prime.onboarding.PreloadRnFragment;
import com.weldetra.android.prime.onboarding.VAUserPrivacyActivity;
import com.weldetra.android.prime.onboarding.common.promo.ShopPromotionActivity;
import com.weldetra.android.prime.onboarding.util.OnboardingManager;
import com.weldetra.android.prime.onboarding.util.OnboardingManager_Factory;
import com.weldetra.android.prime.onboarding.util.OnboardingStore;
import com.weldetra.android.prime.rest.BryoApi;
import com.weldetra.android.prime.security.PrivacyManager;
import com.weldetra.android.prime.security.PrivacyManager_Factory;
import com.weldetra.android.prime.security.SecurityCheck;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.sticker.PackPickerView_MembersInjector;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.PurchasStrategy_MembersInjector;
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity;
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity_MembersInjector;
import com.weldetra.android.prime.ui.widget.AgeLimitView;
import com.weldetra.android.prime.ui.widget.TopicShareSheet;
import com.weldetra.android.prime.ui.widget.VerifyCodeView;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.swerve.BasePricingActivity;
import com.weldetra.android.swerve.IapThankYouActivity;
import com.weldetra.android.swerve.di.BuildConfigInfo;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.swerve.rest.IapApi;
import com.weldetra.android.swerve.widget.PremiumStatusView;
import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;
import com.weldetra.android.trion.file.CacheProvider;
import com.weldetra.android.trion.file.DiskLruCache;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.NotificationHelper;
import com.weldetra.android.trion.widget.HomeAdsCard;
import com.weldetra.android.video.ChooseGroupActivity;
import com.weldetra.android.video.ChooseTopicActivity;
import com.weldetra.android.video.ads.NativoVideoAdsFeed;
import com.weldetra.android.video.dailymotion.DailyMotionListFragment;
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity;
import com.weldetra.android.video.dailymotion.DailyMotionVideoListViewModel;
import com.weldetra.android.video.rest.VideoApi;
import com.weldetra.android.video.videolist.VideoFeedItemHolder;
import com.weldetra.android.video.videolist.VideoListActivity2;
import com.weldetra.android.video.videolist.VideoListFragment;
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
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The application component, in the form Dagger generates: one field per binding, built from the
 * generated factories and members injectors in the tree.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One AppModule instance, handed to every AppModule_* factory built in the constructor, so all
   * of them work against the same module object.
   */
  public final AppModule appModule;

  /**
   * Wraps the BabyApplication passed to Builder.application. InstanceFactory returns that same
   * reference on every get(), so it needs no DoubleCheck to stay single.
   */
  public final Provider<BabyApplication> babyApplicationProvider;

  /**
   * Application binding derived from the BabyApplication through AppModule. applicationProvider is
   * assigned this very object, so the two fields are interchangeable.
   */
  public final AppModule_ApplicationFactory applicationFactory;

  /**
   * Context binding derived from applicationFactory. contextProvider is the same object under its
   * Provider type, and context-taking factories receive either name.
   */
  public final AppModule_ApplicationContextFactory applicationContextFactory;

  public final Provider<Context> contextProvider;

  /**
   * Cached DbModel: DoubleCheck creates it on the first get() and returns that instance
   * afterwards. Readers, loggers, sync, workers and view models built from this field therefore
   * share one database model.
   */
  public final Provider<DbModel> dbModelProvider;

  public final FreewayModule freewayModule;

  /**
   * Cached BabyAccountManager, created from the application context on first use. It is shared by
   * the user-info factory, the request interceptor, sync, the workers, Swerve user info and many
   * screen injectors.
   */
  public final Provider<BabyAccountManager> babyAccountManagerProvider;

  public final Provider<Application> applicationProvider;

  public final AppModule_ProvideDiskLruCacheFactory appModule_ProvideDiskLruCacheFactory;

  /**
   * Cached disk cache. The photo store is built on top of this cached provider, not the bare
   * factory, so both use one DiskLruCache.
   */
  public final Provider<DiskLruCache> diskLruCacheProvider;

  public final AppModule_ProvidePhotoStoreFactory appModule_ProvidePhotoStoreFactory;

  /**
   * Cached PhotoStore. It reaches community screens, moment and log screens, timeline cards and
   * the photo upload worker, all through this one instance.
   */
  public final Provider<PhotoStore> photoStoreProvider;

  public final CommunityModule communityModule;

  public final CommunityModule_ProvideUserInfoFactory communityModule_ProvideUserInfoFactory;

  /**
   * Not wrapped in DoubleCheck, so whether UserInfo is cached depends on
   * CommunityModule_ProvideUserInfoFactory. That factory receives the context and the account
   * manager.
   */
  public final Provider<UserInfo> userInfoProvider;

  public final CommunityModule_ProvideAccountMissingHandlerFactory communityModule_ProvideAccountMissingHandlerFactory;

  /**
   * AccountMissingHandler binding, passed to almost every community activity, view and view holder
   * injector. It is not cached here.
   */
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  /**
   * Forwarding provider for IAppInfo whose target is set only at the end of the constructor. The
   * forum bridge and video picker factories need IAppInfo. The real IAppInfo is itself built from
   * the React package that holds them, so they receive this object instead. A get() on it before
   * the target is set cannot return an IAppInfo.
   */
  public final DelegateFactory<IAppInfo> iAppInfoDelegateProvider;

  public final CommunityModule_ProvideBuildInfoFactory communityModule_ProvideBuildInfoFactory;

  /**
   * BuildInfo binding read by the REST factories, chat, the package manager and community
   * injectors. It is not cached.
   */
  public final Provider<BuildInfo> buildInfoProvider;

  /**
   * Forwarding provider for OkHttpClient, set at the constructor's end. The group service and the
   * partial module's rest adapter take it because the real client depends on the forum bridge that
   * needs those services. That dependency runs through the request interceptor and IAppInfo.
   */
  public final DelegateFactory<OkHttpClient> okHttpClientDelegateProvider;

  public final CommunityModule_ProvideGroupServiceFactory communityModule_ProvideGroupServiceFactory;

  /**
   * GroupService binding built over build info and the forwarding OkHttpClient. A get() is only
   * usable once the constructor has set that forwarder's target.
   */
  public final Provider<GroupService> groupServiceProvider;

  public final CommunityModulePartial communityModulePartial;

  /**
   * One RNPubSub for the whole component. Injectors that set both pubSub and rnPubSub on a
   * fragment receive this same object twice. The plan manager, bundle downloader, premium manager
   * and React host share it too.
   */
  public final Provider<RNPubSub> rnPubSubProvider;

  public final CommunityModulePartial_ProvideRestAdapterFactory communityModulePartial_ProvideRestAdapterFactory;

  /**
   * Cached ChatManager built from the pub-sub, build info and the partial module's rest adapter
   * factory. That factory reaches the HTTP client only through the OkHttpClient forwarder.
   */
  public final Provider<ChatManager> chatManagerProvider;

  public final ForumBridgeModule_Factory_Factory forumBridgeModule_Factory_Factory;

  public final VideoPickerModule_Factory_Factory videoPickerModule_Factory_Factory;

  public final ForumReactPackage_Factory forumReactPackage_Factory;

  public final FreewayModule_ProvideIAppInfoFactory freewayModule_ProvideIAppInfoFactory;

  /**
   * The real, cached IAppInfo. Its factory chain reaches the IAppInfo forwarder through the React
   * package. That forwarder is pointed at this provider at the end of the constructor, which
   * closes the loop.
   */
  public final Provider<IAppInfo> iAppInfoProvider;

  /**
   * Request interceptor factory fed to both the OkHttpClient and the GDPR API. Both therefore rest
   * on the same inputs: context, the real IAppInfo and the account manager.
   */
  public final RestRequestInterceptor_Factory restRequestInterceptor_Factory;

  public final AppModule_ProvideOkHttpClientFactory appModule_ProvideOkHttpClientFactory;

  /**
   * The shared, cached OkHttpClient. The ads, user, RN, IAP, forum, chat and community REST
   * factories take it directly. The OkHttpClient forwarder is pointed at it at the end of the
   * constructor.
   */
  public final Provider<OkHttpClient> okHttpClientProvider;

  public final AppModule_ProvideRetrofitFactory appModule_ProvideRetrofitFactory;

  /**
   * Retrofit.Builder binding from AppModule over the cached client. It is not wrapped in
   * DoubleCheck, so the log and user API factories that read it depend on the factory for any
   * reuse.
   */
  public final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public final AppModule_ProvideLogAPIFactory appModule_ProvideLogAPIFactory;

  /**
   * Cached LoggerManager built from context, DbModel and the log API factory. The logging job and
   * the logging service injector both read this same instance.
   */
  public final Provider<LoggerManager> loggerManagerProvider;

  public final Provider<MilestoneConfig> milestoneConfigProvider;

  /**
   * BabyReader factory, not wrapped in DoubleCheck. It takes context, DbModel and the milestone
   * config, and is handed to most screens, widgets and view models that read baby data.
   */
  public final Provider<BabyReader> babyReaderProvider;

  /**
   * Cached LocalUpdater. It needs LogConfManager, so logConfManagerProvider has to be assigned
   * before this field in the constructor.
   */
  public final Provider<LocalUpdater> localUpdaterProvider;

  public final AppModule_ProvideTimerRecordsManagerFactory appModule_ProvideTimerRecordsManagerFactory;

  /**
   * Cached TimerRecordsManager, read only by the TimerService injector.
   */
  public final Provider<TimerRecordsManager> timerRecordsManagerProvider;

  public final FreewayModule_ProvideRNApiFactory freewayModule_ProvideRNApiFactory;

  /**
   * Cached RNUserPlanManager built from the bare RN API factory, the pub-sub and the context. Plan
   * checks across premium buttons, popups and analysis screens read this one instance.
   */
  public final Provider<RNUserPlanManager> userPlanManagerProvider;

  public final AppModule_ProvideAdsApiFactory appModule_ProvideAdsApiFactory;

  public final Provider<AdsApi> adsApiProvider;

  public final AppModule_AppCoroutineScopeFactory appModule_AppCoroutineScopeFactory;

  public final AppModule_ProvideUserApiKtFactory appModule_ProvideUserApiKtFactory;

  /**
   * Cached PremiumFeatureManager, built from context, the app coroutine scope, the bare user API
   * factory and the pub-sub. It is shared by ads, widgets, insight cards, workers and many
   * screens.
   */
  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;

  /**
   * Cached DFPAdsManager built from context, the ads API and the cached PremiumFeatureManager. The
   * sync worker, timeline, drawer and popups read it.
   */
  public final Provider<DFPAdsManager> dfpAdsManagerProvider;

  /**
   * Alias of appModule_AppCoroutineScopeFactory, which is built around the CoroutineScope passed
   * to Builder.coroutineScope.
   */
  public final Provider<CoroutineScope> coroutineScopeProvider;

  public final Provider<UserApiKt> userApiKtProvider;

  public final AppModule_ProvideBryoApiFactory appModule_ProvideBryoApiFactory;

  /**
   * BryoAPI binding over an OkHttpClient forwarder whose target delegate() sets at once, so it
   * behaves like the shared client.
   */
  public final Provider<BryoAPI> bryoAPIProvider;

  /**
   * Cached LogConfManager. Its seven constructor arguments are fetched from their providers the
   * first time anyone calls get(), not when this field is assigned.
   */
  public final Provider<LogConfManager> logConfManagerProvider;

  /**
   * LocalClient factory with eight inputs. localClientProvider holds this same object, and both
   * names are passed to other factories.
   */
  public final LocalClient_Factory localClient_Factory;

  public final AppModule_ProvideUserAPIFactory appModule_ProvideUserAPIFactory;

  public final Provider<UserAPI> userAPIProvider;

  public final Provider<InsightsPrefs> insightsPrefsProvider;

  public final InsightHelper_Factory insightHelper_Factory;

  /**
   * Pusher factory built from the user API, DbModel, LocalClient and InsightHelper factories. The
   * synchronizer and the photo upload worker read it.
   */
  public final Provider<Pusher> pusherProvider;

  public final Provider<LocalClient> localClientProvider;

  /**
   * A second InsightHelper_Factory, built from the same four inputs as insightHelper_Factory. The
   * puller, BoardingConductor, several view models, onboarding and the insight popup use this one.
   */
  public final Provider<InsightHelper> insightHelperProvider;

  public final Provider<SyncFileManager> syncFileManagerProvider;

  /**
   * Not cached. Each get() builds a new Puller from seven providers, so every screen that injects
   * puller, and BoardingConductor, holds its own Puller.
   */
  public final Provider<Puller> pullerProvider;

  /**
   * Synchronizer factory combining the pusher and the puller. SyncAdapter, the sync worker and the
   * main activity's sync presenter take it.
   */
  public final Provider<Synchronizer> synchronizerProvider;

  public final Provider<BundleDownloader> bundleDownloaderProvider;

  public final Provider<BundleManager> bundleManagerProvider;

  /**
   * Each get() returns a new WorkerSubComponentBuilder. Being an inner class, the builder reads
   * this component's providers.
   */
  public final Provider<WorkerSubComponent.Builder> workerSubComponentBuilderProvider;

  public final Provider<BabyWorkerFactory> babyWorkerFactoryProvider;

  /**
   * Cached SecurityCheck, created from the Application on first get().
   */
  public final Provider<SecurityCheck> securityCheckProvider;

  public final AppModule_ProvideFirebaseAnalyticsFactory appModule_ProvideFirebaseAnalyticsFactory;

  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  /**
   * Cached FirebaseLoggerManager built from the FirebaseAnalytics binding and the context. It is
   * read by LimitedHomeActivity.
   */
  public final Provider<FirebaseLoggerManager> firebaseLoggerManagerProvider;

  public final PrimaModule primaModule;

  /**
   * Cached GDPR API, built from the request interceptor factory rather than the shared
   * OkHttpClient. Home screens, onboarding screens and GDPRHelperImpl read it.
   */
  public final Provider<GDPRApi> gdprApiProvider;

  public final SwerveModule swerveModule;

  public final SwerveModule_ProvideIapApiFactory swerveModule_ProvideIapApiFactory;

  /**
   * Cached IapApi over the shared OkHttpClient. It is exposed by the iapApi accessor and read by
   * the IAP agent, premium flow, home screens and popups.
   */
  public final Provider<IapApi> iapApiProvider;

  /**
   * Cached wrapper over the RN API factory. RNUserPlanManager and the bundle manager took the bare
   * factory instead. Only the IAP agent factory reads through this cache.
   */
  public final Provider<RNApi> rnApiProvider;

  public final Provider<BillingClientWrapper> billingClientWrapperProvider;

  /**
   * Google IAP client factory, given the application, a billing client wrapper factory and
   * IAppInfo.
   */
  public final Provider<GoogleIapClient> googleIapClientProvider;

  public final Provider<SamsungIapClient> samsungIapClientProvider;

  public final IapAgent_Factory_Factory iapAgent_Factory_Factory;

  /**
   * PremiumFlow factory built from the IAP agent factory, the IAP API and IAppInfo. Premium
   * buttons, the free-trial dialog and the purchase bar read it.
   */
  public final Provider<PremiumFlow> premiumFlowProvider;

  /**
   * Members injectors are built once in the constructor and reused for every instance of their
   * class. The community ones mostly share the account-missing handler, chat service, build info
   * and user info providers.
   */
  public final MembersInjector<PrimeBaseActivity> primeBaseActivityMembersInjector;

  public final CommunityModule_ProvideChatServiceFactory communityModule_ProvideChatServiceFactory;

  /**
   * ChatService from CommunityModule over the real OkHttpClient, not the forwarder.
   */
  public final Provider<ChatService> chatServiceProvider;

  public final MembersInjector<BlurrBaseActivity> blurrBaseActivityMembersInjector;

  public final MembersInjector<InitChatActivity> initChatActivityMembersInjector;

  /**
   * Not cached. Each get() builds a PackManager from the context and the GroupService binding.
   */
  public final Provider<PackManager> packManagerProvider;

  public final MembersInjector<StickerPackGatingDialogActivity> stickerPackGatingDialogActivityMembersInjector;

  /**
   * Not cached. Each get() returns a new NotificationHelper from the trion utils package.
   */
  public final Provider<NotificationHelper> notificationHelperProvider;

  public final MembersInjector<MessageActivity> messageActivityMembersInjector;

  public final MembersInjector<RequestInActivity> requestInActivityMembersInjector;

  /**
   * Same object as iapAgent_Factory_Factory, exposed under the IapAgent.Factory type for injectors
   * and the iapAgentFactory accessor.
   */
  public final Provider<IapAgent.Factory> iapAgentFactoryProvider;

  public final MembersInjector<GlowArticleHomeActivity> glowArticleHomeActivityMembersInjector;

  public final MembersInjector<AlcPricingTransparentActivity> alcPricingTransparentActivityMembersInjector;

  public final MembersInjector<GroupCreatorActivity> groupCreatorActivityMembersInjector;

  public final MembersInjector<ChatLifecycleManager> chatLifecycleManagerMembersInjector;

  /**
   * ChatLifecycleManager factory built with chatLifecycleManagerMembersInjector. It supplies the
   * community and React fragments and ProfileFragment.
   */
  public final Provider<ChatLifecycleManager> chatLifecycleManagerProvider;

  public final MembersInjector<PackPickerView> packPickerViewMembersInjector;

  public final MembersInjector<VotesView> votesViewMembersInjector;

  /**
   * Not cached. Each get() creates Notifications for the push receiver from the context.
   */
  public final Provider<BlurrPushNotificationReceiver.Notifications> blurrPushNotificationReceiverNotificationsProvider;

  public final MembersInjector<BlurrPushNotificationReceiver> blurrPushNotificationReceiverMembersInjector;

  public final MembersInjector<GroupItemViewHolder> groupItemViewHolderMembersInjector;

  public final MembersInjector<FollowButton> followButtonMembersInjector;

  public final MembersInjector<BlockButton> blockButtonMembersInjector;

  public final FreewayModule_ProvideMeditationImplFactory freewayModule_ProvideMeditationImplFactory;

  public final Provider<MeditationImpl> meditationImplProvider;

  /**
   * Not cached. Each get() makes a new GLRNStoreKitModule.Factory and sets its app info and IAP
   * agent factory before returning it.
   */
  public final Provider<GLRNStoreKitModule.Factory> glrnStoreKitModuleFactoryProvider;

  public final AppModule_ProvideLinkDispatcherIntentFactoryFactory appModule_ProvideLinkDispatcherIntentFactoryFactory;

  /**
   * LinkDispatcherIntentFactory binding from AppModule. It is returned by deepLinkRouter() and fed
   * to the navigator module factory.
   */
  public final Provider<LinkDispatcherIntentFactory> linkDispatcherIntentFactoryProvider;

  /**
   * Not cached. Each get() makes a new NativeNavigatorModule.Factory and sets its link dispatcher
   * intent factory and app info.
   */
  public final Provider<NativeNavigatorModule.Factory> nativeNavigatorModuleFactoryProvider;

  /**
   * Not cached. Each get() assembles a FreewayPackageManager, which also builds fresh store-kit
   * and navigator module factories.
   */
  public final Provider<FreewayPackageManager> freewayPackageManagerProvider;

  /**
   * Cached ReactInstanceManagerProvider shared by every activity that hosts React. It is built
   * from IAppInfo, the application, the pub-sub and the package manager provider.
   */
  public final Provider<ReactInstanceManagerProvider> reactInstanceManagerProviderProvider;

  public final MembersInjector<BaseRNActivity> baseRNActivityMembersInjector;

  public final CommunityModule_ProvideRestAdapterFactory communityModule_ProvideRestAdapterFactory;

  /**
   * Community rest adapter over the real OkHttpClient. videoApiProvider creates its VideoApi from
   * it.
   */
  public final Provider<Retrofit> retrofitProvider;

  /**
   * Not cached. Each get() asks retrofitProvider for a Retrofit and creates a new VideoApi from
   * it.
   */
  public final Provider<VideoApi> videoApiProvider;

  public final AppModule_ProvideThumborFactory appModule_ProvideThumborFactory;

  /**
   * Thumbor binding from AppModule, used for image URLs in moments, timeline cards, insight cards,
   * milestones and videos.
   */
  public final Provider<Thumbor> thumborProvider;

  public final SwerveModule_ProvideUserInfoForSwerveFactory swerveModule_ProvideUserInfoForSwerveFactory;

  /**
   * Swerve user info built from context and the account manager. It is exposed by
   * userInfoForSwerve() and injected into IapThankYouActivity.
   */
  public final Provider<UserInfoForSwerve> userInfoForSwerveProvider;

  public final MembersInjector<ChapterActivity> chapterActivityMembersInjector;

  /**
   * GrowthLogHelper factory over context and DbModel. Growth screens, HomeLogCardsVM and the
   * growth output builder read it.
   */
  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public final MembersInjector<GrowthActivity> growthActivityMembersInjector;

  public final MembersInjector<GrowthChartFragment> growthChartFragmentMembersInjector;

  /**
   * LocalPrefs factory over the application context. A separate LocalPrefs_Factory is kept in
   * localPrefs_Factory for the timeline view models.
   */
  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<BabyPref> babyPrefProvider;

  public final MembersInjector<GrowthDataListViewModel> growthDataListViewModelMembersInjector;

  /**
   * Cached ViewModelFactory. Its lambda calls viewModels() only on the first get(). By then the
   * constructor has assigned every view-model provider that the map reads.
   */
  public final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * BabyLogHelper factory over the application context, used by every daily-log screen, the timer
   * service and several view models.
   */
  public final Provider<BabyLogHelper> babyLogHelperProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  /**
   * Cached BabyInfoDataManager with ten dependencies, among them the app scope, plan manager, user
   * API, LocalClient and PremiumFeatureManager. Home, timeline, analysis and onboarding code share
   * it.
   */
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  /**
   * SyncPrefs factory, read by the home, profile and account settings screens and the main
   * activity.
   */
  public final Provider<SyncPrefs> syncPrefsProvider;

  /**
   * Cached Nativo ads manager built from the BabyApplication and the ads API.
   */
  public final Provider<BabyNativoAdsManager> babyNativoAdsManagerProvider;

  public final FreewayModule_ProvideApplicationContextFactory freewayModule_ProvideApplicationContextFactory;

  /**
   * TutorialController factory over the Freeway application context and BabyInfoDataManager. It is
   * not cached, so screens may each receive their own controller.
   */
  public final Provider<TutorialController> tutorialControllerProvider;

  /**
   * Cached InsightCache from its singleton factory instance, read by the new home and main
   * activities.
   */
  public final Provider<InsightCache> insightCacheProvider;

  /**
   * TimeLinePageLoader factory over DbModel and the cached BabyInfoDataManager.
   */
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  /**
   * The cached ViewModelFactory again, viewed as ViewModelProvider.Factory through a raw cast.
   * Fragments given either field receive the same object.
   */
  public final Provider<ViewModelProvider.Factory> viewModelProviderFactoryProvider;

  public final MembersInjector<SquareImageView> squareImageViewMembersInjector;

  public final AppModule_ProvideGeocoderFactory appModule_ProvideGeocoderFactory;

  /**
   * Geocoder binding from AppModule over the context, used only by MomentCreationModelView.
   */
  public final Provider<Geocoder> geocoderProvider;

  public final MembersInjector<MomentCreationModelView> momentCreationModelViewMembersInjector;

  /**
   * PhotoUploadManager factory over the application context, used by moment screens, teething and
   * the activity trackers.
   */
  public final Provider<PhotoUploadManager> photoUploadManagerProvider;

  public final Provider<MilestoneDataManager> milestoneDataManagerProvider;

  public final MembersInjector<MomentCreationActivity> momentCreationActivityMembersInjector;

  public final MembersInjector<MomentsGalleryActivity> momentsGalleryActivityMembersInjector;

  public final MembersInjector<NoteDetailActivity> noteDetailActivityMembersInjector;

  /**
   * Not cached. Each get() builds a UserPref over the application context.
   */
  public final Provider<UserPref> userPrefProvider;

  public final CommunityModule_ProvideGsonFactory communityModule_ProvideGsonFactory;

  /**
   * SolidMenuFactory factory over the application, Gson and BabyReader. Solid-food screens,
   * analysis and timeline builders read it.
   */
  public final Provider<SolidMenuFactory> solidMenuFactoryProvider;

  /**
   * Same object as communityModule_ProvideGsonFactory.
   */
  public final Provider<Gson> gsonProvider;

  public final AppModule_ProvideInsightGlowDataDbHelperFactory appModule_ProvideInsightGlowDataDbHelperFactory;

  /**
   * InsightGlowDataDbHelper binding from AppModule over the application context. It feeds
   * ComparativeDataCache.
   */
  public final Provider<InsightGlowDataDbHelper> insightGlowDataDbHelperProvider;

  /**
   * Cached ComparativeDataCache built from six providers. The insight builders and the comparative
   * view model share it.
   */
  public final Provider<ComparativeDataCache> comparativeDataCacheProvider;

  public final Provider<MilestoneHelper> milestoneHelperProvider;

  /**
   * Cached DataCenter built from seven providers. Every TML output builder injector reads this one
   * instance.
   */
  public final Provider<DataCenter> dataCenterProvider;

  public final PrimeModule primeModule;

  /**
   * Cached Moshi, shared by the forum and Bryo API factories and the inline UserService Retrofit.
   */
  public final Provider<Moshi> moshiProvider;

  public final Provider<BaseForumAPI> baseForumAPIProvider;

  public final Provider<BaseBryoAPI> baseBryoAPIProvider;

  public final CommunityModule_ProvideAssistantDelegateFactory communityModule_ProvideAssistantDelegateFactory;

  /**
   * Assistant factory over the forum and Bryo APIs, IAppInfo and the assistant delegate. It is
   * read by TMLQuestionBuilder.
   */
  public final Provider<Assistant> assistantProvider;

  /**
   * PopStore factory over the Freeway application context, read by PopupContext and RootActivity.
   */
  public final Provider<PopStore> popStoreProvider;

  public final PrimeModule_ProvideBryoRestAdapterFactory primeModule_ProvideBryoRestAdapterFactory;

  /**
   * Not cached. Each get() creates a new MFAService from the Bryo rest adapter factory.
   */
  public final Provider<MFAService> mfaServiceProvider;

  public final PrimeModule_ProvideUserApiFactory primeModule_ProvideUserApiFactory;

  /**
   * PrivacyManager factory over the application, the prime user API, user info and build info.
   */
  public final Provider<PrivacyManager> privacyManagerProvider;

  /**
   * Cached BoardingConductor shared by every sign-in and onboarding screen.
   */
  public final Provider<BoardingConductor> boardingConductorProvider;

  public final MembersInjector<FeedingLogActivity> feedingLogActivityMembersInjector;

  public final Provider<DatePickerHelper> datePickerHelperProvider;

  public final MembersInjector<NoteActivity> noteActivityMembersInjector;

  public final MembersInjector<SymptomsActivity> symptomsActivityMembersInjector;

  public final MembersInjector<TemperatureActivity> temperatureActivityMembersInjector;

  public final MembersInjector<MedicineActivity> medicineActivityMembersInjector;

  public final MembersInjector<MilestoneActivity> milestoneActivityMembersInjector;

  public final Provider<MilestoneLogic> milestoneLogicProvider;

  public final MembersInjector<StagePage> stagePageMembersInjector;

  public final Provider<CategoryHelper> categoryHelperProvider;

  public final MembersInjector<GalleryActivity> galleryActivityMembersInjector;
  /**
   * HomeFragment injector, built once in the constructor from nine presenter factories.
   */
  public final MembersInjector<com.weldetra.android.baby.ui.home.HomeFragment> homeFragmentMembersInjector;

  public final MembersInjector<ShareActivity> shareActivityMembersInjector;

  /**
   * The singleton CommunityLinkDispatcher factory instance, not wrapped in DoubleCheck. It is
   * injected into LinkDispatcher.
   */
  public final Provider<CommunityLinkDispatcher> communityLinkDispatcherProvider;

  /**
   * Alias of appModule_ProvideLogAPIFactory, the same factory LoggerManager received. It is read
   * by LinkDispatcher.
   */
  public final Provider<LogAPI> logAPIProvider;

  public final Provider<PhotoAPI> photoAPIProvider;

  public final MembersInjector<BabyProfileActivity> babyProfileActivityMembersInjector;

  /**
   * Not cached. Each get() builds a ProfileCardHelper.Factory from the account manager and the
   * BabyApplication.
   */
  public final Provider<ProfileCardHelper.Factory> profileCardHelperFactoryProvider;

  public final MembersInjector<InviteCaregiverDialogFragment> inviteCaregiverDialogFragmentMembersInjector;

  public final MembersInjector<BabyBornDialogFragment> babyBornDialogFragmentMembersInjector;

  public final MembersInjector<AccountSettingsActivity> accountSettingsActivityMembersInjector;

  public final MembersInjector<MomentCard> momentCardMembersInjector;

  public final MembersInjector<MomentPlaceHolderCard> momentPlaceHolderCardMembersInjector;

  /**
   * The four widget-provider injectors share one generic injector class. Each is its own object
   * but is fed the same BabyReader and PremiumFeatureManager providers.
   */
  public final MembersInjector<OneTapWidgetProvider> oneTapWidgetProviderMembersInjector;

  public final MembersInjector<BreastPumpWidgetProvider> breastPumpWidgetProviderMembersInjector;

  public final MembersInjector<QuickLogLWidgetProvider> quickLogLWidgetProviderMembersInjector;

  public final MembersInjector<QuickLogSWidgetProvider> quickLogSWidgetProviderMembersInjector;

  public final MembersInjector<WidgetBroadcastReceiver> widgetBroadcastReceiverMembersInjector;

  public final MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  /**
   * Cached OnboardingStore over the context, shared by onboarding activities, view models and the
   * shop promotion screen.
   */
  public final Provider<OnboardingStore> onboardingStoreProvider;

  /**
   * Cached OnboardingManager built from the cached OnboardingStore.
   */
  public final Provider<OnboardingManager> onboardingManagerProvider;

  public final FreewayModule_ProvideOnboardingImplFactory freewayModule_ProvideOnboardingImplFactory;

  /**
   * OnboardingImpl binding from FreewayModule, assigned through a raw cast of its factory.
   */
  public final Provider<OnboardingImpl> onboardingImplProvider;

  /**
   * GlobLocalStore factory over the context, read by the privacy, GDPR and onboarding screens.
   */
  public final Provider<GlobLocalStore> globLocalStoreProvider;

  /**
   * Cached UserService. Its Retrofit is assembled inline in the constructor from the account base
   * URL.
   */
  public final Provider<UserService> userServiceProvider;

  /**
   * Not cached. Each get() derives a new OkHttpClient.Builder from the shared client.
   */
  public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public final Provider<BryoApi> bryoApiProvider;

  /**
   * Not cached. Each get() builds a GDPRHelperImpl from the GDPR API and the user API.
   */
  public final Provider<GDPRHelper> gdprHelperProvider;

  public final MembersInjector<UserListAdapter> userListAdapterMembersInjector;

  /**
   * Same provider object as onUserInfoUpdateListenerProvider. It is created from the community
   * module, the context and LocalClient.
   */
  public final Provider<OnUserInfoUpdateListener> communityModule_ProvideUserInfoUpdateListenerImplFactory;

  public final Provider<OnUserInfoUpdateListener> onUserInfoUpdateListenerProvider;

  public final MembersInjector<ProfileEditorActivity> profileEditorActivityMembersInjector;

  public final MembersInjector<GroupListFragment> groupListFragmentMembersInjector;

  public final MembersInjector<VideoCreatorActivity> videoCreatorActivityMembersInjector;

  public final MembersInjector<BookmarkTopicActivity> bookmarkTopicActivityMembersInjector;

  public final MembersInjector<ExploreActivity> exploreActivityMembersInjector;

  public final MembersInjector<GroupDetailFragment> groupDetailFragmentMembersInjector;

  public final MembersInjector<GroupDiscoverFragment> groupDiscoverFragmentMembersInjector;

  public final MembersInjector<MyGroupsActivity> myGroupsActivityMembersInjector;

  public final MembersInjector<PhotoTopicImageSourceChooserActivity> photoTopicImageSourceChooserActivityMembersInjector;

  public final MembersInjector<RecommendedGroupArraysFragment> recommendedGroupArraysFragmentMembersInjector;

  public final MembersInjector<ReplyCreatorActivity> replyCreatorActivityMembersInjector;

  public final MembersInjector<ReplyDetailActivity> replyDetailActivityMembersInjector;

  public final MembersInjector<ReplyViewHolder> replyViewHolderMembersInjector;

  public final MembersInjector<TopicCreatorActivity> topicCreatorActivityMembersInjector;

  /**
   * Same provider object as googleAppIndexingServiceProvider, created from CommunityModule alone.
   */
  public final Provider<GoogleAppIndexingService> communityModule_ProvideGoogleAppIndexingServiceFactory;

  public final Provider<GoogleAppIndexingService> googleAppIndexingServiceProvider;

  public final MembersInjector<TopicDetailActivity> topicDetailActivityMembersInjector;

  /**
   * Same provider object as userProfileActivityDefaultBackgroundImageGetterProvider, created from
   * CommunityModule alone.
   */
  public final Provider<UserProfileActivity.DefaultBackgroundImageGetter> communityModule_ProvideDefaultBackgroundImageGetterFactory;

  public final Provider<UserProfileActivity.DefaultBackgroundImageGetter> userProfileActivityDefaultBackgroundImageGetterProvider;

  public final MembersInjector<TopicItemViewHolder> topicItemViewHolderMembersInjector;

  public final MembersInjector<DiscoverExploreBannerView> discoverExploreBannerViewMembersInjector;

  public final MembersInjector<LikeView> likeViewMembersInjector;

  public final MembersInjector<PremiumAuthorProfileView> premiumAuthorProfileViewMembersInjector;

  public final MembersInjector<ProfileDispatchActivity> profileDispatchActivityMembersInjector;

  public final MembersInjector<ProfileFeedsReplyViewHolder> profileFeedsReplyViewHolderMembersInjector;

  public final MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;

  public final MembersInjector<UserProfilePremiumActivity> userProfilePremiumActivityMembersInjector;

  public final MembersInjector<SearchedCommentItemViewHolder> searchedCommentItemViewHolderMembersInjector;

  public final MembersInjector<PurchasStrategy> purchasStrategyMembersInjector;

  public final MembersInjector<SyncAdapter> syncAdapterMembersInjector;
  /**
   * MainActivity injector built once in the constructor. It includes a sync presenter factory
   * created inline there.
   */
  public final MembersInjector<com.weldetra.android.baby.ui.main.MainActivity> mainActivityMembersInjector;

  public final MembersInjector<LoggingService> loggingServiceMembersInjector;

  public final MembersInjector<RegistrationService> registrationServiceMembersInjector;
  /**
   * TimerNotificationService injector, built once with a NotificationHelper factory nested around
   * a TimerRecorderManager factory.
   */
  public final MembersInjector<TimerNotificationService> timerNotificationServiceMembersInjector;
  public final MembersInjector<AlertFragment> alertFragmentMembersInjector;

  public final SwerveModule_ProvideBuildConfigInfoFactory swerveModule_ProvideBuildConfigInfoFactory;

  /**
   * BuildConfigInfo binding from SwerveModule, returned by buildConfigInfo().
   */
  public final Provider<BuildConfigInfo> buildConfigInfoProvider;

  /**
   * The view-model providers from here down feed viewModels(). Those written as lambdas create a
   * new view model on every get(). The others rely on their factories.
   */
  public final Provider<HomeTabViewModel> homeTabViewModelProvider;

  public final Provider<DailyArticleDataManager> dailyArticleDataManagerProvider;

  public final Provider<ResourceTabViewModel> resourceTabViewModelProvider;

  public final Provider<SolidLogReader> solidLogReaderProvider;

  public final Provider<SolidAnalysisViewModel> solidAnalysisViewModelProvider;

  public final Provider<TeethingViewModel> teethingViewModelProvider;

  public final Provider<WeeklyReportViewModel> weeklyReportViewModelProvider;

  public final Provider<ComparativeDataViewModel> comparativeDataViewModelProvider;

  public final Provider<DailyAnalysisViewModel> dailyAnalysisViewModelProvider;

  public final Provider<ForecastViewModel> forecastViewModelProvider;

  public final Provider<HomeAppBarViewModel> homeAppBarViewModelProvider;

  public final Provider<InsightViewModel> insightViewModelProvider;

  public final Provider<MonthlyAnalysisViewModel> monthlyAnalysisViewModelProvider;

  public final Provider<NewInsightPopupViewModel> newInsightPopupViewModelProvider;

  public final Provider<SolidFeedViewModel> solidFeedViewModelProvider;

  /**
   * A separate LocalPrefs_Factory with the same input as localPrefsProvider. Only the TML and
   * timeline-tab view models use it.
   */
  public final LocalPrefs_Factory localPrefs_Factory;

  public final Provider<TMLViewModel> tmlViewModelProvider;

  public final Provider<TimeLineTabViewModel> timeLineTabViewModelProvider;

  public final Provider<WeeklyAnalysisViewModel> weeklyAnalysisViewModelProvider;

  public final Provider<ChooseIngredientViewModel> chooseIngredientViewModelProvider;

  public final Provider<GrowthDataListViewModel> growthDataListViewModelProvider;

  /**
   * A separate GrowthLogHelper_Factory, used only by AnalysisTabViewModel. Every other consumer
   * reads growthLogHelperProvider.
   */
  public final GrowthLogHelper_Factory growthLogHelper_Factory;

  /**
   * A separate BabyPref_Factory, used only by AnalysisTabViewModel. Every other consumer reads
   * babyPrefProvider.
   */
  public final BabyPref_Factory babyPref_Factory;

  public final Provider<AnalysisTabViewModel> analysisTabViewModelProvider;

  public final Provider<ForecastTimelineViewModel> forecastTimelineViewModelProvider;

  /**
   * From here on, each field holds a provider that always returns one AndroidInjector.Factory for
   * a single class. injectorFactory shows how that factory performs injection.
   */
  public final Provider<AndroidInjector.Factory<?>> gdprActivityInjectorProvider;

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

  public final Provider<AndroidInjector.Factory<?>> votesViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> blurrPushNotificationReceiverInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> groupItemViewHolderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> followButtonInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> blockButtonInjectorProvider;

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

  public final Provider<AndroidInjector.Factory<?>> chooseTopicActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> chooseGroupActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoListActivity2InjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoListFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> nativoVideoAdsFeedInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyMotionVideoListActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyMotionListFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> dailyMotionVideoListViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> videoFeedItemHolderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> homeAdsCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> iapThankYouActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> basePricingActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> premiumStatusViewInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> meditationViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> meditationIntroActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mtSessionCompleteActivityInjectorProvider;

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
  public final Provider<AndroidInjector.Factory<?>> tutorialHomeActivityInjectorProvider;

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

  public final Provider<AndroidInjector.Factory<?>> newAddBabyInfoFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> signUpViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> userBirthdayActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> welcomeActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> userPasswordActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> lgpActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> ageLimitWarningActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newInsightPopupInjectorProvider;
  /**
   * Injector provider for InsightPopup, built inline from a generated members injector.
   */
  public final Provider<AndroidInjector.Factory<?>> insightPopupInjectorProvider;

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

  public final Provider<AndroidInjector.Factory<?>> dailyLogCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> homeAdCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> momentPlaceHolderCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> solidFoodCardInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> cacheProviderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> oneTapWidgetProviderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> breastPumpWidgetProviderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogLWidgetProviderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogSWidgetProviderInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> widgetBroadcastReceiverInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> breastPumpConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> oneTapConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogLConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> quickLogSConfigurationActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pumpManualLogFragmentInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> signUpActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> newOnboardingFlowActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> landingActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> onboardingActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> freeTrialActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> primePaywallActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pregnantFreeTrialActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pregnantPaywallActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> vaUserPrivacyActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> landingViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> onboardingViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> onboardingPromotionViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> shopPromotionActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> primeGdprActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> prnActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> summaryListViewModelInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> pumpingEditActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> paywall2ActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> mainActivityInjectorProvider;
  public final Provider<AndroidInjector.Factory<?>> limitedHomeActivityInjectorProvider;

  public final Provider<AndroidInjector.Factory<?>> timeLineTabFragmentInjectorProvider;

  /**
   * Second names for seven members injectors. Each is assigned the same object as its first-named
   * field near the end of the constructor.
   */
  public final MembersInjector<FollowButton> followButtonMembersInjector2;

  public final MembersInjector<BlockButton> blockButtonMembersInjector2;

  public final MembersInjector<UserListAdapter> userListAdapterMembersInjector2;

  public final MembersInjector<GroupItemViewHolder> groupItemViewHolderMembersInjector2;

  public final MembersInjector<ProfileEditorActivity> profileEditorActivityMembersInjector2;

  public final MembersInjector<GroupListFragment> groupListFragmentMembersInjector2;

  public final MembersInjector<VideoCreatorActivity> videoCreatorActivityMembersInjector2;

  /**
   * Reachable only through Builder.build. Statement order matters: each line may only read fields
   * assigned earlier. This is why the IAppInfo and OkHttpClient cycles pass through forwarders
   * that the final two statements fill.
   */
  private DaggerAppComponent(BabyApplication application, CoroutineScope coroutineScope) {
    // The module object is created once here and passed into each factory of that module below.
    this.appModule = new AppModule();
    // Wraps the caller's application so factories can depend on it like any other binding.
    this.babyApplicationProvider = InstanceFactory.create(application);
    // The cast restates the InstanceFactory type that create returned on the previous line. It is
    // the type this factory's constructor expects.
    this.applicationFactory = new AppModule_ApplicationFactory(appModule, (InstanceFactory<BabyApplication>) babyApplicationProvider);
    this.applicationContextFactory = new AppModule_ApplicationContextFactory(appModule, applicationFactory);
    this.contextProvider = applicationContextFactory;
    // DbModel is the first cached service. It only needs the context, so it can be built this
    // early.
    this.dbModelProvider = DoubleCheck.provider(new DbModel_Factory(contextProvider));
    this.freewayModule = new FreewayModule();
    // The account manager is built from the application context factory and cached, so one
    // instance serves the whole graph.
    this.babyAccountManagerProvider = DoubleCheck.provider(new BabyAccountManager_Factory(applicationContextFactory));
    this.applicationProvider = applicationFactory;
    this.appModule_ProvideDiskLruCacheFactory = new AppModule_ProvideDiskLruCacheFactory(appModule, applicationProvider);
    this.diskLruCacheProvider = DoubleCheck.provider(appModule_ProvideDiskLruCacheFactory);
    // The photo store takes the cached disk cache provider, so it always reads the single
    // DiskLruCache.
    this.appModule_ProvidePhotoStoreFactory = new AppModule_ProvidePhotoStoreFactory(appModule, diskLruCacheProvider, applicationProvider);
    this.photoStoreProvider = DoubleCheck.provider(appModule_ProvidePhotoStoreFactory);
    this.communityModule = new CommunityModule();
    // User info and the account-missing handler come from CommunityModule and are not cached. The
    // forum bridge factory below captures both.
    this.communityModule_ProvideUserInfoFactory = new CommunityModule_ProvideUserInfoFactory(communityModule, contextProvider, babyAccountManagerProvider);
    this.userInfoProvider = communityModule_ProvideUserInfoFactory;
    this.communityModule_ProvideAccountMissingHandlerFactory = new CommunityModule_ProvideAccountMissingHandlerFactory(communityModule);
    this.accountMissingHandlerProvider = communityModule_ProvideAccountMissingHandlerFactory;
    // Created empty before any consumer. The forum bridge and video picker factories below capture
    // this object now and call get() later. By then the last statements of the constructor have
    // set its target.
    this.iAppInfoDelegateProvider = new DelegateFactory<>();
    this.communityModule_ProvideBuildInfoFactory = new CommunityModule_ProvideBuildInfoFactory(communityModule);
    this.buildInfoProvider = communityModule_ProvideBuildInfoFactory;
    // The same technique is used for OkHttpClient. The group service and the partial module's rest
    // adapter are built around this empty forwarder, because the real client is only assembled
    // after the React package that needs them.
    this.okHttpClientDelegateProvider = new DelegateFactory<>();
    this.communityModule_ProvideGroupServiceFactory = new CommunityModule_ProvideGroupServiceFactory(communityModule, buildInfoProvider, okHttpClientDelegateProvider);
    this.groupServiceProvider = communityModule_ProvideGroupServiceFactory;
    this.communityModulePartial = new CommunityModulePartial();
    // The lambda runs once, on the first get(). After that DoubleCheck returns the stored
    // RNPubSub.
    this.rnPubSubProvider = DoubleCheck.provider(() -> new RNPubSub());
    this.communityModulePartial_ProvideRestAdapterFactory = new CommunityModulePartial_ProvideRestAdapterFactory(communityModulePartial, buildInfoProvider, okHttpClientDelegateProvider);
    // ChatManager gets the partial module's rest adapter factory, so it too reaches the HTTP
    // client only through the forwarder.
    this.chatManagerProvider = DoubleCheck.provider(new CommunityModulePartial_ChatManagerFactory(communityModulePartial, rnPubSubProvider, buildInfoProvider, communityModulePartial_ProvideRestAdapterFactory));
    // The forum bridge factory captures seven providers, including the IAppInfo forwarder and the
    // group service built over the client forwarder. Nothing is resolved until its own get() runs.
    this.forumBridgeModule_Factory_Factory = new ForumBridgeModule_Factory_Factory(photoStoreProvider, userInfoProvider, accountMissingHandlerProvider, iAppInfoDelegateProvider, buildInfoProvider, groupServiceProvider, chatManagerProvider);
    this.videoPickerModule_Factory_Factory = new VideoPickerModule_Factory_Factory(iAppInfoDelegateProvider);
    this.forumReactPackage_Factory = new ForumReactPackage_Factory(forumBridgeModule_Factory_Factory, videoPickerModule_Factory_Factory);
    // IAppInfo is built from the React package, which leads back through the bridge to the
    // IAppInfo forwarder. This is the cycle the final setDelegate statement closes.
    this.freewayModule_ProvideIAppInfoFactory = new FreewayModule_ProvideIAppInfoFactory(freewayModule, contextProvider, babyAccountManagerProvider, forumReactPackage_Factory);
    this.iAppInfoProvider = DoubleCheck.provider(freewayModule_ProvideIAppInfoFactory);
    // The request interceptor can take the real, cached IAppInfo directly, since that provider
    // exists by now.
    this.restRequestInterceptor_Factory = new RestRequestInterceptor_Factory(contextProvider, iAppInfoProvider, babyAccountManagerProvider);
    this.appModule_ProvideOkHttpClientFactory = new AppModule_ProvideOkHttpClientFactory(appModule, restRequestInterceptor_Factory);
    // The real OkHttpClient is cached and built around the interceptor. From here on, the REST
    // bindings take it directly instead of the forwarder.
    this.okHttpClientProvider = DoubleCheck.provider(appModule_ProvideOkHttpClientFactory);
    this.appModule_ProvideRetrofitFactory = new AppModule_ProvideRetrofitFactory(appModule, okHttpClientProvider);
    // Alias for the Retrofit.Builder factory, which the log and user API factories read.
    this.retrofitBuilderProvider = appModule_ProvideRetrofitFactory;
    this.appModule_ProvideLogAPIFactory = new AppModule_ProvideLogAPIFactory(appModule, retrofitBuilderProvider);
    // LoggerManager takes the bare log API factory. logAPIProvider, assigned much later, is the
    // same factory object.
    this.loggerManagerProvider = DoubleCheck.provider(new LoggerManager_Factory(contextProvider, dbModelProvider, appModule_ProvideLogAPIFactory));
    this.milestoneConfigProvider = new MilestoneConfig_Factory(applicationContextFactory);
    // BabyReader is not cached. Every get() goes through BabyReader_Factory, which decides whether
    // to reuse instances.
    this.babyReaderProvider = new BabyReader_Factory(applicationContextFactory, dbModelProvider, milestoneConfigProvider);
    this.appModule_ProvideTimerRecordsManagerFactory = new AppModule_ProvideTimerRecordsManagerFactory(appModule, applicationContextFactory);
    // The timer records manager is cached, so the TimerService always sees one record store.
    this.timerRecordsManagerProvider = DoubleCheck.provider(appModule_ProvideTimerRecordsManagerFactory);
    this.freewayModule_ProvideRNApiFactory = new FreewayModule_ProvideRNApiFactory(freewayModule, okHttpClientProvider);
    // RNUserPlanManager receives the bare RN API factory, not rnApiProvider, which is only created
    // later in the constructor.
    this.userPlanManagerProvider = DoubleCheck.provider(new RNUserPlanManager_Factory(freewayModule_ProvideRNApiFactory, rnPubSubProvider, contextProvider));
    this.appModule_ProvideAdsApiFactory = new AppModule_ProvideAdsApiFactory(appModule, okHttpClientProvider);
    this.adsApiProvider = appModule_ProvideAdsApiFactory;
    // The CoroutineScope from the builder is wrapped inline and given to AppModule.
    // coroutineScopeProvider later aliases this factory.
    this.appModule_AppCoroutineScopeFactory = new AppModule_AppCoroutineScopeFactory(appModule, (InstanceFactory<CoroutineScope>) InstanceFactory.create(coroutineScope));
    this.appModule_ProvideUserApiKtFactory = new AppModule_ProvideUserApiKtFactory(appModule, okHttpClientProvider);
    // PremiumFeatureManager is cached but receives the bare user API factory. userApiKtProvider is
    // only assigned a few lines later.
    this.premiumFeatureManagerProvider = DoubleCheck.provider(new PremiumFeatureManager_Factory(contextProvider, appModule_AppCoroutineScopeFactory, appModule_ProvideUserApiKtFactory, rnPubSubProvider));
    // DFPAdsManager depends on the cached PremiumFeatureManager, so both always see the same
    // premium state object.
    this.dfpAdsManagerProvider = DoubleCheck.provider(new DFPAdsManager_Factory(contextProvider, adsApiProvider, premiumFeatureManagerProvider));
    this.coroutineScopeProvider = appModule_AppCoroutineScopeFactory;
    // This cache covers only consumers of userApiKtProvider. Those handed
    // appModule_ProvideUserApiKtFactory directly, such as PremiumFeatureManager,
    // HomeAppBarViewModel and TMLViewModel, do not go through it.
    this.userApiKtProvider = DoubleCheck.provider(appModule_ProvideUserApiKtFactory);
    // delegate() wraps the cached client in a forwarder whose target is set at once, so this API
    // sees the same OkHttpClient as the rest.
    this.appModule_ProvideBryoApiFactory = new AppModule_ProvideBryoApiFactory(appModule, delegate(okHttpClientProvider));
    this.bryoAPIProvider = appModule_ProvideBryoApiFactory;
    // Only the lambda is stored here. Its seven get() calls run on the first request, and every
    // provider it reads is already assigned above.
    this.logConfManagerProvider = DoubleCheck.provider(() -> new LogConfManager(contextProvider.get(), coroutineScopeProvider.get(), premiumFeatureManagerProvider.get(), userApiKtProvider.get(), bryoAPIProvider.get(), dbModelProvider.get(), rnPubSubProvider.get()));
    // LocalUpdater reads LogConfManager, which is why that field is assigned first.
    this.localUpdaterProvider = DoubleCheck.provider(() -> new LocalUpdater(contextProvider.get(), dbModelProvider.get(), babyReaderProvider.get(), logConfManagerProvider.get()));
    // LocalClient_Factory takes eight providers, all assigned above. It is both stored as a
    // factory and aliased as localClientProvider.
    this.localClient_Factory = new LocalClient_Factory(contextProvider, localUpdaterProvider, dbModelProvider, babyAccountManagerProvider, timerRecordsManagerProvider, userPlanManagerProvider, dfpAdsManagerProvider, logConfManagerProvider);
    this.appModule_ProvideUserAPIFactory = new AppModule_ProvideUserAPIFactory(appModule, retrofitBuilderProvider);
    // The user API is cached over the Retrofit.Builder binding, so sync, screens and view models
    // share one UserAPI.
    this.userAPIProvider = DoubleCheck.provider(appModule_ProvideUserAPIFactory);
    this.insightsPrefsProvider = new InsightsPrefs_Factory(applicationContextFactory);
    // InsightHelper factory built from the LocalClient factory. The pusher and the TML,
    // timeline-tab and analysis view models use this object.
    this.insightHelper_Factory = new InsightHelper_Factory(applicationContextFactory, dbModelProvider, localClient_Factory, insightsPrefsProvider);
    this.pusherProvider = new Pusher_Factory(userAPIProvider, dbModelProvider, localClient_Factory, insightHelper_Factory);
    this.localClientProvider = localClient_Factory;
    // A second InsightHelper_Factory with the same four inputs, used by the puller,
    // BoardingConductor, several view models, CreateBabyActivity and the insight popup.
    this.insightHelperProvider = new InsightHelper_Factory(applicationContextFactory, dbModelProvider, localClient_Factory, insightsPrefsProvider);
    this.syncFileManagerProvider = new SyncFileManager_Factory(applicationContextFactory);
    // Stored as a lambda, so each get() constructs a new Puller from the current results of its
    // seven providers.
    this.pullerProvider = () -> new Puller(contextProvider.get(), userAPIProvider.get(), localUpdaterProvider.get(), localClientProvider.get(), babyReaderProvider.get(), insightHelperProvider.get(), syncFileManagerProvider.get());
    // The synchronizer takes both the pusher factory and the puller lambda, so each synchronizer
    // built gets a fresh Puller.
    this.synchronizerProvider = new Synchronizer_Factory(pusherProvider, pullerProvider);
    // The bundle downloader and manager take IAppInfo through delegate(), a forwarder already
    // pointing at the real provider.
    this.bundleDownloaderProvider = new BundleDownloader_Factory(applicationContextFactory, delegate(iAppInfoProvider), rnPubSubProvider);
    this.bundleManagerProvider = new BundleManager_Factory(applicationContextFactory, freewayModule_ProvideRNApiFactory, delegate(iAppInfoProvider), bundleDownloaderProvider);
    // A constructor reference: each get() creates a WorkerSubComponentBuilder tied to this
    // component instance.
    this.workerSubComponentBuilderProvider = WorkerSubComponentBuilder::new;
    this.babyWorkerFactoryProvider = new BabyWorkerFactory_Factory(workerSubComponentBuilderProvider);
    // SecurityCheck is built once, from the Application, the first time it is requested.
    this.securityCheckProvider = DoubleCheck.provider(() -> new SecurityCheck(applicationProvider.get()));
    this.appModule_ProvideFirebaseAnalyticsFactory = new AppModule_ProvideFirebaseAnalyticsFactory(appModule, babyApplicationProvider);
    this.firebaseAnalyticsProvider = appModule_ProvideFirebaseAnalyticsFactory;
    // The Firebase logger manager is cached over the uncached FirebaseAnalytics binding.
    this.firebaseLoggerManagerProvider = DoubleCheck.provider(new FirebaseLoggerManager_Factory(firebaseAnalyticsProvider, contextProvider));
    this.primaModule = new PrimaModule();
    // The GDPR API is built from the request interceptor factory, not the shared OkHttpClient.
    this.gdprApiProvider = DoubleCheck.provider(new PrimaModule_ProvideGDPRApiFactory(primaModule, restRequestInterceptor_Factory));
    this.swerveModule = new SwerveModule();
    this.swerveModule_ProvideIapApiFactory = new SwerveModule_ProvideIapApiFactory(swerveModule, okHttpClientProvider);
    // The IAP API is cached, so the accessor, premium flow and screens all share one IapApi.
    this.iapApiProvider = DoubleCheck.provider(swerveModule_ProvideIapApiFactory);
    // Caches the RN API factory. RNUserPlanManager and the bundle manager took the bare factory
    // earlier. The IAP agent factory reads this cache.
    this.rnApiProvider = DoubleCheck.provider(freewayModule_ProvideRNApiFactory);
    this.billingClientWrapperProvider = new BillingClientWrapper_Factory(applicationProvider);
    // The Google client gets a billing wrapper factory, which is not cached, plus IAppInfo. The
    // Samsung client below needs only the application and IAppInfo.
    this.googleIapClientProvider = new GoogleIapClient_Factory(applicationProvider, billingClientWrapperProvider, iAppInfoProvider);
    this.samsungIapClientProvider = new SamsungIapClient_Factory(applicationProvider, iAppInfoProvider);
    // IapAgent.Factory factory with seven inputs. It is exposed as iapAgentFactoryProvider and
    // through the iapAgentFactory accessor.
    this.iapAgent_Factory_Factory = new IapAgent_Factory_Factory(contextProvider, iAppInfoProvider, iapApiProvider, rnApiProvider, googleIapClientProvider, samsungIapClientProvider, userPlanManagerProvider);
    // PremiumFlow takes the IAP agent factory, the IAP API and IAppInfo through a fresh forwarder.
    this.premiumFlowProvider = new PremiumFlow_Factory(iapAgent_Factory_Factory, iapApiProvider, delegate(iAppInfoProvider));
    // From here the members injectors are built and kept in fields. Each injects the providers it
    // was given into any instance passed to injectMembers.
    this.primeBaseActivityMembersInjector = PrimeBaseActivity_MembersInjector.create(accountMissingHandlerProvider);
    this.communityModule_ProvideChatServiceFactory = new CommunityModule_ProvideChatServiceFactory(communityModule, buildInfoProvider, okHttpClientProvider);
    this.chatServiceProvider = communityModule_ProvideChatServiceFactory;
    this.blurrBaseActivityMembersInjector = new BlurrBaseActivity_MembersInjector(accountMissingHandlerProvider, chatServiceProvider, buildInfoProvider);
    this.initChatActivityMembersInjector = new InitChatActivity_MembersInjector(chatServiceProvider, buildInfoProvider);
    // Each get() builds a new PackManager, so sticker screens, reply holders and topic views do
    // not share one.
    this.packManagerProvider = () -> new PackManager(contextProvider.get(), groupServiceProvider.get());
    this.stickerPackGatingDialogActivityMembersInjector = new StickerPackGatingDialogActivity_MembersInjector(packManagerProvider);
    this.notificationHelperProvider = () -> new NotificationHelper();
    this.messageActivityMembersInjector = new MessageActivity_MembersInjector(accountMissingHandlerProvider, chatServiceProvider, buildInfoProvider, userInfoProvider, groupServiceProvider, photoStoreProvider, notificationHelperProvider, chatManagerProvider);
    this.requestInActivityMembersInjector = new RequestInActivity_MembersInjector(accountMissingHandlerProvider, chatServiceProvider, buildInfoProvider, userInfoProvider, groupServiceProvider, chatManagerProvider);
    this.iapAgentFactoryProvider = iapAgent_Factory_Factory;
    this.glowArticleHomeActivityMembersInjector = new GlowArticleHomeActivity_MembersInjector(groupServiceProvider);
    this.alcPricingTransparentActivityMembersInjector = new AlcPricingTransparentActivity_MembersInjector(packManagerProvider);
    this.groupCreatorActivityMembersInjector = new GroupCreatorActivity_MembersInjector(groupServiceProvider, photoStoreProvider, userInfoProvider, accountMissingHandlerProvider, rnPubSubProvider);
    this.chatLifecycleManagerMembersInjector = new ChatLifecycleManager_MembersInjector(chatServiceProvider, userInfoProvider, chatManagerProvider);
    // The ChatLifecycleManager factory is built with the injector from the line above, which
    // carries the chat service, user info and chat manager.
    this.chatLifecycleManagerProvider = new ChatLifecycleManager_Factory(chatLifecycleManagerMembersInjector);
    this.packPickerViewMembersInjector = new PackPickerView_MembersInjector(userInfoProvider, accountMissingHandlerProvider, packManagerProvider);
    this.votesViewMembersInjector = new VotesView_MembersInjector(userInfoProvider, accountMissingHandlerProvider);
    // Each get() creates push Notifications from the context, and the receiver injector captures
    // this lambda.
    this.blurrPushNotificationReceiverNotificationsProvider = () -> new BlurrPushNotificationReceiver.Notifications(contextProvider.get());
    this.blurrPushNotificationReceiverMembersInjector = new BlurrPushNotificationReceiver_MembersInjector(blurrPushNotificationReceiverNotificationsProvider);
    this.groupItemViewHolderMembersInjector = new GroupItemViewHolder_MembersInjector(groupServiceProvider, accountMissingHandlerProvider, userInfoProvider);
    this.followButtonMembersInjector = new FollowButton_MembersInjector(groupServiceProvider, userInfoProvider, accountMissingHandlerProvider);
    this.blockButtonMembersInjector = new BlockButton_MembersInjector(groupServiceProvider, userInfoProvider, accountMissingHandlerProvider);
    this.freewayModule_ProvideMeditationImplFactory = new FreewayModule_ProvideMeditationImplFactory(freewayModule);
    this.meditationImplProvider = freewayModule_ProvideMeditationImplFactory;
    // Each get() makes a fresh store-kit module factory and sets its two collaborators before
    // handing it out.
    this.glrnStoreKitModuleFactoryProvider = () -> { GLRNStoreKitModule.Factory f = new GLRNStoreKitModule.Factory(); f.setAppInfo(iAppInfoProvider.get()); f.setIapAgentFactory(iapAgentFactoryProvider.get()); return f; };
    this.appModule_ProvideLinkDispatcherIntentFactoryFactory = new AppModule_ProvideLinkDispatcherIntentFactoryFactory(appModule);
    this.linkDispatcherIntentFactoryProvider = appModule_ProvideLinkDispatcherIntentFactoryFactory;
    // Each get() makes a fresh navigator module factory with the link dispatcher intent factory
    // and the real IAppInfo.
    this.nativeNavigatorModuleFactoryProvider = () -> { NativeNavigatorModule.Factory f = new NativeNavigatorModule.Factory(); f.setLinkDispatcherIntentFactory(linkDispatcherIntentFactoryProvider.get()); f.setAppInfo(iAppInfoProvider.get()); return f; };
    // buildInfoProvider is passed as a provider, not resolved, while the other five arguments are
    // fetched at each get(). Each call therefore also builds new store-kit and navigator
    // factories.
    this.freewayPackageManagerProvider = () -> new FreewayPackageManager(buildInfoProvider, iAppInfoProvider.get(), meditationImplProvider.get(), glrnStoreKitModuleFactoryProvider.get(), nativeNavigatorModuleFactoryProvider.get(), bundleManagerProvider.get());
    // The React instance manager provider is cached. It receives the package manager lambda
    // itself, so packages are built whenever it asks for them.
    this.reactInstanceManagerProviderProvider = DoubleCheck.provider(new ReactInstanceManagerProvider_Factory(delegate(iAppInfoProvider), applicationFactory, rnPubSubProvider, freewayPackageManagerProvider));
    this.baseRNActivityMembersInjector = new BaseRNActivity_MembersInjector(reactInstanceManagerProviderProvider, iAppInfoProvider, rnPubSubProvider);
    // The community rest adapter factory is given the real client. videoApiProvider reads it.
    this.communityModule_ProvideRestAdapterFactory = new CommunityModule_ProvideRestAdapterFactory(communityModule, buildInfoProvider, okHttpClientProvider);
    this.retrofitProvider = communityModule_ProvideRestAdapterFactory;
    // Retrofit.create makes a new VideoApi proxy each time this lambda runs.
    this.videoApiProvider = () -> retrofitProvider.get().create(VideoApi.class);
    this.appModule_ProvideThumborFactory = new AppModule_ProvideThumborFactory(appModule);
    this.thumborProvider = appModule_ProvideThumborFactory;
    // Swerve user info comes from the context and the account manager and is not cached.
    this.swerveModule_ProvideUserInfoForSwerveFactory = new SwerveModule_ProvideUserInfoForSwerveFactory(swerveModule, contextProvider, babyAccountManagerProvider);
    this.userInfoForSwerveProvider = swerveModule_ProvideUserInfoForSwerveFactory;
    this.chapterActivityMembersInjector = new ChapterActivity_MembersInjector(userAPIProvider);
    this.growthLogHelperProvider = new GrowthLogHelper_Factory(applicationContextFactory, dbModelProvider);
    // The growth screen injectors share the growth log helper and LocalClient providers.
    this.growthActivityMembersInjector = new GrowthActivity_MembersInjector(growthLogHelperProvider, localClientProvider);
    this.growthChartFragmentMembersInjector = new GrowthChartFragment_MembersInjector(contextProvider, babyReaderProvider, growthLogHelperProvider, localClientProvider);
    this.localPrefsProvider = new LocalPrefs_Factory(applicationContextFactory);
    this.babyPrefProvider = new BabyPref_Factory(applicationContextFactory);
    this.growthDataListViewModelMembersInjector = new GrowthDataListViewModel_MembersInjector(growthLogHelperProvider, localPrefsProvider, babyPrefProvider);
    // The lambda defers viewModels() until the first get(). The map reads view-model providers
    // that are only assigned near the end of this constructor.
    this.viewModelFactoryProvider = DoubleCheck.provider(() -> new ViewModelFactory(viewModels()));
    this.babyLogHelperProvider = new BabyLogHelper_Factory(applicationContextFactory);
    this.localUserPrefProvider = new LocalUserPref_Factory(applicationContextFactory);
    // BabyInfoDataManager is cached, and its ten arguments are read when it is first requested.
    this.babyInfoDataManagerProvider = DoubleCheck.provider(() -> new BabyInfoDataManager(coroutineScopeProvider.get(), contextProvider.get(), userPlanManagerProvider.get(), userAPIProvider.get(), babyReaderProvider.get(), localClientProvider.get(), localUserPrefProvider.get(), insightsPrefsProvider.get(), dbModelProvider.get(), premiumFeatureManagerProvider.get()));
    // The no-op members injector injects nothing into each SyncPrefs.
    this.syncPrefsProvider = new SyncPrefs_Factory(MembersInjectors.<SyncPrefs>noOp(), contextProvider);
    // The Nativo ads manager is cached and built from the BabyApplication and the ads API.
    this.babyNativoAdsManagerProvider = DoubleCheck.provider(() -> new BabyNativoAdsManager(babyApplicationProvider.get(), adsApiProvider.get()));
    this.freewayModule_ProvideApplicationContextFactory = new FreewayModule_ProvideApplicationContextFactory(freewayModule, applicationContextFactory);
    // TutorialController reads the cached BabyInfoDataManager and the Freeway application context.
    this.tutorialControllerProvider = new TutorialController_Factory(freewayModule_ProvideApplicationContextFactory, babyInfoDataManagerProvider);
    // The singleton InsightCache factory is wrapped in DoubleCheck, so one cache serves every
    // consumer.
    this.insightCacheProvider = DoubleCheck.provider(InsightCache_Factory.INSTANCE);
    this.timeLinePageLoaderProvider = new TimeLinePageLoader_Factory(dbModelProvider, babyInfoDataManagerProvider);
    // Raw cast exposing the cached ViewModelFactory under the ViewModelProvider.Factory type
    // without building a second instance.
    this.viewModelProviderFactoryProvider = (Provider) viewModelFactoryProvider;
    this.squareImageViewMembersInjector = new SquareImageView_MembersInjector(thumborProvider);
    this.appModule_ProvideGeocoderFactory = new AppModule_ProvideGeocoderFactory(appModule, contextProvider);
    this.geocoderProvider = appModule_ProvideGeocoderFactory;
    // MomentCreationModelView gets only the Geocoder binding.
    this.momentCreationModelViewMembersInjector = new MomentCreationModelView_MembersInjector(geocoderProvider);
    this.photoUploadManagerProvider = new PhotoUploadManager_Factory(applicationContextFactory);
    this.milestoneDataManagerProvider = new MilestoneDataManager_Factory(applicationContextFactory);
    // Moment creation reads LocalClient, the photo store, photo upload and milestone data
    // providers.
    this.momentCreationActivityMembersInjector = new MomentCreationActivity_MembersInjector(localClientProvider, photoStoreProvider, photoUploadManagerProvider, milestoneDataManagerProvider);
    this.momentsGalleryActivityMembersInjector = new MomentsGalleryActivity_MembersInjector(localClientProvider, photoStoreProvider, thumborProvider);
    this.noteDetailActivityMembersInjector = new NoteDetailActivity_MembersInjector(localClientProvider, babyLogHelperProvider);
    // A lambda with no DoubleCheck, so callers such as ReportOptionActivity and TimerService each
    // get their own UserPref.
    this.userPrefProvider = () -> new UserPref(contextProvider.get());
    this.communityModule_ProvideGsonFactory = new CommunityModule_ProvideGsonFactory(communityModule);
    // SolidMenuFactory takes the Gson factory directly, not the gsonProvider alias assigned next.
    this.solidMenuFactoryProvider = new SolidMenuFactory_Factory(applicationFactory, communityModule_ProvideGsonFactory, babyReaderProvider);
    this.gsonProvider = communityModule_ProvideGsonFactory;
    this.appModule_ProvideInsightGlowDataDbHelperFactory = new AppModule_ProvideInsightGlowDataDbHelperFactory(appModule, applicationContextFactory);
    this.insightGlowDataDbHelperProvider = appModule_ProvideInsightGlowDataDbHelperFactory;
    // ComparativeDataCache is cached and reads six providers on first use, including the insight
    // glow data DB helper.
    this.comparativeDataCacheProvider = DoubleCheck.provider(() -> new ComparativeDataCache(contextProvider.get(), dbModelProvider.get(), insightsPrefsProvider.get(), babyPrefProvider.get(), insightGlowDataDbHelperProvider.get(), premiumFeatureManagerProvider.get()));
    this.milestoneHelperProvider = new MilestoneHelper_Factory(applicationContextFactory, milestoneConfigProvider, thumborProvider);
    // DataCenter is cached, with seven arguments fetched when the first TML builder is injected.
    this.dataCenterProvider = DoubleCheck.provider(() -> new DataCenter(babyApplicationProvider.get(), dbModelProvider.get(), localPrefsProvider.get(), localUserPrefProvider.get(), babyPrefProvider.get(), solidMenuFactoryProvider.get(), gsonProvider.get()));
    this.primeModule = new PrimeModule();
    // Moshi is cached and shared by the forum API, the Bryo API and UserService.
    this.moshiProvider = DoubleCheck.provider(new PrimeModule_ProvideMoshiFactory(primeModule));
    // The forum and Bryo API factories both use the cached Moshi, build info and the real client.
    this.baseForumAPIProvider = new PrimeModule_ProvideBaseForumAPIFactory(primeModule, moshiProvider, buildInfoProvider, okHttpClientProvider);
    this.baseBryoAPIProvider = new PrimeModule_ProvideBaseBryoAPIFactory(primeModule, moshiProvider, buildInfoProvider, okHttpClientProvider);
    this.communityModule_ProvideAssistantDelegateFactory = new CommunityModule_ProvideAssistantDelegateFactory(communityModule);
    // The assistant reads IAppInfo through a fresh forwarder plus the assistant delegate from
    // CommunityModule.
    this.assistantProvider = new Assistant_Factory(baseForumAPIProvider, baseBryoAPIProvider, delegate(iAppInfoProvider), communityModule_ProvideAssistantDelegateFactory);
    // PopStore reads the Freeway application context factory.
    this.popStoreProvider = new PopStore_Factory(freewayModule_ProvideApplicationContextFactory);
    this.primeModule_ProvideBryoRestAdapterFactory = new PrimeModule_ProvideBryoRestAdapterFactory(primeModule, okHttpClientProvider, gsonProvider, buildInfoProvider);
    // Each get() asks the Bryo rest adapter factory for a Retrofit and creates a new MFAService
    // from it.
    this.mfaServiceProvider = () -> primeModule_ProvideBryoRestAdapterFactory.get().create(MFAService.class);
    this.primeModule_ProvideUserApiFactory = new PrimeModule_ProvideUserApiFactory(primeModule, primeModule_ProvideBryoRestAdapterFactory);
    // PrivacyManager takes the prime user API, which is built on the same Bryo rest adapter
    // factory as MFA.
    this.privacyManagerProvider = new PrivacyManager_Factory(applicationProvider, primeModule_ProvideUserApiFactory, userInfoProvider, buildInfoProvider);
    // BoardingConductor is cached, and it calls pullerProvider.get() once, so it keeps the single
    // Puller made at its creation.
    this.boardingConductorProvider = DoubleCheck.provider(() -> new BoardingConductor(contextProvider.get(), babyAccountManagerProvider.get(), pullerProvider.get(), userApiKtProvider.get(), gdprApiProvider.get(), insightHelperProvider.get()));
    this.feedingLogActivityMembersInjector = new FeedingLogActivity_MembersInjector(babyReaderProvider, localUserPrefProvider, localPrefsProvider, contextProvider);
    this.datePickerHelperProvider = new DatePickerHelper_Factory(contextProvider, babyReaderProvider);
    this.noteActivityMembersInjector = new NoteActivity_MembersInjector(babyReaderProvider, babyLogHelperProvider, localClientProvider);
    this.symptomsActivityMembersInjector = new SymptomsActivity_MembersInjector(localClientProvider, datePickerHelperProvider, babyLogHelperProvider);
    this.temperatureActivityMembersInjector = new TemperatureActivity_MembersInjector(localUserPrefProvider, localClientProvider, datePickerHelperProvider, babyLogHelperProvider);
    this.medicineActivityMembersInjector = new MedicineActivity_MembersInjector(localPrefsProvider, babyLogHelperProvider, datePickerHelperProvider, localClientProvider);
    this.milestoneActivityMembersInjector = new MilestoneActivity_MembersInjector(milestoneConfigProvider);
    // MilestoneLogic takes the LocalClient factory directly.
    this.milestoneLogicProvider = new MilestoneLogic_Factory(localClient_Factory);
    this.stagePageMembersInjector = new StagePage_MembersInjector(milestoneConfigProvider, babyReaderProvider, localClientProvider, milestoneLogicProvider, contextProvider, milestoneHelperProvider);
    this.categoryHelperProvider = new CategoryHelper_Factory(milestoneConfigProvider);
    this.galleryActivityMembersInjector = new GalleryActivity_MembersInjector(babyReaderProvider, categoryHelperProvider, milestoneLogicProvider, contextProvider, milestoneHelperProvider, photoStoreProvider);
    this.shareActivityMembersInjector = new ShareActivity_MembersInjector(contextProvider, groupServiceProvider, photoStoreProvider);
    // The singleton factory instance is used as is, with no DoubleCheck wrapper.
    this.communityLinkDispatcherProvider = CommunityLinkDispatcher_Factory.INSTANCE;
    this.logAPIProvider = appModule_ProvideLogAPIFactory;
    // PhotoAPI takes context, the photo store, the user API and LocalClient.
    this.photoAPIProvider = new PhotoAPI_Factory(contextProvider, photoStoreProvider, userAPIProvider, localClientProvider);
    this.babyProfileActivityMembersInjector = new BabyProfileActivity_MembersInjector(localPrefsProvider, localClientProvider, userAPIProvider, photoAPIProvider, babyReaderProvider, babyAccountManagerProvider, growthLogHelperProvider);
    // Each get() builds a ProfileCardHelper.Factory from the account manager and the
    // BabyApplication.
    this.profileCardHelperFactoryProvider = () -> new ProfileCardHelper.Factory(babyAccountManagerProvider.get(), babyApplicationProvider.get());
    this.inviteCaregiverDialogFragmentMembersInjector = new InviteCaregiverDialogFragment_MembersInjector(userAPIProvider, localClientProvider, babyAccountManagerProvider, contextProvider);
    this.babyBornDialogFragmentMembersInjector = new BabyBornDialogFragment_MembersInjector(localClientProvider, babyAccountManagerProvider);
    // The nine presenter factories are created inline and passed to the HomeFragment injector.
    // Eight have no-op members injectors. DailyArticleCardPresenter's injector supplies a
    // DailyArticleFactory built on the bare user API factory.
    this.homeFragmentMembersInjector = new com.weldetra.android.baby.ui.home.HomeFragment_MembersInjector(
        new com.weldetra.android.baby.ui.home.MilestonePresenter_Factory(MembersInjectors.noOp(), contextProvider, babyReaderProvider, categoryHelperProvider, milestoneHelperProvider),
        new com.weldetra.android.baby.ui.home.PremiumCardPresenter_Factory(MembersInjectors.noOp(), contextProvider, userAPIProvider, babyAccountManagerProvider),
        new com.weldetra.android.baby.ui.home.BabyBornCardPresenter_Factory(MembersInjectors.noOp(), contextProvider),
        new com.weldetra.android.baby.ui.home.BabyPresenter_Factory(MembersInjectors.noOp(), contextProvider, babyReaderProvider, localClientProvider, localUserPrefProvider),
        new com.weldetra.android.baby.ui.home.DailyArticleCardPresenter_Factory(new com.weldetra.android.baby.ui.home.DailyArticleCardPresenter_MembersInjector(new com.weldetra.android.baby.ui.home.DailyArticleFactory_Factory(appModule_ProvideUserAPIFactory)), contextProvider),
        new com.weldetra.android.baby.ui.home.PromotionPresenter_Factory(MembersInjectors.noOp(), contextProvider),
        new com.weldetra.android.baby.ui.home.RatingCardPresenter_Factory(MembersInjectors.noOp(), contextProvider, localUserPrefProvider, babyAccountManagerProvider),
        new com.weldetra.android.baby.ui.home.SwitchBabyPresenter_Factory(MembersInjectors.noOp(), contextProvider, babyReaderProvider),
        new com.weldetra.android.baby.ui.home.BabyDFPAdsPresenter_Factory(MembersInjectors.noOp(), dfpAdsManagerProvider));
    this.accountSettingsActivityMembersInjector = new AccountSettingsActivity_MembersInjector(localClientProvider, userAPIProvider, syncPrefsProvider, babyAccountManagerProvider, contextProvider, localUserPrefProvider);
    this.momentCardMembersInjector = new MomentCard_MembersInjector(thumborProvider, photoStoreProvider);
    this.momentPlaceHolderCardMembersInjector = new MomentPlaceHolderCard_MembersInjector(milestoneDataManagerProvider);
    // The four widget injectors are separate objects of one generic class, all taking BabyReader
    // and PremiumFeatureManager.
    this.oneTapWidgetProviderMembersInjector = new BaseWidgetProvider_MembersInjector<>(babyReaderProvider, premiumFeatureManagerProvider);
    this.breastPumpWidgetProviderMembersInjector = new BaseWidgetProvider_MembersInjector<>(babyReaderProvider, premiumFeatureManagerProvider);
    this.quickLogLWidgetProviderMembersInjector = new BaseWidgetProvider_MembersInjector<>(babyReaderProvider, premiumFeatureManagerProvider);
    this.quickLogSWidgetProviderMembersInjector = new BaseWidgetProvider_MembersInjector<>(babyReaderProvider, premiumFeatureManagerProvider);
    this.widgetBroadcastReceiverMembersInjector = new WidgetBroadcastReceiver_MembersInjector(babyReaderProvider, localClientProvider, babyLogHelperProvider, premiumFeatureManagerProvider);
    this.signUpActivityMembersInjector = new SignUpActivity_MembersInjector(userAPIProvider, babyAccountManagerProvider, localClientProvider, contextProvider);
    // The onboarding store and manager are cached, and the manager reads the cached store.
    this.onboardingStoreProvider = DoubleCheck.provider(new PrimeModule_ProvideOnboardingStoreFactory(primeModule, contextProvider));
    this.onboardingManagerProvider = DoubleCheck.provider(new OnboardingManager_Factory(onboardingStoreProvider));
    this.freewayModule_ProvideOnboardingImplFactory = new FreewayModule_ProvideOnboardingImplFactory(freewayModule);
    // Raw cast of the FreewayModule onboarding factory to the OnboardingImpl provider type.
    this.onboardingImplProvider = (Provider) freewayModule_ProvideOnboardingImplFactory;
    this.globLocalStoreProvider = new PrimeModule_ProvideGlobLocalStoreFactory(primeModule, contextProvider);
    // Cached UserService. The Retrofit is built inline from the account base URL in BuildInfo, a
    // Moshi converter, the network response call adapter and the shared client.
    this.userServiceProvider = DoubleCheck.provider(() -> new Retrofit.Builder().baseUrl(buildInfoProvider.get().accountBaseUrl()).addConverterFactory(MoshiConverterFactory.create(moshiProvider.get())).addCallAdapterFactory(new NetworkResponseAdapterFactory()).client(okHttpClientProvider.get()).build().create(UserService.class));
    // OkHttp's newBuilder starts from the shared client's settings, so the Bryo API built on it
    // keeps that client's configuration.
    this.okHttpClientBuilderProvider = () -> okHttpClientProvider.get().newBuilder();
    this.bryoApiProvider = new PrimeModule_ProvideBryoApiFactory(primeModule, moshiProvider, buildInfoProvider, okHttpClientBuilderProvider);
    // Each get() creates a new GDPRHelperImpl from the cached GDPR and user APIs.
    this.gdprHelperProvider = () -> new GDPRHelperImpl(gdprApiProvider.get(), userApiKtProvider.get());
    this.userListAdapterMembersInjector = new UserListAdapter_MembersInjector(userInfoProvider, accountMissingHandlerProvider);
    // The listener factory takes the module, context and LocalClient, matching the arguments of
    // provideUserInfoUpdateListenerImpl.
    this.communityModule_ProvideUserInfoUpdateListenerImplFactory = CommunityModule_ProvideUserInfoUpdateListenerImplFactory.create(communityModule, contextProvider, localClientProvider);
    this.onUserInfoUpdateListenerProvider = communityModule_ProvideUserInfoUpdateListenerImplFactory;
    this.profileEditorActivityMembersInjector = ProfileEditorActivity_MembersInjector.create(accountMissingHandlerProvider, onUserInfoUpdateListenerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider);
    this.groupListFragmentMembersInjector = new GroupListFragment_MembersInjector(groupServiceProvider);
    this.videoCreatorActivityMembersInjector = new VideoCreatorActivity_MembersInjector(photoStoreProvider);
    this.bookmarkTopicActivityMembersInjector = BookmarkTopicActivity_MembersInjector.create(userInfoProvider);
    this.exploreActivityMembersInjector = ExploreActivity_MembersInjector.create(accountMissingHandlerProvider, groupServiceProvider);
    this.groupDetailFragmentMembersInjector = new GroupDetailFragment_MembersInjector(groupServiceProvider, accountMissingHandlerProvider, userInfoProvider);
    this.groupDiscoverFragmentMembersInjector = new GroupDiscoverFragment_MembersInjector(groupServiceProvider, userInfoProvider);
    this.myGroupsActivityMembersInjector = MyGroupsActivity_MembersInjector.create(accountMissingHandlerProvider, groupServiceProvider);
    this.photoTopicImageSourceChooserActivityMembersInjector = PhotoTopicImageSourceChooserActivity_MembersInjector.create(accountMissingHandlerProvider, photoStoreProvider);
    this.recommendedGroupArraysFragmentMembersInjector = new RecommendedGroupArraysFragment_MembersInjector(groupServiceProvider);
    this.replyCreatorActivityMembersInjector = ReplyCreatorActivity_MembersInjector.create(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider);
    this.replyDetailActivityMembersInjector = ReplyDetailActivity_MembersInjector.create(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider);
    this.replyViewHolderMembersInjector = new ReplyViewHolder_MembersInjector(userInfoProvider, accountMissingHandlerProvider, groupServiceProvider, packManagerProvider);
    this.topicCreatorActivityMembersInjector = new TopicCreatorActivity_MembersInjector(accountMissingHandlerProvider, photoStoreProvider, groupServiceProvider, userInfoProvider);
    this.communityModule_ProvideGoogleAppIndexingServiceFactory = CommunityModule_ProvideGoogleAppIndexingServiceFactory.create(communityModule);
    this.googleAppIndexingServiceProvider = communityModule_ProvideGoogleAppIndexingServiceFactory;
    this.topicDetailActivityMembersInjector = new TopicDetailActivity_MembersInjector(accountMissingHandlerProvider, contextProvider, googleAppIndexingServiceProvider, groupServiceProvider, packManagerProvider, userInfoProvider);
    this.communityModule_ProvideDefaultBackgroundImageGetterFactory = CommunityModule_ProvideDefaultBackgroundImageGetterFactory.create(communityModule);
    this.userProfileActivityDefaultBackgroundImageGetterProvider = communityModule_ProvideDefaultBackgroundImageGetterFactory;
    this.topicItemViewHolderMembersInjector = TopicItemViewHolder_MembersInjector.create(userInfoProvider, accountMissingHandlerProvider, packManagerProvider, userProfileActivityDefaultBackgroundImageGetterProvider);
    this.discoverExploreBannerViewMembersInjector = new DiscoverExploreBannerView_MembersInjector(buildInfoProvider, userInfoProvider, accountMissingHandlerProvider);
    this.likeViewMembersInjector = new LikeView_MembersInjector(userInfoProvider, accountMissingHandlerProvider);
    this.premiumAuthorProfileViewMembersInjector = PremiumAuthorProfileView_MembersInjector.create(userInfoProvider, accountMissingHandlerProvider, userProfileActivityDefaultBackgroundImageGetterProvider);
    this.profileDispatchActivityMembersInjector = new ProfileDispatchActivity_MembersInjector(groupServiceProvider);
    this.profileFeedsReplyViewHolderMembersInjector = ProfileFeedsReplyViewHolder_MembersInjector.create(userInfoProvider, accountMissingHandlerProvider, userProfileActivityDefaultBackgroundImageGetterProvider);
    this.userProfileActivityMembersInjector = UserProfileActivity_MembersInjector.create(accountMissingHandlerProvider, userProfileActivityDefaultBackgroundImageGetterProvider, userInfoProvider, groupServiceProvider);
    this.userProfilePremiumActivityMembersInjector = UserProfilePremiumActivity_MembersInjector.create(accountMissingHandlerProvider, userProfileActivityDefaultBackgroundImageGetterProvider, userInfoProvider, groupServiceProvider, packManagerProvider);
    this.searchedCommentItemViewHolderMembersInjector = SearchedCommentItemViewHolder_MembersInjector.create(userInfoProvider, accountMissingHandlerProvider);
    this.purchasStrategyMembersInjector = PurchasStrategy_MembersInjector.create(packManagerProvider, userInfoProvider, accountMissingHandlerProvider);
    // The SyncAdapter injector reads the synchronizer, account manager and context.
    this.syncAdapterMembersInjector = SyncAdapter_MembersInjector.create(synchronizerProvider, babyAccountManagerProvider, contextProvider);
    // The MainActivity injector gets a sync presenter factory made inline, together with twelve
    // more providers. contextProvider appears twice in that list.
    this.mainActivityMembersInjector = new com.weldetra.android.baby.ui.main.MainActivity_MembersInjector(reactInstanceManagerProviderProvider, iAppInfoProvider,
        new com.weldetra.android.baby.ui.main.SyncPresenter_Factory(MembersInjectors.noOp(), contextProvider, synchronizerProvider),
        babyAccountManagerProvider, localClientProvider, syncPrefsProvider, babyReaderProvider, insightCacheProvider, localUserPrefProvider,
        contextProvider, rnPubSubProvider, gdprApiProvider, iapApiProvider);
    this.loggingServiceMembersInjector = LoggingService_MembersInjector.create(loggerManagerProvider);
    this.registrationServiceMembersInjector = RegistrationService_MembersInjector.create(babyAccountManagerProvider, localClientProvider);
    // The timer notification service injector nests three generated pieces. The
    // TimerRecorderManager injector and factory feed a NotificationHelper factory, and all of it
    // reads the local user preferences.
    this.timerNotificationServiceMembersInjector = TimerNotificationService_MembersInjector.create(
        com.weldetra.android.baby.util.NotificationHelper_Factory.create(contextProvider,
            com.weldetra.android.baby.util.TimerRecorderManager_Factory.create(
                com.weldetra.android.baby.util.TimerRecorderManager_MembersInjector.create(localUserPrefProvider), contextProvider),
            localUserPrefProvider));
    this.alertFragmentMembersInjector = new AlertFragment_MembersInjector(babyReaderProvider, contextProvider, localClientProvider);
    this.swerveModule_ProvideBuildConfigInfoFactory = new SwerveModule_ProvideBuildConfigInfoFactory(swerveModule);
    this.buildConfigInfoProvider = swerveModule_ProvideBuildConfigInfoFactory;
    // Each get() builds a new HomeTabViewModel from five providers.
    this.homeTabViewModelProvider = () -> new HomeTabViewModel(applicationProvider.get(), insightHelperProvider.get(), userAPIProvider.get(), babyInfoDataManagerProvider.get(), premiumFeatureManagerProvider.get());
    this.dailyArticleDataManagerProvider = new DailyArticleDataManager_Factory(appModule_ProvideUserAPIFactory, babyInfoDataManagerProvider);
    this.resourceTabViewModelProvider = new ResourceTabViewModel_Factory(applicationFactory, appModule_ProvideUserAPIFactory, dailyArticleDataManagerProvider);
    this.solidLogReaderProvider = new SolidLogReader_Factory(babyReaderProvider, solidMenuFactoryProvider, communityModule_ProvideGsonFactory);
    this.solidAnalysisViewModelProvider = () -> new SolidAnalysisViewModel(applicationProvider.get(), solidMenuFactoryProvider.get(), userAPIProvider.get(), babyReaderProvider.get(), solidLogReaderProvider.get(), babyLogHelperProvider.get(), localClientProvider.get(), premiumFeatureManagerProvider.get());
    this.teethingViewModelProvider = () -> new TeethingViewModel(applicationProvider.get(), userAPIProvider.get(), babyLogHelperProvider.get(), localClientProvider.get(), premiumFeatureManagerProvider.get(), babyReaderProvider.get(), babyInfoDataManagerProvider.get(), photoUploadManagerProvider.get());
    this.weeklyReportViewModelProvider = new WeeklyReportViewModel_Factory(applicationFactory);
    this.comparativeDataViewModelProvider = () -> new ComparativeDataViewModel(applicationProvider.get(), comparativeDataCacheProvider.get(), insightHelperProvider.get(), milestoneHelperProvider.get(), premiumFeatureManagerProvider.get());
    this.dailyAnalysisViewModelProvider = new DailyAnalysisViewModel_Factory(applicationFactory, babyReaderProvider, premiumFeatureManagerProvider);
    this.forecastViewModelProvider = new ForecastViewModel_Factory(applicationFactory, babyInfoDataManagerProvider, dbModelProvider, premiumFeatureManagerProvider);
    // HomeAppBarViewModel takes the chat manager and the bare user and Bryo API factories.
    this.homeAppBarViewModelProvider = new HomeAppBarViewModel_Factory(applicationFactory, chatManagerProvider, appModule_ProvideUserApiKtFactory, appModule_ProvideBryoApiFactory);
    this.insightViewModelProvider = () -> new InsightViewModel(applicationProvider.get(), insightHelperProvider.get(), userAPIProvider.get(), dfpAdsManagerProvider.get(), premiumFeatureManagerProvider.get());
    this.monthlyAnalysisViewModelProvider = new MonthlyAnalysisViewModel_Factory(applicationFactory, babyReaderProvider, premiumFeatureManagerProvider);
    this.newInsightPopupViewModelProvider = () -> new NewInsightPopupViewModel(applicationProvider.get(), insightHelperProvider.get(), userAPIProvider.get(), dfpAdsManagerProvider.get(), userPlanManagerProvider.get());
    this.solidFeedViewModelProvider = new SolidFeedViewModel_Factory(applicationFactory, solidMenuFactoryProvider, babyLogHelperProvider, localClient_Factory);
    this.localPrefs_Factory = new LocalPrefs_Factory(applicationContextFactory);
    // TMLViewModel_Factory takes fifteen providers, among them the separate localPrefs_Factory and
    // insightHelper_Factory.
    this.tmlViewModelProvider = TMLViewModel_Factory.create(applicationFactory, timeLinePageLoaderProvider, babyInfoDataManagerProvider, localClient_Factory, babyLogHelperProvider, babyReaderProvider, localPrefs_Factory, localUserPrefProvider, dfpAdsManagerProvider, appModule_ProvideUserApiKtFactory, insightHelper_Factory, userPlanManagerProvider, milestoneDataManagerProvider, logConfManagerProvider, premiumFeatureManagerProvider);
    // Each get() builds a new TimeLineTabViewModel with a new TimelineItemCardMaker made inline.
    // Two factories' get() results are cast to LocalPrefs and InsightHelper.
    this.timeLineTabViewModelProvider = () -> new TimeLineTabViewModel(applicationFactory.get(), timeLinePageLoaderProvider.get(), babyInfoDataManagerProvider.get(), localClient_Factory.get(), babyLogHelperProvider.get(), babyReaderProvider.get(), dailyArticleDataManagerProvider.get(), (LocalPrefs) localPrefs_Factory.get(), localUserPrefProvider.get(), new TimelineItemCardMaker(contextProvider.get(), gsonProvider.get(), babyInfoDataManagerProvider.get(), milestoneDataManagerProvider.get(), solidMenuFactoryProvider.get()), dfpAdsManagerProvider.get(), userAPIProvider.get(), (InsightHelper) insightHelper_Factory.get(), userPlanManagerProvider.get(), milestoneDataManagerProvider.get());
    this.weeklyAnalysisViewModelProvider = new WeeklyAnalysisViewModel_Factory(applicationFactory, babyReaderProvider, premiumFeatureManagerProvider);
    this.chooseIngredientViewModelProvider = new ChooseIngredientViewModel_Factory(applicationFactory, localClient_Factory, solidMenuFactoryProvider);
    this.growthDataListViewModelProvider = new GrowthDataListViewModel_Factory(applicationFactory, growthLogHelperProvider, localPrefsProvider, babyPrefProvider);
    this.growthLogHelper_Factory = new GrowthLogHelper_Factory(applicationContextFactory, dbModelProvider);
    this.babyPref_Factory = new BabyPref_Factory(applicationContextFactory);
    // AnalysisTabViewModel_Factory takes fourteen providers, including the separate growth log
    // helper and baby pref factories.
    this.analysisTabViewModelProvider = AnalysisTabViewModel_Factory.create(applicationFactory, solidMenuFactoryProvider, growthLogHelper_Factory, babyReaderProvider, dbModelProvider, solidLogReaderProvider, babyInfoDataManagerProvider, premiumFeatureManagerProvider, babyPref_Factory, localUserPrefProvider, localPrefsProvider, appModule_ProvideUserAPIFactory, insightHelper_Factory, timeLinePageLoaderProvider);
    this.forecastTimelineViewModelProvider = new ForecastTimelineViewModel_Factory(applicationFactory, dbModelProvider);
    // From here each injector provider wraps either a method reference to a private inject method
    // or an injector built above.
    this.gdprActivityInjectorProvider = injectorFactory(this::injectGDPRActivity);
    // A no-op injector: VerifyCodeView instances receive nothing.
    this.verifyCodeViewInjectorProvider = injectorFactory(MembersInjectors.<VerifyCodeView>noOp());
    this.premiumPriceButtonViewModelInjectorProvider = injectorFactory(this::injectPremiumPriceButtonViewModel);
    this.premiumPriceButtonCouponViewModelInjectorProvider = injectorFactory(this::injectPremiumPriceButtonCouponViewModel);
    // This provider reuses the injector field built earlier, so both paths inject the same way.
    this.primeBaseActivityInjectorProvider = injectorFactory(primeBaseActivityMembersInjector);
    this.blurrBaseActivityInjectorProvider = injectorFactory(blurrBaseActivityMembersInjector);
    this.blurrImagePopupActivityInjectorProvider = injectorFactory(this::injectBlurrImagePopupActivity);
    this.initChatActivityInjectorProvider = injectorFactory(initChatActivityMembersInjector);
    this.stickerPackGatingDialogActivityInjectorProvider = injectorFactory(stickerPackGatingDialogActivityMembersInjector);
    this.conversationActivityInjectorProvider = injectorFactory(this::injectConversationActivity);
    this.messageActivityInjectorProvider = injectorFactory(messageActivityMembersInjector);
    this.requestInActivityInjectorProvider = injectorFactory(requestInActivityMembersInjector);
    this.glowArticleActivityInjectorProvider = injectorFactory(this::injectGlowArticleActivity);
    this.glowArticleHomeActivityInjectorProvider = injectorFactory(glowArticleHomeActivityMembersInjector);
    this.alcPricingTransparentActivityInjectorProvider = injectorFactory(alcPricingTransparentActivityMembersInjector);
    this.groupCreatorActivityInjectorProvider = injectorFactory(groupCreatorActivityMembersInjector);
    this.contactActivityInjectorProvider = injectorFactory(this::injectContactActivity);
    this.communityHomeRnFragmentInjectorProvider = injectorFactory(this::injectCommunityHomeRnFragment);
    this.topicDetailRnFragmentInjectorProvider = injectorFactory(this::injectTopicDetailRnFragment);
    this.userListFragmentInjectorProvider = injectorFactory(MembersInjectors.<UserListFragment>noOp());
    this.packPickerViewInjectorProvider = injectorFactory(packPickerViewMembersInjector);
    this.votesViewInjectorProvider = injectorFactory(votesViewMembersInjector);
    this.blurrPushNotificationReceiverInjectorProvider = injectorFactory(blurrPushNotificationReceiverMembersInjector);
    this.groupItemViewHolderInjectorProvider = injectorFactory(groupItemViewHolderMembersInjector);
    this.followButtonInjectorProvider = injectorFactory(followButtonMembersInjector);
    this.blockButtonInjectorProvider = injectorFactory(blockButtonMembersInjector);
    this.imageSourceChooserInjectorProvider = injectorFactory(this::injectImageSourceChooser);
    this.topicShareSheetInjectorProvider = injectorFactory(MembersInjectors.<TopicShareSheet>noOp());
    this.ageLimitViewInjectorProvider = injectorFactory(MembersInjectors.<AgeLimitView>noOp());
    this.baseRnActivityInjectorProvider = injectorFactory(baseRNActivityMembersInjector);
    this.rnShellActivityInjectorProvider = injectorFactory(this::injectRNShellActivity);
    this.rnPremiumActivityInjectorProvider = injectorFactory(this::injectRNPremiumActivity);
    this.rnDfpNativeAdRequestViewInjectorProvider = injectorFactory(this::injectRNDFPNativeAdRequestView);
    this.rnDfpAdsViewInjectorProvider = injectorFactory(this::injectRNDFPAdsView);
    this.baseRnFragmentInjectorProvider = injectorFactory(this::injectBaseRNFragment);
    this.debugPremiumStatusInjectorProvider = injectorFactory(MembersInjectors.<DebugPremiumStatus>noOp());
    this.debugPremiumPurchaseInjectorProvider = injectorFactory(MembersInjectors.<DebugPremiumPurchase>noOp());
    this.interstitialAdFragmentInjectorProvider = injectorFactory(MembersInjectors.<InterstitialAdFragment>noOp());
    this.chooseTopicActivityInjectorProvider = injectorFactory(this::injectChooseTopicActivity);
    this.chooseGroupActivityInjectorProvider = injectorFactory(MembersInjectors.<ChooseGroupActivity>noOp());
    this.videoListActivity2InjectorProvider = injectorFactory(this::injectVideoListActivity2);
    this.videoListFragmentInjectorProvider = injectorFactory(this::injectVideoListFragment);
    this.nativoVideoAdsFeedInjectorProvider = injectorFactory(MembersInjectors.<NativoVideoAdsFeed>noOp());
    this.dailyMotionVideoListActivityInjectorProvider = injectorFactory(this::injectDailyMotionVideoListActivity);
    this.dailyMotionListFragmentInjectorProvider = injectorFactory(MembersInjectors.<DailyMotionListFragment>noOp());
    this.dailyMotionVideoListViewModelInjectorProvider = injectorFactory(this::injectDailyMotionVideoListViewModel);
    this.videoFeedItemHolderInjectorProvider = injectorFactory(this::injectVideoFeedItemHolder);
    this.homeAdsCardInjectorProvider = injectorFactory(MembersInjectors.<HomeAdsCard>noOp());
    this.iapThankYouActivityInjectorProvider = injectorFactory(this::injectIapThankYouActivity);
    this.basePricingActivityInjectorProvider = injectorFactory(MembersInjectors.<BasePricingActivity>noOp());
    this.premiumStatusViewInjectorProvider = injectorFactory(MembersInjectors.<PremiumStatusView>noOp());
    this.meditationViewModelInjectorProvider = injectorFactory(MembersInjectors.<MeditationViewModel>noOp());
    this.meditationIntroActivityInjectorProvider = injectorFactory(this::injectMeditationIntroActivity);
    this.mtSessionCompleteActivityInjectorProvider = injectorFactory(MembersInjectors.<MTSessionCompleteActivity>noOp());
    this.mfaConfirmActivityInjectorProvider = injectorFactory(MembersInjectors.<MFAConfirmActivity>noOp());
    this.mfaCheckActivityInjectorProvider = injectorFactory(MembersInjectors.<MFACheckActivity>noOp());
    this.categoryActivityInjectorProvider = injectorFactory(this::injectCategoryActivity);
    this.chapterActivityInjectorProvider = injectorFactory(chapterActivityMembersInjector);
    this.growthActivityInjectorProvider = injectorFactory(growthActivityMembersInjector);
    this.growthChartFragmentInjectorProvider = injectorFactory(growthChartFragmentMembersInjector);
    this.growthDataListViewModelInjectorProvider = injectorFactory(growthDataListViewModelMembersInjector);
    this.growthDataListFragmentInjectorProvider = injectorFactory(this::injectGrowthDataListFragment);
    this.newPatternChartActivityInjectorProvider = injectorFactory(this::injectNewPatternChartActivity);
    this.newHomeActivityInjectorProvider = injectorFactory(this::injectNewHomeActivity);
    this.newHomeFragmentInjectorProvider = injectorFactory(this::injectNewHomeFragment);
    this.tmlFragmentInjectorProvider = injectorFactory(this::injectTMLFragment);
    this.timeLineTabFragmentInjectorProvider = injectorFactory(this::injectTimeLineTabFragment);
    this.articleLibraryActivityInjectorProvider = injectorFactory(this::injectArticleLibraryActivity);
    this.squareImageViewInjectorProvider = injectorFactory(squareImageViewMembersInjector);
    this.momentCreationModelViewInjectorProvider = injectorFactory(momentCreationModelViewMembersInjector);
    this.momentCreationActivityInjectorProvider = injectorFactory(momentCreationActivityMembersInjector);
    this.momentsGalleryActivityInjectorProvider = injectorFactory(momentsGalleryActivityMembersInjector);
    this.momentDetailActivityInjectorProvider = injectorFactory(this::injectMomentDetailActivity);
    this.tmlCardLogMomentInjectorProvider = injectorFactory(this::injectTMLCardLogMoment);
    this.noteDetailActivityInjectorProvider = injectorFactory(noteDetailActivityMembersInjector);
    this.tmlCardAdsInjectorProvider = injectorFactory(MembersInjectors.<TMLCardAds>noOp());
    this.insightAdCardInjectorProvider = injectorFactory(MembersInjectors.<InsightAdCard>noOp());
    this.notificationAdCardInjectorProvider = injectorFactory(MembersInjectors.<NotificationAdCard>noOp());
    this.reportOptionActivityInjectorProvider = injectorFactory(this::injectReportOptionActivity);
    this.rnRecommendFragmentInjectorProvider = injectorFactory(this::injectRnRecommendFragment);
    this.rnWishlistFragmentInjectorProvider = injectorFactory(this::injectRnWishlistFragment);
    this.rnGptFragmentInjectorProvider = injectorFactory(this::injectRnGPTFragment);
    this.rnShopFragmentInjectorProvider = injectorFactory(this::injectRnShopFragment);
    this.rnPreloadFragmentInjectorProvider = injectorFactory(this::injectPreloadRnFragment);
    this.tmlCardLogInjectorProvider = injectorFactory(this::injectTMLCardLog);
    this.enterGrowthCardInjectorProvider = injectorFactory(MembersInjectors.<EnterGrowthCard>noOp());
    this.tmlCardLogSolidV2InjectorProvider = injectorFactory(this::injectTMLCardLogSolidV2);
    this.tmlCardLogGrowthInjectorProvider = injectorFactory(this::injectTMLCardLogGrowth);
    this.babyLogGalleryActivityInjectorProvider = injectorFactory(this::injectBabyLogGalleryActivity);
    this.dailyAnalysisFragmentInjectorProvider = injectorFactory(this::injectDailyAnalysisFragment);
    this.weeklyAnalysisFragmentInjectorProvider = injectorFactory(this::injectWeeklyAnalysisFragment);
    this.monthlyAnalysisFragmentInjectorProvider = injectorFactory(this::injectMonthlyAnalysisFragment);
    this.addLogMenuActivityInjectorProvider = injectorFactory(this::injectAddLogMenuActivity);
    this.tutorialHomeActivityInjectorProvider = injectorFactory(this::injectTutorialHomeActivity);
    this.weeklyReportListActivityInjectorProvider = injectorFactory(this::injectWeeklyReportListActivity);
    this.weeklyReportActivityInjectorProvider = injectorFactory(this::injectWeeklyReportActivity);
    this.reviewCardPopupInjectorProvider = injectorFactory(MembersInjectors.<ReviewCardPopup>noOp());
    this.forecastActivityInjectorProvider = injectorFactory(this::injectForecastActivity);
    this.forecastTimelineFragmentInjectorProvider = injectorFactory(this::injectForecastTimelineFragment);
    this.insightFragmentInjectorProvider = injectorFactory(this::injectInsightFragment);
    this.customizeOrderActivityInjectorProvider = injectorFactory(this::injectCustomizeOrderActivity);
    this.comparativeDataActivityInjectorProvider = injectorFactory(this::injectComparativeDataActivity);
    this.feedingAnalysisActivityInjectorProvider = injectorFactory(this::injectFeedingAnalysisActivity);
    this.feedingAnalysisViewModelInjectorProvider = injectorFactory(MembersInjectors.<FeedingAnalysisViewModel>noOp());
    this.tmlLogSolidV2BuilderInjectorProvider = injectorFactory(this::injectTMLLogSolidV2Builder);
    this.tmlCardServerPromoInjectorProvider = injectorFactory(this::injectTMLCardServerPromo);
    this.homeLogCardsVmInjectorProvider = injectorFactory(this::injectHomeLogCardsVM);
    this.tmlForecastOutputBuilderInjectorProvider = injectorFactory(this::injectTMLForecastOutputBuilder);
    this.tmlGrowthOutputBuilderInjectorProvider = injectorFactory(this::injectTMLGrowthOutputBuilder);
    this.tmlHealthBuilderInjectorProvider = injectorFactory(this::injectTMLHealthBuilder);
    this.tmlFeedInsightBuilderInjectorProvider = injectorFactory(this::injectTMLFeedInsightBuilder);
    this.tmlDiaperInsightBuilderInjectorProvider = injectorFactory(this::injectTMLDiaperInsightBuilder);
    this.tmlSleepInsightBuilderInjectorProvider = injectorFactory(this::injectTMLSleepInsightBuilder);
    this.tmlActivityInsightBuilderInjectorProvider = injectorFactory(this::injectTMLActivityInsightBuilder);
    this.tmlMilestoneInsightBuilderInjectorProvider = injectorFactory(this::injectTMLMilestoneInsightBuilder);
    this.tmlSymptomInsightBuilderInjectorProvider = injectorFactory(this::injectTMLSymptomInsightBuilder);
    this.tmlPatternBuilderInjectorProvider = injectorFactory(this::injectTMLPatternBuilder);
    this.tmlTeethOutputBuilderInjectorProvider = injectorFactory(this::injectTMLTeethOutputBuilder);
    this.tmlTotalOutputBuilderInjectorProvider = injectorFactory(this::injectTMLTotalOutputBuilder);
    this.tmlActivityAnalysisBuilderInjectorProvider = injectorFactory(this::injectTMLActivityAnalysisBuilder);
    this.tmlSolidAnalysisBuilderInjectorProvider = injectorFactory(this::injectTMLSolidAnalysisBuilder);
    this.tmlFeedAnalysisBuilderInjectorProvider = injectorFactory(this::injectTMLFeedAnalysisBuilder);
    this.tmlQuestionBuilderInjectorProvider = injectorFactory(this::injectTMLQuestionBuilder);
    this.insightCardInjectorProvider = injectorFactory(this::injectInsightCard);
    this.drawerViewModelInjectorProvider = injectorFactory(this::injectDrawerViewModel);
    this.tutorialControllerInjectorProvider = injectorFactory(MembersInjectors.<TutorialController>noOp());
    this.rnMessageFragmentInjectorProvider = injectorFactory(this::injectRnMessageFragment);
    this.popupDebugActivityInjectorProvider = injectorFactory(this::injectPopupDebugActivity);
    this.analysisTabFragmentInjectorProvider = injectorFactory(MembersInjectors.<AnalysisTabFragment>noOp());
    this.popupContextInjectorProvider = injectorFactory(this::injectPopupContext);
    this.newPersonalizationConfigFragmentInjectorProvider = injectorFactory(this::injectNewPersonalizationConfigFragment);
    this.paywallActivityInjectorProvider = injectorFactory(this::injectPaywallActivity);
    this.chooseOrAddBabyActivityInjectorProvider = injectorFactory(this::injectChooseOrAddBabyActivity);
    this.logLimitationRemindDialogFragmentInjectorProvider = injectorFactory(MembersInjectors.<LogLimitationRemindDialogFragment>noOp());
    this.freetrialDialogFragmentInjectorProvider = injectorFactory(this::injectFreetrialDialogFragment);
    this.premiumPurchaseBarInjectorProvider = injectorFactory(this::injectPremiumPurchaseBar);
    this.weekPickerInjectorProvider = injectorFactory(MembersInjectors.<WeekPicker>noOp());
    this.formulaCardInjectorProvider = injectorFactory(this::injectFormulaCard);
    this.playtimeCardInjectorProvider = injectorFactory(this::injectPlaytimeCard);
    this.diaperCardInjectorProvider = injectorFactory(this::injectDiaperCard);
    this.breastMilkCardInjectorProvider = injectorFactory(this::injectBreastMilkCard);
    this.tummyCardInjectorProvider = injectorFactory(this::injectTummyCard);
    this.bathCardInjectorProvider = injectorFactory(this::injectBathCard);
    this.milestonesCardInjectorProvider = injectorFactory(this::injectMilestonesCard);
    this.sleepCardInjectorProvider = injectorFactory(this::injectSleepCard);
    this.symptomCardInjectorProvider = injectorFactory(this::injectSymptomCard);
    this.bigNumberTextViewInjectorProvider = injectorFactory(MembersInjectors.<BigNumberTextView>noOp());
    this.insightAdapterInjectorProvider = injectorFactory(this::injectInsightAdapter);
    this.comparativeFilterItemInjectorProvider = injectorFactory(this::injectComparativeFilterItem);
    this.pumpingLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.<PumpingLogActAdsView>noOp());
    this.sleepingLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.<SleepingLogActAdsView>noOp());
    this.diaperLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.<DiaperLogActAdsView>noOp());
    this.feedingLogActAdsViewInjectorProvider = injectorFactory(MembersInjectors.<FeedingLogActAdsView>noOp());
    this.logAllActAdsViewInjectorProvider = injectorFactory(MembersInjectors.<LogAllActAdsView>noOp());
    this.onboardingBabyViewModelInjectorProvider = injectorFactory(this::injectOnboardingBabyViewModel);
    this.weightInputHelperInjectorProvider = injectorFactory(this::injectWeightInputHelper);
    this.growthLogBindingHelperInjectorProvider = injectorFactory(this::injectGrowthLogBindingHelper);
    this.signInActivityInjectorProvider = injectorFactory(this::injectSignInActivity);
    this.createBabyActivityInjectorProvider = injectorFactory(this::injectCreateBabyActivity);
    this.newSignUpActivityInjectorProvider = injectorFactory(this::injectNewSignUpActivity);
    this.newAddBabyInfoFragmentInjectorProvider = injectorFactory(this::injectNewAddBabyInfoFragment);
    this.signUpViewModelInjectorProvider = injectorFactory(this::injectSignUpViewModel);
    this.userBirthdayActivityInjectorProvider = injectorFactory(this::injectUserBirthdayActivity);
    this.welcomeActivityInjectorProvider = injectorFactory(this::injectWelcomeActivity);
    this.userPasswordActivityInjectorProvider = injectorFactory(this::injectUserPasswordActivity);
    this.lgpActivityInjectorProvider = injectorFactory(this::injectLgpActivity);
    this.ageLimitWarningActivityInjectorProvider = injectorFactory(this::injectAgeLimitWarningActivity);
    this.newInsightPopupInjectorProvider = injectorFactory(this::injectNewInsightPopup);
    // Built inline. The InsightPopup injector reads the account manager, user API, insight helper,
    // local user preferences and context.
    this.insightPopupInjectorProvider = injectorFactory(new com.weldetra.android.baby.ui.main.InsightPopup_MembersInjector(
        babyAccountManagerProvider, userAPIProvider, insightHelperProvider, localUserPrefProvider, contextProvider));
    this.feedingLogActivityInjectorProvider = injectorFactory(feedingLogActivityMembersInjector);
    this.feedingBreastFragmentInjectorProvider = injectorFactory(this::injectFeedingBreastFragment);
    this.feedingBottleFragmentInjectorProvider = injectorFactory(this::injectFeedingBottleFragment);
    this.solidFeedFragmentInjectorProvider = injectorFactory(this::injectSolidFeedFragment);
    this.sleepingLogActivityInjectorProvider = injectorFactory(this::injectSleepingLogActivity);
    this.diaperLogActivityInjectorProvider = injectorFactory(this::injectDiaperLogActivity);
    this.timerServiceInjectorProvider = injectorFactory(this::injectTimerService);
    this.noteActivityInjectorProvider = injectorFactory(noteActivityMembersInjector);
    this.symptomsActivityInjectorProvider = injectorFactory(symptomsActivityMembersInjector);
    this.temperatureActivityInjectorProvider = injectorFactory(temperatureActivityMembersInjector);
    this.medicineActivityInjectorProvider = injectorFactory(medicineActivityMembersInjector);
    this.pumpLogActivityInjectorProvider = injectorFactory(this::injectPumpLogActivity);
    this.teethingLogActivityInjectorProvider = injectorFactory(this::injectTeethingLogActivity);
    this.teethingSummaryActivityInjectorProvider = injectorFactory(this::injectTeethingSummaryActivity);
    this.tummyActTrackerFragmentInjectorProvider = injectorFactory(this::injectTummyActTrackerFragment);
    this.playActTrackerFragmentInjectorProvider = injectorFactory(this::injectPlayActTrackerFragment);
    this.bathActTrackerFragmentInjectorProvider = injectorFactory(this::injectBathActTrackerFragment);
    this.solidAnalysisWeeklyOrMonthlyFragmentInjectorProvider = injectorFactory(this::injectSolidAnalysisWeeklyOrMonthlyFragment);
    this.solidAnalysisDailyFragmentInjectorProvider = injectorFactory(this::injectSolidAnalysisDailyFragment);
    this.chooseIngredientActivityInjectorProvider = injectorFactory(this::injectChooseIngredientActivity);
    this.growthLogActivityInjectorProvider = injectorFactory(this::injectGrowthLogActivity);
    this.milestoneActivityInjectorProvider = injectorFactory(milestoneActivityMembersInjector);
    this.stagePageInjectorProvider = injectorFactory(stagePageMembersInjector);
    this.specialStagePageInjectorProvider = injectorFactory(this::injectSpecialStagePage);
    this.creationActivityInjectorProvider = injectorFactory(this::injectCreationActivity);
    this.galleryActivityInjectorProvider = injectorFactory(galleryActivityMembersInjector);
    this.shareActivityInjectorProvider = injectorFactory(shareActivityMembersInjector);
    this.rootActivityInjectorProvider = injectorFactory(this::injectRootActivity);
    this.linkDispatcherInjectorProvider = injectorFactory(this::injectLinkDispatcher);
    this.babyProfileActivityInjectorProvider = injectorFactory(babyProfileActivityMembersInjector);
    this.profileFragmentInjectorProvider = injectorFactory(this::injectProfileFragment);
    this.inviteCaregiverDialogFragmentInjectorProvider = injectorFactory(inviteCaregiverDialogFragmentMembersInjector);
    this.babyBornDialogFragmentInjectorProvider = injectorFactory(babyBornDialogFragmentMembersInjector);
    this.accountSettingsActivityInjectorProvider = injectorFactory(accountSettingsActivityMembersInjector);
    this.debugActivityInjectorProvider = injectorFactory(this::injectDebugActivity);
    this.profileAdViewInjectorProvider = injectorFactory(MembersInjectors.<ProfileAdView>noOp());
    this.dailyLogCardInjectorProvider = injectorFactory(MembersInjectors.<DailyLogCard>noOp());
    this.homeAdCardInjectorProvider = injectorFactory(MembersInjectors.<HomeAdCard>noOp());
    this.momentCardInjectorProvider = injectorFactory(momentCardMembersInjector);
    this.momentPlaceHolderCardInjectorProvider = injectorFactory(momentPlaceHolderCardMembersInjector);
    this.quickLogCardInjectorProvider = injectorFactory(this::injectQuickLogCard);
    this.solidFoodCardInjectorProvider = injectorFactory(MembersInjectors.<SolidFoodCard>noOp());
    this.cacheProviderInjectorProvider = injectorFactory(MembersInjectors.<CacheProvider>noOp());
    this.oneTapWidgetProviderInjectorProvider = injectorFactory(oneTapWidgetProviderMembersInjector);
    this.breastPumpWidgetProviderInjectorProvider = injectorFactory(breastPumpWidgetProviderMembersInjector);
    this.quickLogLWidgetProviderInjectorProvider = injectorFactory(quickLogLWidgetProviderMembersInjector);
    this.quickLogSWidgetProviderInjectorProvider = injectorFactory(quickLogSWidgetProviderMembersInjector);
    this.widgetBroadcastReceiverInjectorProvider = injectorFactory(widgetBroadcastReceiverMembersInjector);
    this.breastPumpConfigurationActivityInjectorProvider = injectorFactory(this::injectBreastPumpConfigurationActivity);
    this.oneTapConfigurationActivityInjectorProvider = injectorFactory(this::injectOneTapConfigurationActivity);
    this.quickLogLConfigurationActivityInjectorProvider = injectorFactory(this::injectQuickLogLConfigurationActivity);
    this.quickLogSConfigurationActivityInjectorProvider = injectorFactory(this::injectQuickLogSConfigurationActivity);
    this.pumpManualLogFragmentInjectorProvider = injectorFactory(this::injectPumpManualLogFragment);
    this.signUpActivityInjectorProvider = injectorFactory(signUpActivityMembersInjector);
    this.newOnboardingFlowActivityInjectorProvider = injectorFactory(this::injectNewOnboardingFlowActivity);
    this.landingActivityInjectorProvider = injectorFactory(this::injectLandingActivity);
    this.onboardingActivityInjectorProvider = injectorFactory(this::injectOnboardingActivity);
    this.freeTrialActivityInjectorProvider = injectorFactory(this::injectFreeTrialActivity);
    this.primePaywallActivityInjectorProvider = injectorFactory(this::injectOnboardingPaywallActivity);
    this.pregnantFreeTrialActivityInjectorProvider = injectorFactory(this::injectPregnantFreeTrialActivity);
    this.pregnantPaywallActivityInjectorProvider = injectorFactory(this::injectPregnantPaywallActivity);
    this.vaUserPrivacyActivityInjectorProvider = injectorFactory(this::injectVAUserPrivacyActivity);
    this.landingViewModelInjectorProvider = injectorFactory(this::injectLandingViewModel);
    this.onboardingViewModelInjectorProvider = injectorFactory(this::injectOnboardingViewModel);
    this.onboardingPromotionViewModelInjectorProvider = injectorFactory(this::injectOnboardingPromotionViewModel);
    this.shopPromotionActivityInjectorProvider = injectorFactory(this::injectShopPromotionActivity);
    this.primeGdprActivityInjectorProvider = injectorFactory(this::injectGdprGDPRActivity);
    this.prnActivityInjectorProvider = injectorFactory(this::injectPRNActivity);
    // These three use an untyped no-op injector, so instances of those classes receive nothing.
    this.summaryListViewModelInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.pumpingEditActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.paywall2ActivityInjectorProvider = injectorFactory(MembersInjectors.noOp());
    this.mainActivityInjectorProvider = injectorFactory(mainActivityMembersInjector);
    this.limitedHomeActivityInjectorProvider = injectorFactory(this::injectLimitedHomeActivity);
    // These statements make each second-named field point at the injector already held by its
    // first name.
    this.followButtonMembersInjector2 = followButtonMembersInjector;
    this.blockButtonMembersInjector2 = blockButtonMembersInjector;
    this.userListAdapterMembersInjector2 = userListAdapterMembersInjector;
    this.groupItemViewHolderMembersInjector2 = groupItemViewHolderMembersInjector;
    this.profileEditorActivityMembersInjector2 = profileEditorActivityMembersInjector;
    this.groupListFragmentMembersInjector2 = groupListFragmentMembersInjector;
    this.videoCreatorActivityMembersInjector2 = videoCreatorActivityMembersInjector;
    // Sets the IAppInfo forwarder's target now that the real provider exists. Earlier captures of
    // the forwarder resolve through it from here on.
    DelegateFactory.setDelegate(iAppInfoDelegateProvider, iAppInfoProvider);
    // Sets the OkHttpClient forwarder, so the group service and partial rest adapter reach the
    // shared client. Before this statement their get() could not.
    DelegateFactory.setDelegate(okHttpClientDelegateProvider, okHttpClientProvider);
  }

  /**
   * Entry point for building the component. Both Builder setters must be called before build().
   */
  public static Builder builder() {
    return new Builder();
  }


  /**
   * Not an interface override. Each call returns whatever iapAgent_Factory_Factory produces.
   */
  public IapAgent.Factory iapAgentFactory() {
    return iapAgentFactoryProvider.get();
  }

  @Override
  public GroupService groupService() {
    // Goes through the GroupService factory, which uses the OkHttpClient forwarder. It can only be
    // called once the constructor has finished.
    return groupServiceProvider.get();
  }

  @Override
  public IapApi iapApi() {
    // The provider is cached, so every call returns the same IapApi.
    return iapApiProvider.get();
  }

  @Override
  public UserInfoForSwerve userInfoForSwerve() {
    // Not cached, so caching depends on the Swerve factory.
    return userInfoForSwerveProvider.get();
  }

  @Override
  public BuildConfigInfo buildConfigInfo() {
    // Reads the SwerveModule build config factory.
    return buildConfigInfoProvider.get();
  }

  @Override
  public LinkDispatcherIntentFactory deepLinkRouter() {
    // Returns the LinkDispatcherIntentFactory binding from AppModule.
    return linkDispatcherIntentFactoryProvider.get();
  }


  /**
   * The returned provider always hands out the same factory. That factory's create ignores its
   * argument and returns an injector whose inject calls membersInjector.injectMembers on the
   * instance it receives. For example, injecting a GDPRActivity runs injectGDPRActivity on that
   * activity.
   */
  private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(MembersInjector<T> membersInjector) {
    AndroidInjector.Factory<T> factory = instance -> membersInjector::injectMembers;
    return () -> factory;
  }

  /**
   * Builds a forwarder and points it at the given provider at once. Its get() therefore behaves
   * like the provider it wraps.
   */
  private static <T> DelegateFactory<T> delegate(Provider<T> provider) {
    DelegateFactory<T> factory = new DelegateFactory<>();
    DelegateFactory.setDelegate(factory, provider);
    return factory;
  }

  /**
   * Collects the two builder inputs. build() refuses to run until both are set.
   */
  public static final class Builder {
    private BabyApplication application;

    private CoroutineScope coroutineScope;

    private Builder() {
    }

    public Builder application(BabyApplication application) {
      // checkNotNull throws on null here, so a null application fails at the setter rather than at
      // build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder coroutineScope(CoroutineScope coroutineScope) {
      // The scope is non-null by the same check. It is wrapped and passed into AppModule when the
      // component is built.
      this.coroutineScope = Preconditions.checkNotNull(coroutineScope);
      return this;
    }

    public AppComponent build() {
      // Throws if either setter was never called, naming the missing type.
      Preconditions.checkBuilderRequirement(application, BabyApplication.class);
      Preconditions.checkBuilderRequirement(coroutineScope, CoroutineScope.class);
      return new DaggerAppComponent(application, coroutineScope);
    }
  }


  /**
   * An inner class, so each builder and the subcomponent it builds read this component's
   * providers.
   */
  private final class WorkerSubComponentBuilder implements WorkerSubComponent.Builder {
    private WorkerParameters workerParameters;

    @Override
    public WorkerSubComponent.Builder setWorkerParameters(WorkerParameters workerParameters) {
      // Null parameters are rejected at the setter.
      this.workerParameters = Preconditions.checkNotNull(workerParameters);
      return this;
    }

    @Override
    public WorkerSubComponent build() {
      // build() fails if setWorkerParameters was never called, so every subcomponent has its
      // parameters.
      Preconditions.checkBuilderRequirement(workerParameters, WorkerParameters.class);
      return new WorkerSubComponentImpl(workerParameters);
    }
  }

  /**
   * Builds the app's workers for one WorkerParameters.
   */
  public final class WorkerSubComponentImpl implements WorkerSubComponent {
    /**
     * Each worker class is paired with a provider in the field after it. Each subcomponent carries
     * its own parameters.
     */
    public final Class<LoggingJob> firstWorkerClass = LoggingJob.class;

    public final Provider<LoggingJob> firstWorkerProvider;

    public final Class<RegistrationJob> secondWorkerClass = RegistrationJob.class;

    public final Provider<RegistrationJob> secondWorkerProvider;

    public final Class<SyncJob> thirdWorkerClass = SyncJob.class;

    public final Provider<SyncJob> thirdWorkerProvider;

    public final Class<UploadPhotoJob> fourthWorkerClass = UploadPhotoJob.class;

    public final Provider<UploadPhotoJob> fourthWorkerProvider;

    /**
     * The parameters are wrapped once so the worker factories can read them as a provider.
     */
    private WorkerSubComponentImpl(WorkerParameters workerParameters) {
      InstanceFactory<WorkerParameters> workerParametersProvider =
          (InstanceFactory<WorkerParameters>) InstanceFactory.create(workerParameters);
      // LoggingJob and RegistrationJob come from their factories, given the application, the
      // wrapped parameters and shared outer providers.
      this.firstWorkerProvider = new LoggingJob_Factory(applicationFactory, workerParametersProvider, loggerManagerProvider);
      this.secondWorkerProvider = new RegistrationJob_Factory(applicationFactory, workerParametersProvider, babyAccountManagerProvider, localClient_Factory);
      // Each get() builds a new SyncJob from the captured WorkerParameters and the outer cached
      // services.
      this.thirdWorkerProvider = () -> new SyncJob(contextProvider.get(), workerParameters, babyAccountManagerProvider.get(), synchronizerProvider.get(), bundleManagerProvider.get(), rnPubSubProvider.get(), dfpAdsManagerProvider.get());
      // Each get() builds a new UploadPhotoJob from the captured WorkerParameters and the outer
      // providers.
      this.fourthWorkerProvider = () -> new UploadPhotoJob(contextProvider.get(), workerParameters, dbModelProvider.get(), userAPIProvider.get(), localClientProvider.get(), pusherProvider.get(), photoStoreProvider.get());
    }
  }

  /**
   * Builds a new map on every call, though only the cached ViewModelFactory calls it, once.
   * Guava's builder rejects null values and duplicate keys. A provider field still unassigned when
   * this runs, or a class listed twice, makes it throw.
   */
  @SuppressWarnings("unchecked")
  private ImmutableMap<Class<? extends ViewModel>, Provider<ViewModel>> viewModels() {
    // The double cast widens each typed provider to Provider<ViewModel>. The newhome ViewModel
    // provider is created here, at map build time, not held in a field.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builder()
        .put(HomeTabViewModel.class, (Provider<ViewModel>) (Provider<?>) homeTabViewModelProvider)
        .put(com.weldetra.android.baby.ui.newhome.ViewModel.class, (Provider<ViewModel>) (Provider<?>) com.weldetra.android.baby.ui.newhome.ViewModel_Factory.create(applicationProvider, timeLinePageLoaderProvider, localClientProvider, babyLogHelperProvider, babyReaderProvider, localPrefsProvider, localUserPrefProvider, userPlanManagerProvider))
        .put(ResourceTabViewModel.class, (Provider<ViewModel>) (Provider<?>) resourceTabViewModelProvider)
        .put(SolidAnalysisViewModel.class, (Provider<ViewModel>) (Provider<?>) solidAnalysisViewModelProvider)
        .put(TeethingViewModel.class, (Provider<ViewModel>) (Provider<?>) teethingViewModelProvider)
        .put(WeeklyReportViewModel.class, (Provider<ViewModel>) (Provider<?>) weeklyReportViewModelProvider)
        .put(ComparativeDataViewModel.class, (Provider<ViewModel>) (Provider<?>) comparativeDataViewModelProvider)
        .put(DailyAnalysisViewModel.class, (Provider<ViewModel>) (Provider<?>) dailyAnalysisViewModelProvider)
        .put(ForecastViewModel.class, (Provider<ViewModel>) (Provider<?>) forecastViewModelProvider)
        .put(HomeAppBarViewModel.class, (Provider<ViewModel>) (Provider<?>) homeAppBarViewModelProvider)
        .put(InsightViewModel.class, (Provider<ViewModel>) (Provider<?>) insightViewModelProvider)
        .put(MonthlyAnalysisViewModel.class, (Provider<ViewModel>) (Provider<?>) monthlyAnalysisViewModelProvider)
        .put(NewInsightPopupViewModel.class, (Provider<ViewModel>) (Provider<?>) newInsightPopupViewModelProvider)
        .put(SolidFeedViewModel.class, (Provider<ViewModel>) (Provider<?>) solidFeedViewModelProvider)
        .put(TMLViewModel.class, (Provider<ViewModel>) (Provider<?>) tmlViewModelProvider)
        .put(TimeLineTabViewModel.class, (Provider<ViewModel>) (Provider<?>) timeLineTabViewModelProvider)
        .put(WeeklyAnalysisViewModel.class, (Provider<ViewModel>) (Provider<?>) weeklyAnalysisViewModelProvider)
        .put(ChooseIngredientViewModel.class, (Provider<ViewModel>) (Provider<?>) chooseIngredientViewModelProvider)
        .put(GrowthDataListViewModel.class, (Provider<ViewModel>) (Provider<?>) growthDataListViewModelProvider)
        .put(AnalysisTabViewModel.class, (Provider<ViewModel>) (Provider<?>) analysisTabViewModelProvider)
        .put(ForecastTimelineViewModel.class, (Provider<ViewModel>) (Provider<?>) forecastTimelineViewModelProvider)
        .build();
  }

  /**
   * Builds a new members injector on each call, unlike the methods below, which reuse one held in
   * a field.
   */
  public void inject(com.weldetra.android.baby.ui.home.SwitchBabyDialogFragment instance) {
    com.weldetra.android.baby.ui.home.SwitchBabyDialogFragment_MembersInjector.create(babyAccountManagerProvider, localClientProvider, contextProvider).injectMembers(instance);
  }

  /**
   * Each public inject method passes the instance to the injector built for that class in the
   * constructor.
   */
  public void inject(BookmarkTopicActivity instance) {
    bookmarkTopicActivityMembersInjector.injectMembers(instance);
  }
  public void inject(ExploreActivity instance) {
    exploreActivityMembersInjector.injectMembers(instance);
  }
  public void inject(GroupDetailFragment instance) {
    groupDetailFragmentMembersInjector.injectMembers(instance);
  }
  public void inject(GroupDiscoverFragment instance) {
    groupDiscoverFragmentMembersInjector.injectMembers(instance);
  }
  public void inject(MyGroupsActivity instance) {
    myGroupsActivityMembersInjector.injectMembers(instance);
  }
  public void inject(PhotoTopicImageSourceChooserActivity instance) {
    photoTopicImageSourceChooserActivityMembersInjector.injectMembers(instance);
  }
  public void inject(RecommendedGroupArraysFragment instance) {
    recommendedGroupArraysFragmentMembersInjector.injectMembers(instance);
  }
  public void inject(ReplyCreatorActivity instance) {
    replyCreatorActivityMembersInjector.injectMembers(instance);
  }
  public void inject(ReplyDetailActivity instance) {
    replyDetailActivityMembersInjector.injectMembers(instance);
  }
  public void inject(ReplyViewHolder instance) {
    replyViewHolderMembersInjector.injectMembers(instance);
  }
  public void inject(TopicCreatorActivity instance) {
    topicCreatorActivityMembersInjector.injectMembers(instance);
  }
  public void inject(TopicDetailActivity instance) {
    topicDetailActivityMembersInjector.injectMembers(instance);
  }
  public void inject(TopicItemViewHolder instance) {
    topicItemViewHolderMembersInjector.injectMembers(instance);
  }
  public void inject(DiscoverExploreBannerView instance) {
    discoverExploreBannerViewMembersInjector.injectMembers(instance);
  }
  public void inject(LikeView instance) {
    likeViewMembersInjector.injectMembers(instance);
  }
  public void inject(PremiumAuthorProfileView instance) {
    premiumAuthorProfileViewMembersInjector.injectMembers(instance);
  }
  public void inject(ProfileDispatchActivity instance) {
    profileDispatchActivityMembersInjector.injectMembers(instance);
  }
  public void inject(ProfileFeedsReplyViewHolder instance) {
    profileFeedsReplyViewHolderMembersInjector.injectMembers(instance);
  }
  public void inject(UserProfileActivity instance) {
    userProfileActivityMembersInjector.injectMembers(instance);
  }
  public void inject(UserProfilePremiumActivity instance) {
    userProfilePremiumActivityMembersInjector.injectMembers(instance);
  }
  public void inject(SearchedCommentItemViewHolder instance) {
    searchedCommentItemViewHolderMembersInjector.injectMembers(instance);
  }
  public void inject(PurchasStrategy instance) {
    purchasStrategyMembersInjector.injectMembers(instance);
  }
  /**
   * SyncAdapter receives the synchronizer, account manager and context.
   */
  public void inject(SyncAdapter instance) {
    syncAdapterMembersInjector.injectMembers(instance);
  }
  public void inject(LoggingService instance) {
    loggingServiceMembersInjector.injectMembers(instance);
  }
  public void inject(RegistrationService instance) {
    registrationServiceMembersInjector.injectMembers(instance);
  }
  /**
   * Uses the injector built once in the constructor with the nested timer and notification
   * factories.
   */
  public void inject(TimerNotificationService instance) {
    timerNotificationServiceMembersInjector.injectMembers(instance);
  }
  /**
   * The private inject methods below set fields directly from providers. Each get() follows that
   * provider's caching rule, so cached services are shared and lambda-built objects are fresh.
   */
  private void injectGDPRActivity(GDPRActivity instance) {
    instance.gdprApi = gdprApiProvider.get();
  }
  /**
   * Both premium button view models receive a PremiumFlow and the cached plan manager.
   */
  private void injectPremiumPriceButtonViewModel(PremiumPriceButtonViewModel instance) {
    instance.premiumFlow = premiumFlowProvider.get();
    instance.rnUserPlanManager = userPlanManagerProvider.get();
  }
  private void injectPremiumPriceButtonCouponViewModel(PremiumPriceButtonCouponViewModel instance) {
    instance.premiumFlow = premiumFlowProvider.get();
    instance.rnUserPlanManager = userPlanManagerProvider.get();
  }
  private void injectBlurrImagePopupActivity(BlurrImagePopupActivity instance) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
  private void injectConversationActivity(ConversationActivity instance) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.chatService = chatServiceProvider.get();
    instance.buildInfo = buildInfoProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
  private void injectGlowArticleActivity(GlowArticleActivity instance) {
    instance.groupService = groupServiceProvider.get();
    instance.iapAgentFactory = iapAgentFactoryProvider.get();
  }
  private void injectContactActivity(ContactActivity instance) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.chatService = chatServiceProvider.get();
    instance.buildInfo = buildInfoProvider.get();
  }
  /**
   * pubSub and rnPubSub both come from the cached RNPubSub, so they reference the same object.
   */
  private void injectCommunityHomeRnFragment(CommunityHomeRnFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.rnPubSub = rnPubSubProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
  /**
   * DoubleCheck.lazy defers the handler and group service until first use and then caches each.
   */
  private void injectTopicDetailRnFragment(TopicDetailRnFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
    instance.groupServiceLazy = DoubleCheck.lazy(groupServiceProvider);
  }
  private void injectImageSourceChooser(ImageSourceChooser instance) {
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
  /**
   * The React-hosting activities get the cached React instance provider, the real IAppInfo and the
   * shared pub-sub.
   */
  private void injectRNShellActivity(RNShellActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
  private void injectRNPremiumActivity(RNPremiumActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
  private void injectRNDFPNativeAdRequestView(RNDFPNativeAdRequestView instance) {
    instance.iAppInfo = iAppInfoProvider.get();
  }
  private void injectRNDFPAdsView(RNDFPAdsView instance) {
    instance.iAppInfo = iAppInfoProvider.get();
  }
  private void injectBaseRNFragment(BaseRNFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
  }
  private void injectChooseTopicActivity(ChooseTopicActivity instance) {
    instance.videoApi = videoApiProvider.get();
  }
  /**
   * Same three fields as the other React-hosting activities.
   */
  private void injectVideoListActivity2(VideoListActivity2 instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
  private void injectVideoListFragment(VideoListFragment instance) {
    instance.videoApi = videoApiProvider.get();
    instance.thumbor = thumborProvider.get();
  }
  private void injectDailyMotionVideoListActivity(DailyMotionVideoListActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
  private void injectDailyMotionVideoListViewModel(DailyMotionVideoListViewModel instance) {
    instance.videoApi = videoApiProvider.get();
  }
  private void injectVideoFeedItemHolder(VideoFeedItemHolder instance) {
    instance.userInfo = userInfoProvider.get();
  }
  private void injectIapThankYouActivity(IapThankYouActivity instance) {
    instance.userInfo = userInfoForSwerveProvider.get();
  }
  private void injectMeditationIntroActivity(MeditationIntroActivity instance) {
    instance.thumbor = thumborProvider.get();
  }
  private void injectCategoryActivity(CategoryActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
  }
  /**
   * Receives the ViewModelFactory under its own type, the same object
   * viewModelProviderFactoryProvider returns.
   */
  private void injectGrowthDataListFragment(GrowthDataListFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
  private void injectNewPatternChartActivity(NewPatternChartActivity instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.localClient = localClientProvider.get();
  }
  /**
   * Sets nineteen fields, nearly all from cached providers. tutorialController, localPrefs,
   * babyPref and timeLinePageLoader come from factories that are not cached here.
   */
  private void injectNewHomeActivity(NewHomeActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
    instance.babyInfoManager = babyInfoDataManagerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.syncPrefs = syncPrefsProvider.get();
    instance.dfpAdsManager = dfpAdsManagerProvider.get();
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.tutorialController = tutorialControllerProvider.get();
    instance.iapApi = iapApiProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.insightCache = insightCacheProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
  }
  /**
   * LimitedHomeActivity adds the privacy manager and the Firebase logger to the React fields.
   */
  private void injectLimitedHomeActivity(com.weldetra.android.baby.ui.newhome.LimitedHomeActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.privacyManager = privacyManagerProvider.get();
    instance.firebaseLoggerManager = firebaseLoggerManagerProvider.get();
    instance.nativoAdsManger = babyNativoAdsManagerProvider.get();
  }
  /**
   * viewModelFactory here has the ViewModelProvider.Factory type, backed by the same cached
   * object.
   */
  private void injectNewHomeFragment(NewHomeFragment instance) {
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.tutorialController = tutorialControllerProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.thumbor = thumborProvider.get();
  }
  private void injectTimeLineTabFragment(TimeLineTabFragment instance) {
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
  }
  /**
   * Each TMLFragment gets a TutorialController from an uncached factory.
   */
  private void injectTMLFragment(TMLFragment instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.tutorialController = tutorialControllerProvider.get();
  }
  private void injectArticleLibraryActivity(ArticleLibraryActivity instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * The moment detail screen gets nine collaborators, including the photo store and upload
   * manager.
   */
  private void injectMomentDetailActivity(MomentDetailActivity instance) {
    instance.localClient = localClientProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.thumbor = thumborProvider.get();
    instance.milestoneDataManager = milestoneDataManagerProvider.get();
    instance.photoUploadManager = photoUploadManagerProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.userApi = userAPIProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectTMLCardLogMoment(TMLCardLogMoment instance) {
    instance.thumbor = thumborProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
  private void injectReportOptionActivity(ReportOptionActivity instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.userAPI = userAPIProvider.get();
    // UserPref comes from a lambda, so every ReportOptionActivity holds a new one.
    instance.userPref = userPrefProvider.get();
    instance.babyPref = babyPrefProvider.get();
  }
  /**
   * The React fragments repeat the community home pattern: one pub-sub under two names, plus chat
   * lifecycle and chat manager.
   */
  private void injectRnRecommendFragment(RnRecommendFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.rnPubSub = rnPubSubProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
  private void injectRnWishlistFragment(RnWishlistFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.rnPubSub = rnPubSubProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
  private void injectRnGPTFragment(RnGPTFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.rnPubSub = rnPubSubProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
  private void injectRnShopFragment(RnShopFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.rnPubSub = rnPubSubProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
  private void injectPreloadRnFragment(PreloadRnFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
  }
  private void injectTMLCardLog(TMLCardLog instance) {
    instance.thumbor = thumborProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
  private void injectTMLCardLogSolidV2(TMLCardLogSolidV2 instance) {
    instance.thumbor = thumborProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.solidMenuFactory = solidMenuFactoryProvider.get();
  }
  private void injectTMLCardLogGrowth(TMLCardLogGrowth instance) {
    instance.thumbor = thumborProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
  /**
   * The gallery reads photos through the cached PhotoStore and Thumbor.
   */
  private void injectBabyLogGalleryActivity(BabyLogGalleryActivity instance) {
    instance.photoStore = photoStoreProvider.get();
    instance.thumbor = thumborProvider.get();
  }
  /**
   * The daily, weekly and monthly analysis fragments get the same three collaborators.
   */
  private void injectDailyAnalysisFragment(DailyAnalysisFragment instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  private void injectWeeklyAnalysisFragment(WeeklyAnalysisFragment instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  private void injectMonthlyAnalysisFragment(MonthlyAnalysisFragment instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  /**
   * A new generated injector runs first. The ViewModelFactory is then set, so this value is the
   * one left in place.
   */
  private void injectTutorialHomeActivity(com.weldetra.android.baby.ui.newhome.TutorialHomeActivity instance) {
    new com.weldetra.android.baby.ui.newhome.TutorialHomeActivity_MembersInjector(babyInfoDataManagerProvider, localPrefsProvider, localUserPrefProvider, timeLinePageLoaderProvider, babyReaderProvider).injectMembers(instance);
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
  private void injectAddLogMenuActivity(AddLogMenuActivity instance) {
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
  }
  private void injectWeeklyReportListActivity(WeeklyReportListActivity instance) {
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.userAPI = userAPIProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectWeeklyReportActivity(WeeklyReportActivity instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.userAPI = userAPIProvider.get();
  }
  /**
   * The field name babyInfoDataManger is assigned the cached BabyInfoDataManager.
   */
  private void injectForecastActivity(ForecastActivity instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.babyInfoDataManger = babyInfoDataManagerProvider.get();
    instance.rnUserPlanManager = userPlanManagerProvider.get();
  }
  private void injectForecastTimelineFragment(ForecastTimelineFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  private void injectInsightFragment(InsightFragment instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
  private void injectCustomizeOrderActivity(CustomizeOrderActivity instance) {
    instance.localUserPref = localUserPrefProvider.get();
  }
  private void injectComparativeDataActivity(ComparativeDataActivity instance) {
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.insightsPrefs = insightsPrefsProvider.get();
  }
  private void injectFeedingAnalysisActivity(FeedingAnalysisActivity instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * The solid log builder receives the Gson and SolidMenuFactory instances.
   */
  private void injectTMLLogSolidV2Builder(TMLLogSolidV2Builder instance) {
    instance.gson = gsonProvider.get();
    instance.solidMenuFactory = solidMenuFactoryProvider.get();
  }
  /**
   * The server promo card gets the app coroutine scope from the builder, plus Thumbor and the
   * cached user API.
   */
  private void injectTMLCardServerPromo(TMLCardServerPromo instance) {
    instance.thumbor = thumborProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.appCoroutineScope = coroutineScopeProvider.get();
  }
  /**
   * HomeLogCardsVM receives eleven collaborators. logHelper holds the GrowthLogHelper, and userApi
   * holds the cached UserApiKt.
   */
  private void injectHomeLogCardsVM(HomeLogCardsVM instance) {
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.logHelper = growthLogHelperProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
    instance.milestoneHelper = milestoneHelperProvider.get();
    instance.gson = gsonProvider.get();
    instance.solidMenuFactory = solidMenuFactoryProvider.get();
    instance.userApi = userApiKtProvider.get();
  }
  /**
   * Every TML output builder reads the cached DataCenter. Some also read the cached
   * ComparativeDataCache.
   */
  private void injectTMLForecastOutputBuilder(TMLForecastOutputBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.babyReader = babyReaderProvider.get();
  }
  private void injectTMLGrowthOutputBuilder(TMLGrowthOutputBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.growthLogHelper = growthLogHelperProvider.get();
  }
  private void injectTMLHealthBuilder(TMLHealthBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
  }
  /**
   * The feed, diaper, sleep, activity and symptom insight builders receive the same pair.
   */
  private void injectTMLFeedInsightBuilder(TMLFeedInsightBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
  }
  private void injectTMLDiaperInsightBuilder(TMLDiaperInsightBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
  }
  private void injectTMLSleepInsightBuilder(TMLSleepInsightBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
  }
  private void injectTMLActivityInsightBuilder(TMLActivityInsightBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
  }
  private void injectTMLMilestoneInsightBuilder(TMLMilestoneInsightBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
    instance.milestoneHelper = milestoneHelperProvider.get();
  }
  private void injectTMLSymptomInsightBuilder(TMLSymptomInsightBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.comparativeDataCache = comparativeDataCacheProvider.get();
  }
  private void injectTMLPatternBuilder(TMLPatternBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
  }
  private void injectTMLTeethOutputBuilder(TMLTeethOutputBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
  }
  private void injectTMLTotalOutputBuilder(TMLTotalOutputBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
  }
  private void injectTMLActivityAnalysisBuilder(TMLActivityAnalysisBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
  }
  private void injectTMLSolidAnalysisBuilder(TMLSolidAnalysisBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.solidMenuFactory = solidMenuFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectTMLFeedAnalysisBuilder(TMLFeedAnalysisBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
  }
  /**
   * The question builder adds an Assistant from its uncached factory.
   */
  private void injectTMLQuestionBuilder(TMLQuestionBuilder instance) {
    instance.dataCenter = dataCenterProvider.get();
    instance.assistant = assistantProvider.get();
  }
  private void injectInsightCard(InsightCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.thumbor = thumborProvider.get();
  }
  /**
   * The drawer view model gets seven collaborators, including the Bryo API and the ads manager.
   */
  private void injectDrawerViewModel(DrawerViewModel instance) {
    instance.userPlanManager = userPlanManagerProvider.get();
    instance.logConfManager = logConfManagerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.bryoAPI = bryoAPIProvider.get();
    instance.localClient = localClientProvider.get();
    instance.adsManager = dfpAdsManagerProvider.get();
  }
  /**
   * Adds the real IAppInfo to the usual React fragment fields.
   */
  private void injectRnMessageFragment(RnMessageFragment instance) {
    instance.pubSub = rnPubSubProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.rnPubSub = rnPubSubProvider.get();
    instance.chatManager = chatManagerProvider.get();
    instance.appInfo = iAppInfoProvider.get();
  }
  private void injectPopupDebugActivity(PopupDebugActivity instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  /**
   * PopupContext gathers nine collaborators spanning ads, premium, IAP, popups, tutorial, log
   * config and timeline.
   */
  private void injectPopupContext(PopupContext instance) {
    instance.dfpAdsManager = dfpAdsManagerProvider.get();
    instance.userApi = userApiKtProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
    instance.bryoApi = bryoAPIProvider.get();
    instance.iapApi = iapApiProvider.get();
    instance.popStore = popStoreProvider.get();
    instance.tutorialController = tutorialControllerProvider.get();
    instance.logConfManager = logConfManagerProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
  }
  /**
   * Each fragment gets a new MFAService and a PrivacyManager from its factory.
   */
  private void injectNewPersonalizationConfigFragment(NewPersonalizationConfigFragment instance) {
    instance.mfaService = mfaServiceProvider.get();
    instance.privacyManager = privacyManagerProvider.get();
  }
  /**
   * Sets the same nine fields as the other sign-in and onboarding screens. puller is a new Puller,
   * separate from the one inside the cached BoardingConductor.
   */
  private void injectPaywallActivity(PaywallActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  /**
   * Adds BabyInfoDataManager to the nine shared onboarding fields.
   */
  private void injectChooseOrAddBabyActivity(ChooseOrAddBabyActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  /**
   * The free-trial dialog and the purchase bar each get a PremiumFlow.
   */
  private void injectFreetrialDialogFragment(FreetrialDialogFragment instance) {
    instance.premiumFlow = premiumFlowProvider.get();
  }
  private void injectPremiumPurchaseBar(PremiumPurchaseBar instance) {
    instance.premiumFlow = premiumFlowProvider.get();
  }
  /**
   * Each insight card below receives the cached PremiumFeatureManager, so they all read one
   * premium state.
   */
  private void injectFormulaCard(FormulaCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectPlaytimeCard(PlaytimeCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectDiaperCard(DiaperCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectBreastMilkCard(BreastMilkCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectTummyCard(TummyCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectBathCard(BathCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectMilestonesCard(MilestonesCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectSleepCard(SleepCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectSymptomCard(SymptomCard instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectInsightAdapter(InsightAdapter instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectComparativeFilterItem(ComparativeFilterItem instance) {
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * The nested onboarding view model receives the cached BabyInfoDataManager.
   */
  private void injectOnboardingBabyViewModel(OnboardingBabyPage.OnboardingBabyViewModel instance) {
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
  private void injectWeightInputHelper(WeightInputHelper instance) {
    instance.userApi = userAPIProvider.get();
  }
  private void injectGrowthLogBindingHelper(GrowthLogBindingHelper instance) {
    instance.userApi = userAPIProvider.get();
  }
  /**
   * Same nine onboarding fields, each screen with its own Puller.
   */
  private void injectSignInActivity(SignInActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  /**
   * Adds an InsightHelper and LocalClient to the nine shared onboarding fields.
   */
  private void injectCreateBabyActivity(CreateBabyActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    instance.insightHelper = insightHelperProvider.get();
    instance.localClient = localClientProvider.get();
  }
  private void injectNewAddBabyInfoFragment(NewAddBabyInfoFragment instance) {
    instance.userAPI = userAPIProvider.get();
  }
  private void injectNewSignUpActivity(NewSignUpActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  /**
   * The sign-up view model gets both user API bindings.
   */
  private void injectSignUpViewModel(SignUpViewModel instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
  }
  private void injectUserBirthdayActivity(UserBirthdayActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  private void injectWelcomeActivity(WelcomeActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  private void injectUserPasswordActivity(UserPasswordActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  private void injectLgpActivity(LgpActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  private void injectAgeLimitWarningActivity(AgeLimitWarningActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  /**
   * The popup gets the ViewModelProvider.Factory and the plan manager.
   */
  private void injectNewInsightPopup(NewInsightPopup instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.rnUserPlanManager = userPlanManagerProvider.get();
  }
  /**
   * The breast-feeding log fragment gets LocalClient, the ads manager, preferences, BabyReader and
   * the date and log helpers.
   */
  private void injectFeedingBreastFragment(FeedingBreastFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
  }
  private void injectFeedingBottleFragment(FeedingBottleFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.userApiKt = userApiKtProvider.get();
  }
  /**
   * The solid feed fragment also gets the photo store and Gson for its entries.
   */
  private void injectSolidFeedFragment(SolidFeedFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.gson = gsonProvider.get();
  }
  /**
   * The sleeping log also receives the application context in its context field.
   */
  private void injectSleepingLogActivity(SleepingLogActivity instance) {
    instance.localClient = localClientProvider.get();
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.context = contextProvider.get();
  }
  private void injectDiaperLogActivity(DiaperLogActivity instance) {
    instance.localClient = localClientProvider.get();
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
  }
  /**
   * TimerService gets seven collaborators. userPref is a new UserPref, and recordsManager is the
   * cached TimerRecordsManager.
   */
  private void injectTimerService(TimerService instance) {
    instance.localUserPrefs = localUserPrefProvider.get();
    instance.localClient = localClientProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.userPref = userPrefProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.recordsManager = timerRecordsManagerProvider.get();
  }
  private void injectPumpLogActivity(PumpLogActivity instance) {
    instance.localClient = localClientProvider.get();
    instance.babyNativoAdsManager = babyNativoAdsManagerProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.babyReader = babyReaderProvider.get();
  }
  /**
   * The teething log reads the photo store and premium manager besides the factory.
   */
  private void injectTeethingLogActivity(TeethingLogActivity instance) {
    instance.localClient = localClientProvider.get();
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectTeethingSummaryActivity(TeethingSummaryActivity instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * The tummy, play and bath tracker fragments receive the same five collaborators.
   */
  private void injectTummyActTrackerFragment(TummyActTrackerFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.photoUploadManager = photoUploadManagerProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
  }
  private void injectPlayActTrackerFragment(PlayActTrackerFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.photoUploadManager = photoUploadManagerProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
  }
  private void injectBathActTrackerFragment(BathActTrackerFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.photoUploadManager = photoUploadManagerProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
  }
  /**
   * The solid analysis fragments get the ViewModelFactory and the premium manager.
   */
  private void injectSolidAnalysisWeeklyOrMonthlyFragment(SolidAnalysisWeeklyOrMonthlyFragment instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectSolidAnalysisDailyFragment(SolidAnalysisDailyFragment instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectChooseIngredientActivity(ChooseIngredientActivity instance) {
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.gson = gsonProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * The growth log screen sets helper to the GrowthLogHelper.
   */
  private void injectGrowthLogActivity(GrowthLogActivity instance) {
    instance.localClient = localClientProvider.get();
    instance.helper = growthLogHelperProvider.get();
  }
  /**
   * The special stage page gets context, config, BabyReader, helper and MilestoneLogic.
   */
  private void injectSpecialStagePage(SpecialStagePage instance) {
    instance.context = contextProvider.get();
    instance.config = milestoneConfigProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.helper = milestoneHelperProvider.get();
    instance.logic = milestoneLogicProvider.get();
  }
  /**
   * Milestone creation reads the photo store, LocalClient, the user API and the milestone helper.
   */
  private void injectCreationActivity(CreationActivity instance) {
    instance.photoStore = photoStoreProvider.get();
    instance.context = contextProvider.get();
    instance.localClient = localClientProvider.get();
    instance.userApi = userAPIProvider.get();
    instance.milestoneHelper = milestoneHelperProvider.get();
  }
  /**
   * Adds PopStore to the nine shared onboarding fields.
   */
  private void injectRootActivity(RootActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
    instance.popStore = popStoreProvider.get();
  }
  /**
   * The link dispatcher gets the community dispatcher, the account manager, the log API, the
   * timeline loader and the premium manager.
   */
  private void injectLinkDispatcher(LinkDispatcher instance) {
    instance.communityLinkDispatcher = communityLinkDispatcherProvider.get();
    instance.accountManager = babyAccountManagerProvider.get();
    instance.logAPI = logAPIProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * ProfileFragment gets sixteen fields, including user info and the account-missing handler from
   * the community bindings.
   */
  private void injectProfileFragment(ProfileFragment instance) {
    instance.rnUserPlanManager = userPlanManagerProvider.get();
    instance.viewModelFactory = viewModelProviderFactoryProvider.get();
    instance.adsManager = dfpAdsManagerProvider.get();
    instance.localClient = localClientProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.syncPrefs = syncPrefsProvider.get();
    instance.userApi = userAPIProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.photoApi = photoAPIProvider.get();
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    instance.appContext = contextProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.cardHelperFactory = profileCardHelperFactoryProvider.get();
  }
  private void injectDebugActivity(DebugActivity instance) {
    instance.userApi = userAPIProvider.get();
  }
  /**
   * The quick-log card gets BabyInfoDataManager and the plan manager.
   */
  private void injectQuickLogCard(QuickLogCard instance) {
    instance.babyInfoManager = babyInfoDataManagerProvider.get();
    instance.rnUserPlanManager = userPlanManagerProvider.get();
  }
  /**
   * The four widget configuration activities receive BabyReader and the premium manager.
   */
  private void injectBreastPumpConfigurationActivity(BreastPumpConfigurationActivity instance) {
    instance.babyReader = babyReaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectOneTapConfigurationActivity(OneTapConfigurationActivity instance) {
    instance.babyReader = babyReaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectQuickLogLConfigurationActivity(QuickLogLConfigurationActivity instance) {
    instance.babyReader = babyReaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  private void injectQuickLogSConfigurationActivity(QuickLogSConfigurationActivity instance) {
    instance.babyReader = babyReaderProvider.get();
    instance.premiumFeatureManager = premiumFeatureManagerProvider.get();
  }
  /**
   * The manual pump log sets userApi to the cached UserApiKt.
   */
  private void injectPumpManualLogFragment(PumpManualLogFragment instance) {
    instance.localClient = localClientProvider.get();
    instance.userApi = userApiKtProvider.get();
  }
  /**
   * Same nine onboarding fields as the other landing screens.
   */
  private void injectNewOnboardingFlowActivity(NewOnboardingFlowActivity instance) {
    instance.userAPI = userAPIProvider.get();
    instance.userApiKt = userApiKtProvider.get();
    instance.puller = pullerProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.babyPref = babyPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.conductor = boardingConductorProvider.get();
    instance.gdprApi = gdprApiProvider.get();
  }
  /**
   * Landing and onboarding activities add the onboarding manager, impl and store to the React
   * fields.
   */
  private void injectLandingActivity(LandingActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
    instance.manager = onboardingManagerProvider.get();
    instance.onboardingImpl = onboardingImplProvider.get();
    instance.onboardingStore = onboardingStoreProvider.get();
  }
  private void injectOnboardingActivity(OnboardingActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
    instance.manager = onboardingManagerProvider.get();
    instance.onboardingImpl = onboardingImplProvider.get();
    instance.onboardingStore = onboardingStoreProvider.get();
  }
  /**
   * The free-trial activity gets the onboarding manager and impl.
   */
  private void injectFreeTrialActivity(FreeTrialActivity instance) {
    instance.manager = onboardingManagerProvider.get();
    instance.onboardingImpl = onboardingImplProvider.get();
  }
  /**
   * This is the prime onboarding PaywallActivity, not the landing one imported at the top. It gets
   * only the manager.
   */
  private void injectOnboardingPaywallActivity(com.weldetra.android.prime.onboarding.PaywallActivity instance) {
    instance.manager = onboardingManagerProvider.get();
  }
  private void injectPregnantFreeTrialActivity(PregnantFreeTrialActivity instance) {
    instance.manager = onboardingManagerProvider.get();
    instance.onboardingImpl = onboardingImplProvider.get();
  }
  /**
   * The pregnant paywall stores the manager in a field named onboardingManager.
   */
  private void injectPregnantPaywallActivity(PregnantPaywallActivity instance) {
    instance.onboardingManager = onboardingManagerProvider.get();
  }
  /**
   * The privacy screen reads the Bryo API and the GlobLocalStore.
   */
  private void injectVAUserPrivacyActivity(VAUserPrivacyActivity instance) {
    instance.baseBryoAPI = baseBryoAPIProvider.get();
    instance.globLocalStore = globLocalStoreProvider.get();
  }
  /**
   * The landing view model gets seven collaborators, including the cached UserService and the Bryo
   * API built on a derived OkHttpClient builder.
   */
  private void injectLandingViewModel(LandingViewModel instance) {
    instance.onboardingImpl = onboardingImplProvider.get();
    instance.manager = onboardingManagerProvider.get();
    instance.userService = userServiceProvider.get();
    instance.baseBryoAPI = baseBryoAPIProvider.get();
    instance.bryoApi = bryoApiProvider.get();
    instance.globLocalStore = globLocalStoreProvider.get();
    instance.onboardingStore = onboardingStoreProvider.get();
  }
  /**
   * The onboarding view model adds the IAP agent factory to the landing view model's set.
   */
  private void injectOnboardingViewModel(OnboardingViewModel instance) {
    instance.onboardingImpl = onboardingImplProvider.get();
    instance.manager = onboardingManagerProvider.get();
    instance.onboardingStore = onboardingStoreProvider.get();
    instance.userService = userServiceProvider.get();
    instance.bryoApi = bryoApiProvider.get();
    instance.baseBryoAPI = baseBryoAPIProvider.get();
    instance.globLocalStore = globLocalStoreProvider.get();
    instance.iapAgentFactory = iapAgentFactoryProvider.get();
  }
  /**
   * The promotion view model gets the forum API.
   */
  private void injectOnboardingPromotionViewModel(OnboardingPromotionViewModel instance) {
    instance.forumApi = baseForumAPIProvider.get();
  }
  /**
   * ShopPromotionActivity stores the cached UserService in its userApi field.
   */
  private void injectShopPromotionActivity(ShopPromotionActivity instance) {
    instance.userApi = userServiceProvider.get();
    instance.onboardingStore = onboardingStoreProvider.get();
  }
  /**
   * This is the prime.gdpr GDPRActivity, a different class from the one injectGDPRActivity
   * handles. It gets a new GDPRHelperImpl.
   */
  private void injectGdprGDPRActivity(com.weldetra.android.prime.gdpr.GDPRActivity instance) {
    instance.gdprHelper = gdprHelperProvider.get();
    instance.globLocalStore = globLocalStoreProvider.get();
  }
  /**
   * PRNActivity gets the same three React fields as the other React-hosting activities.
   */
  private void injectPRNActivity(PRNActivity instance) {
    instance.reactInstanceManagerProvider = reactInstanceManagerProviderProvider.get();
    instance.appInfo = iAppInfoProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
}
