/*
 * Starts the app process: onCreate builds the application-wide Dagger component, copies a handful
 * of its objects into fields, and builds the class-to-injector table that dagger.android uses when
 * activities, fragments, views, receivers and view models inject themselves. The same component
 * object is returned by the four component-provider getters and by the companion lookup. After
 * that, onCreate sets up the purchase module and restores purchases, runs the ad SDK setup calls,
 * routes analytics events to a dedicated background thread, replaces all Timber trees with one
 * that forwards warnings and errors to Crashlytics, and configures Fresco, React Native networking
 * and SoLoader. Every lateinit field is assigned only in onCreate, so nothing may read them, or
 * ask for the component, before onCreate has run.
 */
package com.weldetra.android.baby.base

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.valtator.Nimbus
import com.valtator.internal.b
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.react.modules.network.OkHttpClientFactory
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ReactCookieJarContainer
import com.facebook.soloader.SoLoader
import com.weldetra.android.baby.di.BabyWorkerFactory
import com.weldetra.android.baby.di.DaggerAppComponent
import com.weldetra.android.baby.log.FirebaseLoggerManager
import com.weldetra.android.baby.log.LoggerManager
import com.weldetra.android.baby.popup.FreetrialDialogFragment
import com.weldetra.android.baby.popup.LogLimitationRemindDialogFragment
import com.weldetra.android.baby.popup.PopupContext
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.article.CategoryActivity
import com.weldetra.android.baby.ui.article.ChapterActivity
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.chart.GrowthChartFragment
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.baby.ui.chart.GrowthLogBindingHelper
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingBottleFragment
import com.weldetra.android.baby.ui.dailyLog.FeedingBreastFragment
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.MedicineActivity
import com.weldetra.android.baby.ui.dailyLog.NoteActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SymptomsActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.MonthlyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.BathActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.TummyActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisDailyFragment
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisWeeklyOrMonthlyFragment
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingSummaryActivity
import com.weldetra.android.baby.ui.dailyLog.widget.DiaperLogActAdsView
import com.weldetra.android.baby.ui.dailyLog.widget.FeedingLogActAdsView
import com.weldetra.android.baby.ui.dailyLog.widget.LogAllActAdsView
import com.weldetra.android.baby.ui.dailyLog.widget.PumpingLogActAdsView
import com.weldetra.android.baby.ui.dailyLog.widget.SleepingLogActAdsView
import com.weldetra.android.baby.ui.debug.DebugActivity
import com.weldetra.android.baby.ui.debug.PopupDebugActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisViewModel
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.baby.ui.growth.GrowthDataListFragment
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel
import com.weldetra.android.baby.ui.homeredesign.HomeLogCardsVM
import com.weldetra.android.baby.ui.insight.InsightAdapter
import com.weldetra.android.baby.ui.insight.InsightCard
import com.weldetra.android.baby.ui.insight.InsightFragment
import com.weldetra.android.baby.ui.insight.cards.BathCard
import com.weldetra.android.baby.ui.insight.cards.BreastMilkCard
import com.weldetra.android.baby.ui.insight.cards.DiaperCard
import com.weldetra.android.baby.ui.insight.cards.FormulaCard
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard
import com.weldetra.android.baby.ui.insight.cards.PlaytimeCard
import com.weldetra.android.baby.ui.insight.cards.SleepCard
import com.weldetra.android.baby.ui.insight.cards.SymptomCard
import com.weldetra.android.baby.ui.insight.cards.TummyCard
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilterItem
import com.weldetra.android.baby.ui.landing.ChooseOrAddBabyActivity
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.landing.LgpActivity
import com.weldetra.android.baby.ui.landing.PaywallActivity
import com.weldetra.android.baby.ui.landing.SignInActivity
import com.weldetra.android.baby.ui.landing.UserBirthdayActivity
import com.weldetra.android.baby.ui.landing.UserPasswordActivity
import com.weldetra.android.baby.ui.landing.WelcomeActivity
import com.weldetra.android.baby.ui.milestone.CreationActivity
import com.weldetra.android.baby.ui.milestone.GalleryActivity
import com.weldetra.android.baby.ui.milestone.MilestoneActivity
import com.weldetra.android.baby.ui.milestone.ShareActivity
import com.weldetra.android.baby.ui.milestone.SpecialStagePage
import com.weldetra.android.baby.ui.milestone.StagePage
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.NewHomeFragment
import com.weldetra.android.baby.ui.newhome.NewInsightPopup
import com.weldetra.android.baby.ui.newhome.NoteDetailActivity
import com.weldetra.android.baby.ui.newhome.OnboardingBabyPage
import com.weldetra.android.baby.ui.newhome.RnGPTFragment
import com.weldetra.android.baby.ui.newhome.RnMessageFragment
import com.weldetra.android.baby.ui.newhome.RnRecommendFragment
import com.weldetra.android.baby.ui.newhome.RnShopFragment
import com.weldetra.android.baby.ui.newhome.RnWishlistFragment
import com.weldetra.android.baby.ui.newhome.TutorialController
import com.weldetra.android.baby.ui.newhome.cards.EnterGrowthCard
import com.weldetra.android.baby.ui.newhome.cards.InsightAdCard
import com.weldetra.android.baby.ui.newhome.cards.NotificationAdCard
import com.weldetra.android.baby.ui.newhome.cards.PremiumPurchaseBar
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.CustomizeOrderActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationModelView
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment
import com.weldetra.android.baby.ui.newhome.tabs.TimeLineTabFragment
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogSolidV2Builder
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardAds
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogGrowth
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogMoment
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogSolidV2
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardServerPromo
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLActivityAnalysisBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLActivityInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLDiaperInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLFeedAnalysisBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLFeedInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLForecastOutputBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLGrowthOutputBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLHealthBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLMilestoneInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLPatternBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLQuestionBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSleepInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSolidAnalysisBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSymptomInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLTeethOutputBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLTotalOutputBuilder
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newsignup.AgeLimitWarningActivity
import com.weldetra.android.baby.ui.newsignup.NewAddBabyInfoFragment
import com.weldetra.android.baby.ui.newsignup.NewSignUpActivity
import com.weldetra.android.baby.ui.newsignup.SignUpViewModel
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.baby.ui.profile.ArticleLibraryActivity
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment
import com.weldetra.android.baby.ui.profile.BabyProfileActivity
import com.weldetra.android.baby.ui.profile.InviteCaregiverDialogFragment
import com.weldetra.android.baby.ui.profile.NewPersonalizationConfigFragment
import com.weldetra.android.baby.ui.profile.ProfileAdView
import com.weldetra.android.baby.ui.profile.ProfileFragment
import com.weldetra.android.baby.ui.profile.WeightInputHelper
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.report.WeeklyReportActivity
import com.weldetra.android.baby.ui.report.WeeklyReportListActivity
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel
import com.weldetra.android.baby.ui.widget.BigNumberTextView
import com.weldetra.android.baby.ui.widget.SquareImageView
import com.weldetra.android.baby.ui.widget.WeekPicker
import com.weldetra.android.baby.util.DeviceUtil
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity
import com.weldetra.android.blurr.chat.ui.contact.ContactActivity
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity
import com.weldetra.android.blurr.chat.ui.message.BlurrImagePopupActivity
import com.weldetra.android.blurr.chat.ui.message.MessageActivity
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.DebugPremiumStatus
import com.weldetra.android.freeway.di.FreewayComponent
import com.weldetra.android.freeway.di.FreewayComponentProvider
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.freeway.rn.BaseRNActivity
import com.weldetra.android.freeway.rn.BaseRNFragment
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.freeway.rn.ads.RNDFPAdsView
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView
import com.weldetra.android.meditation.MTSessionCompleteActivity
import com.weldetra.android.meditation.MeditationIntroActivity
import com.weldetra.android.meditation.MeditationViewModel
import com.weldetra.android.prima.di.PrimaComponent
import com.weldetra.android.prima.di.PrimaComponentProvider
import com.weldetra.android.prima.gdpr.GDPRActivity
import com.weldetra.android.prime.base.PrimeBaseActivity
import com.weldetra.android.prime.community.di.CommunityComponent
import com.weldetra.android.prime.community.di.CommunityComponentProvider
import com.weldetra.android.prime.community.rn.CommunityHomeRnFragment
import com.weldetra.android.prime.community.rn.TopicDetailRnFragment
import com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity
import com.weldetra.android.prime.community.ui.GroupCreatorActivity
import com.weldetra.android.prime.community.ui.GroupItemViewHolder
import com.weldetra.android.prime.community.ui.UserListFragment
import com.weldetra.android.prime.community.ui.customizeview.BlockButton
import com.weldetra.android.prime.community.ui.customizeview.FollowButton
import com.weldetra.android.prime.community.ui.customizeview.VotesView
import com.weldetra.android.prime.community.ui.widget.ImageSourceChooser
import com.weldetra.android.prime.healthlib.GlowArticleActivity
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity
import com.weldetra.android.prime.mfa.ui.MFACheckActivity
import com.weldetra.android.prime.mfa.ui.MFAConfirmActivity
import com.weldetra.android.prime.onboarding.PreloadRnFragment
import com.weldetra.android.prime.security.SecurityCheck
import com.weldetra.android.prime.sticker.PackPickerView
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity
import com.weldetra.android.prime.ui.widget.AgeLimitView
import com.weldetra.android.prime.ui.widget.TopicShareSheet
import com.weldetra.android.prime.ui.widget.VerifyCodeView
import com.weldetra.android.swerve.BasePricingActivity
import com.weldetra.android.swerve.IapThankYouActivity
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.swerve.di.SwerveComponent
import com.weldetra.android.swerve.di.SwerveComponentProvider
import com.weldetra.android.swerve.widget.PremiumStatusView
import com.weldetra.android.trion.utils.RequestUtils
import com.weldetra.android.trion.widget.HomeAdsCard
import com.weldetra.android.video.ChooseGroupActivity
import com.weldetra.android.video.ChooseTopicActivity
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.dailymotion.DailyMotionVideoListViewModel
import com.weldetra.android.video.videolist.VideoFeedItemHolder
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.android.video.videolist.VideoListFragment
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import dagger.Lazy
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import dagger.internal.DoubleCheck
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import net.sydalor.sdk.ntvmanager.NtvManagerImpl
import net.sydalor.sdk.ntvmanager.NtvManagerInternalImpl
import net.sydalor.sdk.ntvutils.NtvAppSettings
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Extends AppOpenAdApplication, whose onCreate runs in the middle of this class's onCreate, after
 * the component and the two inherited fields are set. HasAndroidInjector lets dagger.android reach
 * the injector table through the application, and Configuration.Provider makes WorkManager take
 * its configuration, with the injected worker factory, from getWorkManagerConfiguration when it
 * asks the application for one.
 */
class BabyApplication : AppOpenAdApplication(), HasAndroidInjector, Configuration.Provider,
    CommunityComponentProvider, SwerveComponentProvider, PrimaComponentProvider, FreewayComponentProvider {

  /**
   * Taken from the component in onCreate and also handed to Swerve.userPlanManager, so both refer
   * to the same instance.
   */
  lateinit var rnUserPlanManager: RNUserPlanManager
  /**
   * Receives every Blaster event as the event name plus the parameter map serialized to JSON; it
   * is called only on the log thread.
   */
  lateinit var loggerManager: LoggerManager
  /**
   * Receives the same Blaster events as loggerManager, but with the raw parameter map, in the same
   * runnable on the log thread and right after loggerManager.
   */
  lateinit var firebaseLoggerManager: FirebaseLoggerManager
  /**
   * Read only by getWorkManagerConfiguration; if WorkManager asks for its configuration before
   * onCreate assigns this, the read throws UninitializedPropertyAccessException.
   */
  lateinit var workerFactory: BabyWorkerFactory
  /**
   * Wraps the component's provider so the SecurityCheck is created on the first get() and the same
   * instance is returned afterwards; that first get() happens at the end of onCreate.
   */
  lateinit var securityCheckLazy: Lazy<SecurityCheck>
  /**
   * Used once in onCreate to create the purchase agent that restores purchases; the agent itself
   * is a local and is not stored.
   */
  lateinit var iapAgentFactory: IapAgent.Factory
  /**
   * Holds the table built in onCreate; androidInjector() returns it, so an injection request that
   * arrives before onCreate fails with UninitializedPropertyAccessException.
   */
  lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>
  /**
   * Read by the companion get() and by the four interface getters; being lateinit, any of them
   * called before onCreate assigns it throws UninitializedPropertyAccessException.
   */
  lateinit var component: DaggerAppComponent

  /**
   * dagger.android calls this through HasAndroidInjector when a class injects itself via the
   * application. Lookup uses the exact runtime class of the object being injected, so a class with
   * no entry in the table built in onCreate fails with IllegalArgumentException instead of being
   * injected.
   */
  override fun androidInjector() = dispatchingAndroidInjector

  /**
   * Each of the four getters returns the same component; the assignments compile only because
   * DaggerAppComponent is a subtype of CommunityComponent, SwerveComponent, PrimaComponent and
   * FreewayComponent.
   */
  override fun getCommunityComponent(): CommunityComponent = component

  override fun getSwerveComponent(): SwerveComponent = component

  override fun primaComponent(): PrimaComponent = component

  override fun getFreewayComponent(): FreewayComponent = component

  override fun attachBaseContext(base: Context) {
    // super.attachBaseContext must run first so the base context exists when MultiDex.install
    // reads the application's code paths.
    super.attachBaseContext(base)
    // Adds the secondary dex files to the class loader so that classes outside the main dex can
    // load; it runs before onCreate, where most of those classes are first touched.
    MultiDex.install(this)
  }

  /**
   * Builds a new Configuration on each call, always with the injected worker factory, so
   * WorkManager asks BabyWorkerFactory to create its workers.
   */
  override fun getWorkManagerConfiguration(): Configuration {
    return Configuration.Builder().setWorkerFactory(workerFactory).build()
  }

  /**
   * Order matters here: the component and the fields taken from it, plus the Swerve setup, come
   * before super.onCreate(), so the superclass's onCreate finds dfpAdsManager and
   * babyAccountManager assigned. Logging, Timber, Fresco, React Native networking, SoLoader and
   * the security callbacks are set up after it.
   */
  override fun onCreate() {
    // The scope handed to the component has a SupervisorJob, so one failing child coroutine does
    // not cancel the scope or its siblings. It has no dispatcher, so coroutines started in it
    // without one run on Dispatchers.Default. The build result is cast to DaggerAppComponent so
    // the provider fields used below can be reached.
    val component = DaggerAppComponent.builder()
        .application(this)
        .coroutineScope(CoroutineScope(SupervisorJob()))
        .build() as DaggerAppComponent
    // The local shadows the field; this assignment is what makes the component getters and the
    // companion get() work from here on.
    this.component = component
    // dfpAdsManager and babyAccountManager are not declared in this class, so they are members of
    // AppOpenAdApplication; both are filled before super.onCreate() is called below.
    dfpAdsManager = component.dfpAdsManagerProvider.get()
    babyAccountManager = component.babyAccountManagerProvider.get()
    component.premiumFeatureManagerProvider.get()
    // Each Provider.get() here asks the component for an instance now, during startup, rather than
    // when the object is first used.
    loggerManager = component.loggerManagerProvider.get()
    workerFactory = component.babyWorkerFactoryProvider.get()
    rnUserPlanManager = component.userPlanManagerProvider.get()
    // Unlike the fields around it, this does not create SecurityCheck yet; creation waits for
    // securityCheckLazy.get() at the end of onCreate.
    securityCheckLazy = DoubleCheck.lazy(component.securityCheckProvider)
    // iapAgentFactory() returns a factory, not an agent; the agent is made just before the Swerve
    // setup below.
    iapAgentFactory = component.iapAgentFactory()
    // Assigned before the Blaster receiver is registered, and that receiver reads it on the log
    // thread.
    firebaseLoggerManager = component.firebaseLoggerManagerProvider.get()

    // Injector factories keyed by the class they inject
    val injectorFactories = ImmutableMap.builderWithExpectedSize<Class<*>, Provider<AndroidInjector.Factory<*>>>(218)
        .put(GDPRActivity::class.java, component.gdprActivityInjectorProvider)
        .put(VerifyCodeView::class.java, component.verifyCodeViewInjectorProvider)
        .put(PremiumPriceButtonViewModel::class.java, component.premiumPriceButtonViewModelInjectorProvider)
        .put(PremiumPriceButtonCouponViewModel::class.java, component.premiumPriceButtonCouponViewModelInjectorProvider)
        .put(PrimeBaseActivity::class.java, component.primeBaseActivityInjectorProvider)
        .put(BlurrBaseActivity::class.java, component.blurrBaseActivityInjectorProvider)
        .put(BlurrImagePopupActivity::class.java, component.blurrImagePopupActivityInjectorProvider)
        .put(InitChatActivity::class.java, component.initChatActivityInjectorProvider)
        .put(StickerPackGatingDialogActivity::class.java, component.stickerPackGatingDialogActivityInjectorProvider)
        .put(ConversationActivity::class.java, component.conversationActivityInjectorProvider)
        .put(MessageActivity::class.java, component.messageActivityInjectorProvider)
        .put(RequestInActivity::class.java, component.requestInActivityInjectorProvider)
        .put(GlowArticleActivity::class.java, component.glowArticleActivityInjectorProvider)
        .put(GlowArticleHomeActivity::class.java, component.glowArticleHomeActivityInjectorProvider)
        .put(AlcPricingTransparentActivity::class.java, component.alcPricingTransparentActivityInjectorProvider)
        .put(GroupCreatorActivity::class.java, component.groupCreatorActivityInjectorProvider)
        .put(ContactActivity::class.java, component.contactActivityInjectorProvider)
        .put(CommunityHomeRnFragment::class.java, component.communityHomeRnFragmentInjectorProvider)
        .put(TopicDetailRnFragment::class.java, component.topicDetailRnFragmentInjectorProvider)
        .put(UserListFragment::class.java, component.userListFragmentInjectorProvider)
        .put(PackPickerView::class.java, component.packPickerViewInjectorProvider)
        .put(VotesView::class.java, component.votesViewInjectorProvider)
        .put(BlurrPushNotificationReceiver::class.java, component.blurrPushNotificationReceiverInjectorProvider)
        .put(GroupItemViewHolder::class.java, component.groupItemViewHolderInjectorProvider)
        .put(FollowButton::class.java, component.followButtonInjectorProvider)
        .put(BlockButton::class.java, component.blockButtonInjectorProvider)
        .put(ImageSourceChooser::class.java, component.imageSourceChooserInjectorProvider)
        .put(TopicShareSheet::class.java, component.topicShareSheetInjectorProvider)
        .put(AgeLimitView::class.java, component.ageLimitViewInjectorProvider)
        .put(BaseRNActivity::class.java, component.baseRnActivityInjectorProvider)
        .put(RNShellActivity::class.java, component.rnShellActivityInjectorProvider)
        .put(RNPremiumActivity::class.java, component.rnPremiumActivityInjectorProvider)
        .put(RNDFPNativeAdRequestView::class.java, component.rnDfpNativeAdRequestViewInjectorProvider)
        .put(RNDFPAdsView::class.java, component.rnDfpAdsViewInjectorProvider)
        .put(BaseRNFragment::class.java, component.baseRnFragmentInjectorProvider)
        .put(DebugPremiumStatus::class.java, component.debugPremiumStatusInjectorProvider)
        .put(DebugPremiumPurchase::class.java, component.debugPremiumPurchaseInjectorProvider)
        .put(InterstitialAdFragment::class.java, component.interstitialAdFragmentInjectorProvider)
        .put(ChooseTopicActivity::class.java, component.chooseTopicActivityInjectorProvider)
        .put(ChooseGroupActivity::class.java, component.chooseGroupActivityInjectorProvider)
        .put(VideoListActivity2::class.java, component.videoListActivity2InjectorProvider)
        .put(VideoListFragment::class.java, component.videoListFragmentInjectorProvider)
        .put(NativoVideoAdsFeed::class.java, component.nativoVideoAdsFeedInjectorProvider)
        .put(DailyMotionVideoListActivity::class.java, component.dailyMotionVideoListActivityInjectorProvider)
        .put(DailyMotionListFragment::class.java, component.dailyMotionListFragmentInjectorProvider)
        .put(DailyMotionVideoListViewModel::class.java, component.dailyMotionVideoListViewModelInjectorProvider)
        .put(VideoFeedItemHolder::class.java, component.videoFeedItemHolderInjectorProvider)
        .put(HomeAdsCard::class.java, component.homeAdsCardInjectorProvider)
        .put(IapThankYouActivity::class.java, component.iapThankYouActivityInjectorProvider)
        .put(BasePricingActivity::class.java, component.basePricingActivityInjectorProvider)
        .put(PremiumStatusView::class.java, component.premiumStatusViewInjectorProvider)
        .put(MeditationViewModel::class.java, component.meditationViewModelInjectorProvider)
        .put(MeditationIntroActivity::class.java, component.meditationIntroActivityInjectorProvider)
        .put(MTSessionCompleteActivity::class.java, component.mtSessionCompleteActivityInjectorProvider)
        .put(MFAConfirmActivity::class.java, component.mfaConfirmActivityInjectorProvider)
        .put(MFACheckActivity::class.java, component.mfaCheckActivityInjectorProvider)
        .put(CategoryActivity::class.java, component.categoryActivityInjectorProvider)
        .put(ChapterActivity::class.java, component.chapterActivityInjectorProvider)
        .put(GrowthActivity::class.java, component.growthActivityInjectorProvider)
        .put(GrowthChartFragment::class.java, component.growthChartFragmentInjectorProvider)
        .put(GrowthDataListViewModel::class.java, component.growthDataListViewModelInjectorProvider)
        .put(GrowthDataListFragment::class.java, component.growthDataListFragmentInjectorProvider)
        .put(NewPatternChartActivity::class.java, component.newPatternChartActivityInjectorProvider)
        .put(NewHomeActivity::class.java, component.newHomeActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.main.MainActivity::class.java, component.mainActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.LimitedHomeActivity::class.java, component.limitedHomeActivityInjectorProvider)
        .put(NewHomeFragment::class.java, component.newHomeFragmentInjectorProvider)
        .put(TMLFragment::class.java, component.tmlFragmentInjectorProvider)
        .put(TimeLineTabFragment::class.java, component.timeLineTabFragmentInjectorProvider)
        .put(ArticleLibraryActivity::class.java, component.articleLibraryActivityInjectorProvider)
        .put(SquareImageView::class.java, component.squareImageViewInjectorProvider)
        .put(MomentCreationModelView::class.java, component.momentCreationModelViewInjectorProvider)
        .put(MomentCreationActivity::class.java, component.momentCreationActivityInjectorProvider)
        .put(MomentsGalleryActivity::class.java, component.momentsGalleryActivityInjectorProvider)
        .put(MomentDetailActivity::class.java, component.momentDetailActivityInjectorProvider)
        .put(TMLCardLogMoment::class.java, component.tmlCardLogMomentInjectorProvider)
        .put(NoteDetailActivity::class.java, component.noteDetailActivityInjectorProvider)
        .put(TMLCardAds::class.java, component.tmlCardAdsInjectorProvider)
        .put(InsightAdCard::class.java, component.insightAdCardInjectorProvider)
        .put(NotificationAdCard::class.java, component.notificationAdCardInjectorProvider)
        .put(ReportOptionActivity::class.java, component.reportOptionActivityInjectorProvider)
        .put(RnRecommendFragment::class.java, component.rnRecommendFragmentInjectorProvider)
        .put(RnWishlistFragment::class.java, component.rnWishlistFragmentInjectorProvider)
        .put(RnGPTFragment::class.java, component.rnGptFragmentInjectorProvider)
        .put(RnShopFragment::class.java, component.rnShopFragmentInjectorProvider)
        .put(PreloadRnFragment::class.java, component.rnPreloadFragmentInjectorProvider)
        .put(TMLCardLog::class.java, component.tmlCardLogInjectorProvider)
        .put(EnterGrowthCard::class.java, component.enterGrowthCardInjectorProvider)
        .put(TMLCardLogSolidV2::class.java, component.tmlCardLogSolidV2InjectorProvider)
        .put(TMLCardLogGrowth::class.java, component.tmlCardLogGrowthInjectorProvider)
        .put(BabyLogGalleryActivity::class.java, component.babyLogGalleryActivityInjectorProvider)
        .put(DailyAnalysisFragment::class.java, component.dailyAnalysisFragmentInjectorProvider)
        .put(WeeklyAnalysisFragment::class.java, component.weeklyAnalysisFragmentInjectorProvider)
        .put(MonthlyAnalysisFragment::class.java, component.monthlyAnalysisFragmentInjectorProvider)
        .put(AddLogMenuActivity::class.java, component.addLogMenuActivityInjectorProvider)
        .put(TutorialHomeActivity::class.java, component.tutorialHomeActivityInjectorProvider)
        .put(WeeklyReportListActivity::class.java, component.weeklyReportListActivityInjectorProvider)
        .put(WeeklyReportActivity::class.java, component.weeklyReportActivityInjectorProvider)
        .put(ReviewCardPopup::class.java, component.reviewCardPopupInjectorProvider)
        .put(ForecastActivity::class.java, component.forecastActivityInjectorProvider)
        .put(ForecastTimelineFragment::class.java, component.forecastTimelineFragmentInjectorProvider)
        .put(InsightFragment::class.java, component.insightFragmentInjectorProvider)
        .put(CustomizeOrderActivity::class.java, component.customizeOrderActivityInjectorProvider)
        .put(ComparativeDataActivity::class.java, component.comparativeDataActivityInjectorProvider)
        .put(FeedingAnalysisActivity::class.java, component.feedingAnalysisActivityInjectorProvider)
        .put(FeedingAnalysisViewModel::class.java, component.feedingAnalysisViewModelInjectorProvider)
        .put(TMLLogSolidV2Builder::class.java, component.tmlLogSolidV2BuilderInjectorProvider)
        .put(TMLCardServerPromo::class.java, component.tmlCardServerPromoInjectorProvider)
        .put(HomeLogCardsVM::class.java, component.homeLogCardsVmInjectorProvider)
        .put(TMLForecastOutputBuilder::class.java, component.tmlForecastOutputBuilderInjectorProvider)
        .put(TMLGrowthOutputBuilder::class.java, component.tmlGrowthOutputBuilderInjectorProvider)
        .put(TMLHealthBuilder::class.java, component.tmlHealthBuilderInjectorProvider)
        .put(TMLFeedInsightBuilder::class.java, component.tmlFeedInsightBuilderInjectorProvider)
        .put(TMLDiaperInsightBuilder::class.java, component.tmlDiaperInsightBuilderInjectorProvider)
        .put(TMLSleepInsightBuilder::class.java, component.tmlSleepInsightBuilderInjectorProvider)
        .put(TMLActivityInsightBuilder::class.java, component.tmlActivityInsightBuilderInjectorProvider)
        .put(TMLMilestoneInsightBuilder::class.java, component.tmlMilestoneInsightBuilderInjectorProvider)
        .put(TMLSymptomInsightBuilder::class.java, component.tmlSymptomInsightBuilderInjectorProvider)
        .put(TMLPatternBuilder::class.java, component.tmlPatternBuilderInjectorProvider)
        .put(TMLTeethOutputBuilder::class.java, component.tmlTeethOutputBuilderInjectorProvider)
        .put(TMLTotalOutputBuilder::class.java, component.tmlTotalOutputBuilderInjectorProvider)
        .put(TMLActivityAnalysisBuilder::class.java, component.tmlActivityAnalysisBuilderInjectorProvider)
        .put(TMLSolidAnalysisBuilder::class.java, component.tmlSolidAnalysisBuilderInjectorProvider)
        .put(TMLFeedAnalysisBuilder::class.java, component.tmlFeedAnalysisBuilderInjectorProvider)
        .put(TMLQuestionBuilder::class.java, component.tmlQuestionBuilderInjectorProvider)
        .put(InsightCard::class.java, component.insightCardInjectorProvider)
        .put(DrawerViewModel::class.java, component.drawerViewModelInjectorProvider)
        .put(TutorialController::class.java, component.tutorialControllerInjectorProvider)
        .put(RnMessageFragment::class.java, component.rnMessageFragmentInjectorProvider)
        .put(PopupDebugActivity::class.java, component.popupDebugActivityInjectorProvider)
        .put(AnalysisTabFragment::class.java, component.analysisTabFragmentInjectorProvider)
        .put(PopupContext::class.java, component.popupContextInjectorProvider)
        .put(NewPersonalizationConfigFragment::class.java, component.newPersonalizationConfigFragmentInjectorProvider)
        .put(PaywallActivity::class.java, component.paywallActivityInjectorProvider)
        .put(ChooseOrAddBabyActivity::class.java, component.chooseOrAddBabyActivityInjectorProvider)
        .put(LogLimitationRemindDialogFragment::class.java, component.logLimitationRemindDialogFragmentInjectorProvider)
        .put(FreetrialDialogFragment::class.java, component.freetrialDialogFragmentInjectorProvider)
        .put(PremiumPurchaseBar::class.java, component.premiumPurchaseBarInjectorProvider)
        .put(WeekPicker::class.java, component.weekPickerInjectorProvider)
        .put(FormulaCard::class.java, component.formulaCardInjectorProvider)
        .put(PlaytimeCard::class.java, component.playtimeCardInjectorProvider)
        .put(DiaperCard::class.java, component.diaperCardInjectorProvider)
        .put(BreastMilkCard::class.java, component.breastMilkCardInjectorProvider)
        .put(TummyCard::class.java, component.tummyCardInjectorProvider)
        .put(BathCard::class.java, component.bathCardInjectorProvider)
        .put(MilestonesCard::class.java, component.milestonesCardInjectorProvider)
        .put(SleepCard::class.java, component.sleepCardInjectorProvider)
        .put(SymptomCard::class.java, component.symptomCardInjectorProvider)
        .put(BigNumberTextView::class.java, component.bigNumberTextViewInjectorProvider)
        .put(InsightAdapter::class.java, component.insightAdapterInjectorProvider)
        .put(ComparativeFilterItem::class.java, component.comparativeFilterItemInjectorProvider)
        .put(PumpingLogActAdsView::class.java, component.pumpingLogActAdsViewInjectorProvider)
        .put(SleepingLogActAdsView::class.java, component.sleepingLogActAdsViewInjectorProvider)
        .put(DiaperLogActAdsView::class.java, component.diaperLogActAdsViewInjectorProvider)
        .put(FeedingLogActAdsView::class.java, component.feedingLogActAdsViewInjectorProvider)
        .put(LogAllActAdsView::class.java, component.logAllActAdsViewInjectorProvider)
        .put(OnboardingBabyPage.OnboardingBabyViewModel::class.java, component.onboardingBabyViewModelInjectorProvider)
        .put(WeightInputHelper::class.java, component.weightInputHelperInjectorProvider)
        .put(GrowthLogBindingHelper::class.java, component.growthLogBindingHelperInjectorProvider)
        .put(SignInActivity::class.java, component.signInActivityInjectorProvider)
        .put(CreateBabyActivity::class.java, component.createBabyActivityInjectorProvider)
        .put(NewSignUpActivity::class.java, component.newSignUpActivityInjectorProvider)
        .put(NewAddBabyInfoFragment::class.java, component.newAddBabyInfoFragmentInjectorProvider)
        .put(SignUpViewModel::class.java, component.signUpViewModelInjectorProvider)
        .put(UserBirthdayActivity::class.java, component.userBirthdayActivityInjectorProvider)
        .put(WelcomeActivity::class.java, component.welcomeActivityInjectorProvider)
        .put(UserPasswordActivity::class.java, component.userPasswordActivityInjectorProvider)
        .put(LgpActivity::class.java, component.lgpActivityInjectorProvider)
        .put(AgeLimitWarningActivity::class.java, component.ageLimitWarningActivityInjectorProvider)
        .put(NewInsightPopup::class.java, component.newInsightPopupInjectorProvider)
        .put(com.weldetra.android.baby.ui.main.InsightPopup::class.java, component.insightPopupInjectorProvider)
        .put(FeedingLogActivity::class.java, component.feedingLogActivityInjectorProvider)
        .put(FeedingBreastFragment::class.java, component.feedingBreastFragmentInjectorProvider)
        .put(FeedingBottleFragment::class.java, component.feedingBottleFragmentInjectorProvider)
        .put(SolidFeedFragment::class.java, component.solidFeedFragmentInjectorProvider)
        .put(SleepingLogActivity::class.java, component.sleepingLogActivityInjectorProvider)
        .put(DiaperLogActivity::class.java, component.diaperLogActivityInjectorProvider)
        .put(TimerService::class.java, component.timerServiceInjectorProvider)
        .put(NoteActivity::class.java, component.noteActivityInjectorProvider)
        .put(SymptomsActivity::class.java, component.symptomsActivityInjectorProvider)
        .put(TemperatureActivity::class.java, component.temperatureActivityInjectorProvider)
        .put(MedicineActivity::class.java, component.medicineActivityInjectorProvider)
        .put(PumpLogActivity::class.java, component.pumpLogActivityInjectorProvider)
        .put(TeethingLogActivity::class.java, component.teethingLogActivityInjectorProvider)
        .put(TeethingSummaryActivity::class.java, component.teethingSummaryActivityInjectorProvider)
        .put(TummyActTrackerFragment::class.java, component.tummyActTrackerFragmentInjectorProvider)
        .put(PlayActTrackerFragment::class.java, component.playActTrackerFragmentInjectorProvider)
        .put(BathActTrackerFragment::class.java, component.bathActTrackerFragmentInjectorProvider)
        .put(SolidAnalysisWeeklyOrMonthlyFragment::class.java, component.solidAnalysisWeeklyOrMonthlyFragmentInjectorProvider)
        .put(SolidAnalysisDailyFragment::class.java, component.solidAnalysisDailyFragmentInjectorProvider)
        .put(ChooseIngredientActivity::class.java, component.chooseIngredientActivityInjectorProvider)
        .put(GrowthLogActivity::class.java, component.growthLogActivityInjectorProvider)
        .put(MilestoneActivity::class.java, component.milestoneActivityInjectorProvider)
        .put(StagePage::class.java, component.stagePageInjectorProvider)
        .put(SpecialStagePage::class.java, component.specialStagePageInjectorProvider)
        .put(CreationActivity::class.java, component.creationActivityInjectorProvider)
        .put(GalleryActivity::class.java, component.galleryActivityInjectorProvider)
        .put(ShareActivity::class.java, component.shareActivityInjectorProvider)
        .put(RootActivity::class.java, component.rootActivityInjectorProvider)
        .put(LinkDispatcher::class.java, component.linkDispatcherInjectorProvider)
        .put(BabyProfileActivity::class.java, component.babyProfileActivityInjectorProvider)
        .put(ProfileFragment::class.java, component.profileFragmentInjectorProvider)
        .put(InviteCaregiverDialogFragment::class.java, component.inviteCaregiverDialogFragmentInjectorProvider)
        .put(BabyBornDialogFragment::class.java, component.babyBornDialogFragmentInjectorProvider)
        .put(AccountSettingsActivity::class.java, component.accountSettingsActivityInjectorProvider)
        .put(DebugActivity::class.java, component.debugActivityInjectorProvider)
        .put(ProfileAdView::class.java, component.profileAdViewInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.cards.DailyLogCard::class.java, component.dailyLogCardInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.cards.HomeAdCard::class.java, component.homeAdCardInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.cards.MomentCard::class.java, component.momentCardInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard::class.java, component.momentPlaceHolderCardInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.cards.QuickLogCard::class.java, component.quickLogCardInjectorProvider)
        .put(com.weldetra.android.baby.ui.newhome.cards.SolidFoodCard::class.java, component.solidFoodCardInjectorProvider)
        .put(com.weldetra.android.trion.file.CacheProvider::class.java, component.cacheProviderInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.provider.OneTapWidgetProvider::class.java, component.oneTapWidgetProviderInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.provider.BreastPumpWidgetProvider::class.java, component.breastPumpWidgetProviderInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.provider.QuickLogLWidgetProvider::class.java, component.quickLogLWidgetProviderInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.provider.QuickLogSWidgetProvider::class.java, component.quickLogSWidgetProviderInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver::class.java, component.widgetBroadcastReceiverInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.configuration.BreastPumpConfigurationActivity::class.java, component.breastPumpConfigurationActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.configuration.OneTapConfigurationActivity::class.java, component.oneTapConfigurationActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.configuration.QuickLogLConfigurationActivity::class.java, component.quickLogLConfigurationActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.babywidget.configuration.QuickLogSConfigurationActivity::class.java, component.quickLogSConfigurationActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.dailyLog.PumpManualLogFragment::class.java, component.pumpManualLogFragmentInjectorProvider)
        .put(com.weldetra.android.baby.ui.landing.SignUpActivity::class.java, component.signUpActivityInjectorProvider)
        .put(com.weldetra.android.baby.ui.landing.NewOnboardingFlowActivity::class.java, component.newOnboardingFlowActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.LandingActivity::class.java, component.landingActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.OnboardingActivity::class.java, component.onboardingActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.FreeTrialActivity::class.java, component.freeTrialActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.PaywallActivity::class.java, component.primePaywallActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.PregnantFreeTrialActivity::class.java, component.pregnantFreeTrialActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.PregnantPaywallActivity::class.java, component.pregnantPaywallActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.VAUserPrivacyActivity::class.java, component.vaUserPrivacyActivityInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.LandingViewModel::class.java, component.landingViewModelInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.OnboardingViewModel::class.java, component.onboardingViewModelInjectorProvider)
        .put(com.weldetra.android.freeway.onboarding.OnboardingPromotionViewModel::class.java, component.onboardingPromotionViewModelInjectorProvider)
        .put(com.weldetra.android.prime.onboarding.common.promo.ShopPromotionActivity::class.java, component.shopPromotionActivityInjectorProvider)
        .put(com.weldetra.android.prime.gdpr.GDPRActivity::class.java, component.primeGdprActivityInjectorProvider)
        .build()
    // Builds the dispatcher from the class-keyed table above and an empty string-keyed map.
    // ImmutableMap.Builder.build() throws IllegalArgumentException if two put calls use the same
    // class, so each class may appear only once. Same-named classes such as the two GDPRActivity
    // and the two PaywallActivity entries come from different packages and are distinct keys. The
    // 218 passed to builderWithExpectedSize is only a capacity hint and is not checked against the
    // real number of entries.
    dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, ImmutableMap.of())

    // A new agent on every process start, held only in this local and used once, for the restore
    // call below.
    val agent = iapAgentFactory.create()

    //region Swerve initialization
    Swerve.context = applicationContext.applicationContext
    // Swerve's debug flag is hard-set to false; the log line that follows prints a fixed literal
    // rather than reading Swerve.debug.
    Swerve.debug = false
    Timber.i("Swerve initialized (debug: %s)", "OFF")
    // Set before the restore call on the next line, so anything in that call that reads
    // Swerve.userPlanManager finds this instance.
    Swerve.userPlanManager = rnUserPlanManager
    // Runs before super.onCreate() and before the Timber setup further down, so any Timber output
    // this call produces before it returns does not reach the warnings-only tree planted later.
    agent.queryAndRestoreAllPurchases(null)
    //endregion

    super.onCreate()

    //region Nimbus init
    Nimbus
    b(this, emptySet())
    // Like the Timber.i call in the Swerve block, this runs before uprootAll and the tree planted
    // below, so it reaches only trees planted earlier, if there are any.
    Timber.d("nimbus test is off")
    // This call sits outside the try, so an exception from it propagates out of onCreate; only the
    // two calls inside the try are guarded.
    NtvManagerImpl.a()
    // Any Exception from the two calls in this block is caught and reported with the fixed message
    // in the catch, and startup goes on with the rest of onCreate.
    try {
      NtvManagerInternalImpl.a()
      NtvAppSettings.a().e = false
    }catch (e: Exception){
      NtvManagerImpl.a.b("Nativo SDK: clearAdsInSection exception")
    }

    //endregion

    FirebaseCrashlytics.getInstance().setUserId(DeviceUtil.getDeviceId(this))
    // A dedicated thread with its own looper. apply { start() } starts it before .looper is read
    // on the next line, which matters because getLooper() returns null for a thread that was never
    // started. Nothing here quits it, so it lives as long as the process.
    val logThread = HandlerThread("log").apply { start() }
    // Both the Blaster receiver and the Timber tree post to this handler, so their work runs one
    // message at a time, in posting order, off the calling thread.
    val logHandler = Handler(logThread.looper)
    // One Gson instance, reused by every logEvent call and used only inside runnables that run on
    // the log thread.
    val gson = Gson()
    // The receiver splits two ways: events are queued to the log thread, and errors go straight to
    // Crashlytics.
    Blaster.receivers.add(object : Blaster.Receiver {
      // The JSON is built inside the posted runnable, so params is read on the log thread after
      // logEvent has returned. For params mapOf("screen" to "home"), loggerManager gets
      // {"screen":"home"}. For null params, Gson.toJson(null) gives the string "null", while
      // firebaseLoggerManager gets the null itself.
      override fun logEvent(eventName: String, params: Map<String, String>?) {
        logHandler.post {
          loggerManager.logEvent(eventName, gson.toJson(params))
          // Runs after loggerManager in the same runnable, so an exception thrown by
          // loggerManager.logEvent means this call is skipped for that event.
          firebaseLoggerManager.logEvent(eventName, params)
        }
      }

      // Unlike logEvent, this is not posted: the throwable is handed to Crashlytics on whatever
      // thread calls logError.
      override fun logError(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
      }
    })

    // Removes every Timber tree planted before this point, so from here on only the tree planted
    // below receives Timber output.
    Timber.uprootAll()
    Timber.tag("Glow")
    Timber.plant(object : Timber.Tree() {
      // Timber checks isLoggable before formatting, so anything below Log.WARN is dropped.
      // Timber.w (5), Timber.e (6) and Timber.wtf (7) pass, while Timber.v, d and i (2 to 4)
      // return early.
      override fun isLoggable(priority: Int): Boolean {
        return priority >= Log.WARN
      }

      // Each accepted message becomes a Crashlytics log line written on the log thread as tag,
      // colon, message. A plain Timber.Tree gets a tag only when Timber.tag was set for the call;
      // otherwise tag is null and Timber.w("disk full") is written as "null: disk full".
      override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logHandler.post { FirebaseCrashlytics.getInstance().log("$tag: $message") }
      }
    })

    // Fresco downloads images through its own OkHttpClient with OkHttp defaults; it does not share
    // the certificate pinner, cookie jar or connection pool of the React Native clients set up
    // below.
    val networkFetcher = OkHttpNetworkFetcher(OkHttpClient())
    val frescoConfig = ImagePipelineConfig.newBuilder(
        this).setNetworkFetcher(networkFetcher).build()
    // Fresco.initialize must run before any Fresco view or pipeline is used, which is why it runs
    // here in onCreate.
    Fresco.initialize(this, frescoConfig)

    //RN network setting
    OkHttpClientProvider.setOkHttpClientFactory(CustomNetworkModule())

    // Initializes SoLoader, which React Native uses to load its native libraries, so it must run
    // before React Native code loads them; the false argument turns off native exopackage support.
    SoLoader.init(applicationContext, false)

    // The first securityCheckLazy.get() happens here and creates SecurityCheck, which must be an
    // ActivityLifecycleCallbacks for this call to compile. It is registered last in onCreate, so
    // it receives lifecycle events for activities created after this point.
    registerActivityLifecycleCallbacks(securityCheckLazy.get())
  }

  /**
   * React Native's OkHttpClientProvider calls createNewNetworkModuleClient when it needs a client
   * for its networking module, so each such client gets the certificate pins from RequestUtils and
   * its own ReactCookieJarContainer.
   */
  inner class CustomNetworkModule : OkHttpClientFactory {
    override fun createNewNetworkModuleClient(): OkHttpClient {
      // A new builder, and so a new client with its own connection pool and cookie jar, on every
      // call; clients made here share no state with one another.
      val builder = OkHttpClient.Builder()
      return builder
          .certificatePinner(RequestUtils.certificatePinner())
          .cookieJar(ReactCookieJarContainer()).build()
    }
  }

  /**
   * The component of the running application, for classes that inject themselves through it.
   */
  companion object {
    @JvmStatic
    fun get(context: Context?): DaggerAppComponent =
      (requireNotNull(context).applicationContext as BabyApplication).component

    /**
     * getComponent, getAppComponent and getDaggerAppComponent all delegate to get and behave the
     * same way, including its exceptions.
     */
    @JvmStatic
    fun getComponent(context: Context?): DaggerAppComponent = get(context)

    @JvmStatic
    fun getAppComponent(context: Context?): DaggerAppComponent = get(context)

    @JvmStatic
    fun getDaggerAppComponent(context: Context?): DaggerAppComponent = get(context)
  }
}
