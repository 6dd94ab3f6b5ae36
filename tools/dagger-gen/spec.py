import os as _os; D = _os.path.dirname(_os.path.abspath(__file__)); ROOT = _os.path.dirname(_os.path.dirname(D))  # tools/dagger-gen -> repo root
# Binding choices for gen.py
B = 'com.weldetra.android.baby.'
W = 'com.weldetra.android.'
APP = B + 'base.BabyApplication'

# field names read by callers
FIELD_NAMES = {
    B + 'logic.DFPAdsManager': 'dfpAdsManagerProvider',
    B + 'account.BabyAccountManager': 'babyAccountManagerProvider',
    B + 'logic.PremiumFeatureManager': 'premiumFeatureManagerProvider',
    B + 'log.LoggerManager': 'loggerManagerProvider',
    B + 'di.BabyWorkerFactory': 'babyWorkerFactoryProvider',
    W + 'freeway.premium.RNUserPlanManager': 'userPlanManagerProvider',
    W + 'prime.security.SecurityCheck': 'securityCheckProvider',
    B + 'log.FirebaseLoggerManager': 'firebaseLoggerManagerProvider',
    APP: 'babyApplicationProvider',
    'kotlinx.coroutines.CoroutineScope': 'coroutineScopeProvider',
    'android.content.Context': 'contextProvider',
    'android.app.Application': 'applicationProvider',
    B + 'di.AppModule_ApplicationFactory': 'applicationFactory',
    B + 'di.AppModule_ApplicationContextFactory': 'applicationContextFactory',
}

TOP_PROVIDERS = [(k, v) for k, v in FIELD_NAMES.items() if k in (
    B + 'logic.DFPAdsManager', B + 'account.BabyAccountManager', B + 'logic.PremiumFeatureManager',
    B + 'log.LoggerManager', B + 'di.BabyWorkerFactory', W + 'freeway.premium.RNUserPlanManager',
    W + 'prime.security.SecurityCheck', B + 'log.FirebaseLoggerManager')]

# one instance per component
SCOPED = {
    B + 'db.DbModel', B + 'account.BabyAccountManager', 'okhttp3.OkHttpClient',
    B + 'logic.PremiumFeatureManager', B + 'logic.DFPAdsManager', B + 'log.LoggerManager',
    B + 'log.FirebaseLoggerManager', W + 'freeway.premium.RNUserPlanManager', W + 'freeway.pubsub.RNPubSub',
    B + 'ui.newhome.datamanager.BabyInfoDataManager', W + 'trion.file.PhotoStore', W + 'trion.file.DiskLruCache',
    W + 'prime.security.SecurityCheck', W + 'freeway.ReactInstanceManagerProvider', B + 'logic.InsightCache',
    B + 'ui.insight.comparative.ComparativeDataCache', B + 'logic.LogConfManager', B + 'data.DataCenter',
    B + 'ui.ads.BabyNativoAdsManager', W + 'freeway.di.IAppInfo', B + 'rest.UserAPI', B + 'rest.UserApiKt',
    W + 'prima.rest.GDPRApi', W + 'swerve.rest.IapApi', W + 'freeway.rest.RNApi', B + 'ui.landing.BoardingConductor',
    B + 'di.ViewModelFactory', B + 'logic.LocalUpdater', B + 'service.TimerRecordsManager', W + 'chat.ChatManager',
}

# keys built with an explicit expression ({p:K} provider, {get:K} value, {c:F} concrete factory, {m:M} module,
# {t:T} type name, {mi:T} members injector)
EXPR = {
    W + 'prime.community.service.GoogleAppIndexingService': '{c:' + B + 'di.CommunityModule_ProvideGoogleAppIndexingServiceFactory}',
    W + 'freeway.di.MeditationImpl': '{c:' + B + 'di.FreewayModule_ProvideMeditationImplFactory}',
    W + 'video.rest.VideoApi': '() -> {get:retrofit2.Retrofit}.create({t:' + W + 'video.rest.VideoApi}.class)',
    W + 'prime.mfa.rest.MFAService': '() -> {c:' + W + 'prime.di.PrimeModule_ProvideBryoRestAdapterFactory}.get().create({t:' + W + 'prime.mfa.rest.MFAService}.class)',
    'retrofit2.Retrofit': '{c:' + B + 'di.CommunityModule_ProvideRestAdapterFactory}',
    B + 'logic.LocalClient': '{c:' + B + 'logic.LocalClient_Factory}',
    APP: 'InstanceFactory.create(application)',
    'kotlinx.coroutines.CoroutineScope': '{c:' + B + 'di.AppModule_AppCoroutineScopeFactory}',
    B + 'di.CoroutineScopeInstance': 'InstanceFactory.create(coroutineScope)',
    'android.app.Application': '{c:' + B + 'di.AppModule_ApplicationFactory}',
    'android.content.Context': '{c:' + B + 'di.AppModule_ApplicationContextFactory}',
    'okhttp3.OkHttpClient': '{c:' + B + 'di.AppModule_ProvideOkHttpClientFactory}',
    B + 'rest.UserAPI': '{c:' + B + 'di.AppModule_ProvideUserAPIFactory}',
    B + 'rest.UserApiKt': '{c:' + B + 'di.AppModule_ProvideUserApiKtFactory}',
    B + 'rest.LogAPI': '{c:' + B + 'di.AppModule_ProvideLogAPIFactory}',
    B + 'rest.BryoAPI': '{c:' + B + 'di.AppModule_ProvideBryoApiFactory}',
    W + 'ads.rest.AdsApi': '{c:' + B + 'di.AppModule_ProvideAdsApiFactory}',
    W + 'trion.file.PhotoStore': '{c:' + B + 'di.AppModule_ProvidePhotoStoreFactory}',
    W + 'trion.file.DiskLruCache': '{c:' + B + 'di.AppModule_ProvideDiskLruCacheFactory}',
    'com.squareup.pollexor.Thumbor': '{c:' + B + 'di.AppModule_ProvideThumborFactory}',
    'com.google.firebase.analytics.FirebaseAnalytics': '{c:' + B + 'di.AppModule_ProvideFirebaseAnalyticsFactory}',
    B + 'service.TimerRecordsManager': '{c:' + B + 'di.AppModule_ProvideTimerRecordsManagerFactory}',
    B + 'db.InsightGlowDataDbHelper': '{c:' + B + 'di.AppModule_ProvideInsightGlowDataDbHelperFactory}',
    'retrofit2.Retrofit.Builder': '{c:' + B + 'di.AppModule_ProvideRetrofitFactory}',
    'android.location.Geocoder': '{c:' + B + 'di.AppModule_ProvideGeocoderFactory}',
    W + 'trion.di.LinkDispatcherIntentFactory': '{c:' + B + 'di.AppModule_ProvideLinkDispatcherIntentFactoryFactory}',
    W + 'trion.base.Train': '{c:' + B + 'di.AppModule_ProvideTrainFactory}',
    'com.google.gson.Gson': '{c:' + B + 'di.CommunityModule_ProvideGsonFactory}',
    W + 'prime.user.AccountMissingHandler': '{c:' + B + 'di.CommunityModule_ProvideAccountMissingHandlerFactory}',
    W + 'prime.community.di.BuildInfo': '{c:' + B + 'di.CommunityModule_ProvideBuildInfoFactory}',
    W + 'prime.user.UserInfo': '{c:' + B + 'di.CommunityModule_ProvideUserInfoFactory}',
    W + 'prime.community.rest.GroupService': '{c:' + B + 'di.CommunityModule_ProvideGroupServiceFactory}',
    W + 'blurr.chat.rest.ChatService': '{c:' + B + 'di.CommunityModule_ProvideChatServiceFactory}',
    W + 'chat.ChatManager': 'new {t:' + W + 'prime.community.di.CommunityModulePartial_ChatManagerFactory}({m:' + W + 'prime.community.di.CommunityModulePartial}, {p:' + W + 'freeway.pubsub.RNPubSub}, {p:' + W + 'prime.community.di.BuildInfo}, {c:' + W + 'prime.community.di.CommunityModulePartial_ProvideRestAdapterFactory})',
    W + 'prime.community.ui.profile.OnUserInfoUpdateListener': '{c:' + B + 'di.CommunityModule_ProvideUserInfoUpdateListenerImplFactory}',
    W + 'freeway.modules.GLRNStoreKitModule.Factory': '() -> { {t:' + W + 'freeway.modules.GLRNStoreKitModule.Factory} f = new {t:' + W + 'freeway.modules.GLRNStoreKitModule.Factory}(); f.setAppInfo({get:' + W + 'freeway.di.IAppInfo}); f.setIapAgentFactory({get:' + W + 'freeway.premium.IapAgent.Factory}); return f; }',
    W + 'freeway.modules.NativeNavigatorModule.Factory': '() -> { {t:' + W + 'freeway.modules.NativeNavigatorModule.Factory} f = new {t:' + W + 'freeway.modules.NativeNavigatorModule.Factory}(); f.setLinkDispatcherIntentFactory({get:' + W + 'trion.di.LinkDispatcherIntentFactory}); f.setAppInfo({get:' + W + 'freeway.di.IAppInfo}); return f; }',
    W + 'prime.community.ui.profile.UserProfileActivity.DefaultBackgroundImageGetter':
        '{c:' + B + 'di.CommunityModule_ProvideDefaultBackgroundImageGetterFactory}',
    W + 'freeway.rest.RNApi': '{c:' + B + 'di.FreewayModule_ProvideRNApiFactory}',
    W + 'freeway.di.IAppInfo': '{c:' + B + 'di.FreewayModule_ProvideIAppInfoFactory}',
    W + 'swerve.rest.IapApi': '{c:' + B + 'di.SwerveModule_ProvideIapApiFactory}',
    W + 'swerve.di.BuildConfigInfo': '{c:' + B + 'di.SwerveModule_ProvideBuildConfigInfoFactory}',
    W + 'swerve.di.UserInfoForSwerve': '{c:' + B + 'di.SwerveModule_ProvideUserInfoForSwerveFactory}',
    W + 'trion.di.BuildInfo': '{c:' + B + 'di.TrionModule_ProvideBuildInfoFactory}',
    W + 'prima.rest.GDPRApi': 'new {t:' + B + 'di.PrimaModule_ProvideGDPRApiFactory}({m:' + B + 'di.PrimaModule}, {c:' + B + 'rest.RestRequestInterceptor_Factory})',
    W + 'video.di.VideoConfigInterface': 'new {t:' + B + 'di.VideoModule_ProvideVideoConfigFactory}({m:' + B + 'di.VideoModule}, {p:android.content.Context})',
    'androidx.lifecycle.ViewModelProvider.Factory': '(Provider) {p:' + B + 'di.ViewModelFactory}',
    B + 'di.ViewModelFactory': '() -> new {t:' + B + 'di.ViewModelFactory}(viewModels())',
    W + 'prime.security.SecurityCheck': '() -> new {t:' + W + 'prime.security.SecurityCheck}({get:android.app.Application})',
    W + 'freeway.premium.IapAgent.Factory': '{c:' + W + 'freeway.premium.IapAgent_Factory_Factory}',
    B + 'di.WorkerSubComponent.Builder': 'WorkerSubComponentBuilder::new',
    B + 'ui.profile.ProfileCardHelper.Factory': '() -> new {t:' + B + 'ui.profile.ProfileCardHelper.Factory}({get:' + B + 'account.BabyAccountManager}, {get:' + APP + '})',
}

L = W + 'prime.community.rn.'
# generated factories the tree lacks: how the component builds them
ABSENT_CONCRETE = {
    B + 'logic.LocalClient_Factory': 'new {t:' + B + 'logic.LocalClient_Factory}({p:android.content.Context}, {p:' + B + 'logic.LocalUpdater}, {p:' + B + 'db.DbModel}, {p:' + B + 'account.BabyAccountManager}, {p:' + B + 'service.TimerRecordsManager}, {p:' + W + 'freeway.premium.RNUserPlanManager}, {p:' + B + 'logic.DFPAdsManager}, {p:' + B + 'logic.LogConfManager})',
    W + 'freeway.premium.IapAgent_Factory_Factory': 'new {t:' + W + 'freeway.premium.IapAgent_Factory_Factory}({p:android.content.Context}, {p:' + W + 'freeway.di.IAppInfo}, {p:' + W + 'swerve.rest.IapApi}, {p:' + W + 'freeway.rest.RNApi}, {p:' + W + 'freeway.premium.iapclient.GoogleIapClient}, {p:' + W + 'freeway.premium.iapclient.SamsungIapClient}, {p:' + W + 'freeway.premium.RNUserPlanManager})',
    L + 'ForumReactPackage_Factory': 'new {t:' + L + 'ForumReactPackage_Factory}({c:' + L + 'ForumBridgeModule_Factory_Factory}, {c:' + L + 'VideoPickerModule_Factory_Factory})',
    L + 'ForumBridgeModule_Factory_Factory': 'new {t:' + L + 'ForumBridgeModule_Factory_Factory}({p:' + W + 'trion.file.PhotoStore}, {p:' + W + 'prime.user.UserInfo}, {p:' + W + 'prime.user.AccountMissingHandler}, {p:' + W + 'freeway.di.IAppInfo}, {p:' + W + 'prime.community.di.BuildInfo}, {p:' + W + 'prime.community.rest.GroupService}, {p:' + W + 'chat.ChatManager})',
    L + 'VideoPickerModule_Factory_Factory': 'new {t:' + L + 'VideoPickerModule_Factory_Factory}({p:' + W + 'freeway.di.IAppInfo})',
}
# keys whose X_Factory is used even when the generator cannot compare it
USE_FACTORY = set()
# keys built from their constructor even when an X_Factory exists
DIRECT = set()
# concrete module factories written in Kotlin
P = W + 'prime.di.'
KT_FACTORIES = {
    P + 'PrimeModule_ProvideUserApiFactory': 'new {t:' + P + 'PrimeModule_ProvideUserApiFactory}({m:' + P + 'PrimeModule}, {c:' + P + 'PrimeModule_ProvideBryoRestAdapterFactory})',
    P + 'PrimeModule_ProvideBryoRestAdapterFactory': 'new {t:' + P + 'PrimeModule_ProvideBryoRestAdapterFactory}({m:' + P + 'PrimeModule}, {p:okhttp3.OkHttpClient}, {p:com.google.gson.Gson}, {p:' + W + 'prime.community.di.BuildInfo})',
    B + 'di.PrimaModule_ProvideGDPRApiFactory': 'new {t:' + B + 'di.PrimaModule_ProvideGDPRApiFactory}({m:' + B + 'di.PrimaModule}, {c:' + B + 'rest.RestRequestInterceptor_Factory})',
}
MODULES = {W + 'prime.di.PrimeModule', B + 'di.AppModule', B + 'di.CommunityModule', B + 'di.FreewayModule', B + 'di.SwerveModule',
           B + 'di.TrionModule', B + 'di.PrimaModule', B + 'di.VideoModule', W + 'prime.community.di.CommunityModulePartial'}
# (factory fqn, param name) -> key, for params that are no Provider<T>
PARAM_KEYS = {
    (B + 'di.FreewayModule_ProvideIAppInfoFactory', 'contextProvider'): 'android.content.Context',
    (B + 'di.FreewayModule_ProvideIAppInfoFactory', 'accountManagerProvider'): B + 'account.BabyAccountManager',
}
# factory fqn -> {param name: template}
FACTORY_ARGS = {
    B + 'di.AppModule_ApplicationFactory': {'applicationProvider': '(InstanceFactory<{t:' + APP + '}>) {p:' + APP + '}'},
    B + 'di.AppModule_AppCoroutineScopeFactory': {'coroutineScopeProvider': '(InstanceFactory<{t:kotlinx.coroutines.CoroutineScope}>) InstanceFactory.create(coroutineScope)'},
}
# field type -> key
FIELD_KEYS = {}
NO_MI = set()
USE_MI = {W + 'prime.community.adapter.UserListAdapter', W + 'prime.community.ui.profile.ProfileEditorActivity'}

EXTRA_ENTRIES = [('com.weldetra.android.baby.ui.app.PRNActivity', 'prnActivityInjectorProvider'), ('com.weldetra.android.baby.ui.babywidget.configuration.BreastPumpConfigurationActivity', 'breastPumpConfigurationActivityInjectorProvider'), ('com.weldetra.android.baby.ui.babywidget.configuration.OneTapConfigurationActivity', 'oneTapConfigurationActivityInjectorProvider'), ('com.weldetra.android.baby.ui.babywidget.configuration.QuickLogLConfigurationActivity', 'quickLogLConfigurationActivityInjectorProvider'), ('com.weldetra.android.baby.ui.babywidget.configuration.QuickLogSConfigurationActivity', 'quickLogSConfigurationActivityInjectorProvider'), ('com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver', 'widgetBroadcastReceiverInjectorProvider'), ('com.weldetra.android.baby.ui.chart.SummaryListViewModel', 'summaryListViewModelInjectorProvider'), ('com.weldetra.android.baby.ui.dailyLog.PumpingEditActivity', 'pumpingEditActivityInjectorProvider'), ('com.weldetra.android.baby.ui.landing.NewOnboardingFlowActivity', 'newOnboardingFlowActivityInjectorProvider'), ('com.weldetra.android.baby.ui.landing.Paywall2Activity', 'paywall2ActivityInjectorProvider'), ('com.weldetra.android.baby.ui.main.MainActivity', 'mainActivityInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.cards.DailyLogCard', 'dailyLogCardInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.cards.HomeAdCard', 'homeAdCardInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.cards.MomentCard', 'momentCardInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.cards.MomentPlaceHolderCard', 'momentPlaceHolderCardInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.cards.QuickLogCard', 'quickLogCardInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.cards.SolidFoodCard', 'solidFoodCardInjectorProvider'), ('com.weldetra.android.baby.ui.newhome.tabs.TimeLineTabFragment', 'timeLineTabFragmentInjectorProvider'), ('com.weldetra.android.freeway.onboarding.OnboardingPromotionViewModel', 'onboardingPromotionViewModelInjectorProvider')]
MI_FIELDS = [
    ('alertFragmentMembersInjector', B + 'ui.alert.AlertFragment'),
    ('homeFragmentMembersInjector', B + 'ui.home.HomeFragment'),
    ('mainActivityMembersInjector', B + 'ui.main.MainActivity'),
    ('dfpAdsCardMembersInjector', B + 'ui.newhome.cards.DFPAdsCard'),
    ('followButtonMembersInjector', W + 'prime.community.ui.customizeview.FollowButton'),
    ('blockButtonMembersInjector', W + 'prime.community.ui.customizeview.BlockButton'),
    ('userListAdapterMembersInjector', W + 'prime.community.adapter.UserListAdapter'),
    ('groupItemViewHolderMembersInjector', W + 'prime.community.ui.GroupItemViewHolder'),
    ('profileEditorActivityMembersInjector', W + 'prime.community.ui.profile.ProfileEditorActivity'),
    ('groupListFragmentMembersInjector', W + 'prime.community.ui.GroupListFragment'),
    ('videoCreatorActivityMembersInjector', W + 'prime.community.ui.VideoCreatorActivity'),
]
INJECT_METHODS = [l.strip() for l in open(D + '/community_targets.txt') if l.strip()] + [
    B + 'ui.chart.SummaryList', B + 'sync.SyncAdapter', B + 'service.UploadPhotoService',
    B + 'service.TimerNotificationService', B + 'log.LoggingService', B + 'notif.RegistrationService',
    B + 'ui.dailyLog.FeedingSolidsFragment',
]
EXTRA_SOURCE = []

VM = B + 'ui.'
VIEW_MODELS = [VM + 'newhome.HomeTabViewModel', VM + 'newhome.tabs.ResourceTabViewModel',
               VM + 'dailyLog.solid.analysis.SolidAnalysisViewModel', VM + 'dailyLog.teething.TeethingViewModel',
               VM + 'report.WeeklyReportViewModel', VM + 'insight.comparative.ComparativeDataViewModel',
               VM + 'dailyLog.activity.analysis.DailyAnalysisViewModel', VM + 'forecast.ForecastViewModel',
               VM + 'home.HomeAppBarViewModel', VM + 'insight.InsightViewModel',
               VM + 'dailyLog.activity.analysis.MonthlyAnalysisViewModel', VM + 'newhome.NewInsightPopupViewModel',
               VM + 'dailyLog.solid.SolidFeedViewModel', VM + 'newhome.timeline.TMLViewModel',
               VM + 'newhome.tabs.TimeLineTabViewModel', VM + 'dailyLog.activity.analysis.WeeklyAnalysisViewModel',
               VM + 'newhome.ViewModel', VM + 'dailyLog.solid.ChooseIngredientViewModel',
               VM + 'growth.GrowthDataListViewModel', VM + 'newhome.tabs.AnalysisTabViewModel',
               VM + 'forecast.ForecastTimelineViewModel']

J = W + 'baby.job.'
EXTRA_SOURCE = [
'''  public static Builder builder() {
    return new Builder();
  }

''', '''  public {t:''' + W + '''freeway.premium.IapAgent.Factory} iapAgentFactory() {
    return {p:''' + W + '''freeway.premium.IapAgent.Factory}.get();
  }

  @Override
  public {t:''' + W + '''prime.community.rest.GroupService} groupService() {
    return {get:''' + W + '''prime.community.rest.GroupService};
  }

  @Override
  public {t:''' + W + '''swerve.rest.IapApi} iapApi() {
    return {get:''' + W + '''swerve.rest.IapApi};
  }

  @Override
  public {t:''' + W + '''swerve.di.UserInfoForSwerve} userInfoForSwerve() {
    return {get:''' + W + '''swerve.di.UserInfoForSwerve};
  }

  @Override
  public {t:''' + W + '''swerve.di.BuildConfigInfo} buildConfigInfo() {
    return {get:''' + W + '''swerve.di.BuildConfigInfo};
  }

  @Override
  public {t:''' + W + '''trion.di.LinkDispatcherIntentFactory} deepLinkRouter() {
    return {get:''' + W + '''trion.di.LinkDispatcherIntentFactory};
  }

''', '''  private static <T> Provider<AndroidInjector.Factory<?>> injectorFactory(MembersInjector<T> membersInjector) {
    AndroidInjector.Factory<T> factory = instance -> membersInjector::injectMembers;
    return () -> factory;
  }

  private static <T> DelegateFactory<T> delegate(Provider<T> provider) {
    DelegateFactory<T> factory = new DelegateFactory<>();
    DelegateFactory.setDelegate(factory, provider);
    return factory;
  }

  public static final class Builder {
    private {t:''' + APP + '''} application;

    private {t:kotlinx.coroutines.CoroutineScope} coroutineScope;

    private Builder() {
    }

    public Builder application({t:''' + APP + '''} application) {
      this.application = {t:dagger.internal.Preconditions}.checkNotNull(application);
      return this;
    }

    public Builder coroutineScope({t:kotlinx.coroutines.CoroutineScope} coroutineScope) {
      this.coroutineScope = {t:dagger.internal.Preconditions}.checkNotNull(coroutineScope);
      return this;
    }

    public AppComponent build() {
      {t:dagger.internal.Preconditions}.checkBuilderRequirement(application, {t:''' + APP + '''}.class);
      {t:dagger.internal.Preconditions}.checkBuilderRequirement(coroutineScope, {t:kotlinx.coroutines.CoroutineScope}.class);
      return new DaggerAppComponent(application, coroutineScope);
    }
  }

''', '''  private final class WorkerSubComponentBuilder implements WorkerSubComponent.Builder {
    private {t:androidx.work.WorkerParameters} workerParameters;

    @Override
    public WorkerSubComponent.Builder setWorkerParameters({t:androidx.work.WorkerParameters} workerParameters) {
      this.workerParameters = {t:dagger.internal.Preconditions}.checkNotNull(workerParameters);
      return this;
    }

    @Override
    public WorkerSubComponent build() {
      {t:dagger.internal.Preconditions}.checkBuilderRequirement(workerParameters, {t:androidx.work.WorkerParameters}.class);
      return new WorkerSubComponentImpl(workerParameters);
    }
  }

  /**
   * Builds the app's workers for one WorkerParameters.
   */
  public final class WorkerSubComponentImpl implements WorkerSubComponent {
    public final Class<{t:''' + J + '''LoggingJob}> firstWorkerClass = {t:''' + J + '''LoggingJob}.class;

    public final Provider<{t:''' + J + '''LoggingJob}> firstWorkerProvider;

    public final Class<{t:''' + J + '''RegistrationJob}> secondWorkerClass = {t:''' + J + '''RegistrationJob}.class;

    public final Provider<{t:''' + J + '''RegistrationJob}> secondWorkerProvider;

    public final Class<{t:''' + J + '''SyncJob}> thirdWorkerClass = {t:''' + J + '''SyncJob}.class;

    public final Provider<{t:''' + J + '''SyncJob}> thirdWorkerProvider;

    public final Class<{t:''' + J + '''UploadPhotoJob}> fourthWorkerClass = {t:''' + J + '''UploadPhotoJob}.class;

    public final Provider<{t:''' + J + '''UploadPhotoJob}> fourthWorkerProvider;

    private WorkerSubComponentImpl({t:androidx.work.WorkerParameters} workerParameters) {
      InstanceFactory<{t:androidx.work.WorkerParameters}> workerParametersProvider =
          (InstanceFactory<{t:androidx.work.WorkerParameters}>) InstanceFactory.create(workerParameters);
      this.firstWorkerProvider = new {t:''' + J + '''LoggingJob_Factory}({c:''' + B + '''di.AppModule_ApplicationFactory}, workerParametersProvider, {p:''' + B + '''log.LoggerManager});
      this.secondWorkerProvider = new {t:''' + J + '''RegistrationJob_Factory}({c:''' + B + '''di.AppModule_ApplicationFactory}, workerParametersProvider, {p:''' + B + '''account.BabyAccountManager}, {c:''' + B + '''logic.LocalClient_Factory});
      this.thirdWorkerProvider = () -> new {t:''' + J + '''SyncJob}({get:android.content.Context}, workerParameters, {get:''' + B + '''account.BabyAccountManager}, {get:''' + B + '''sync.Synchronizer}, {get:''' + W + '''freeway.bundle.BundleManager}, {get:''' + W + '''freeway.pubsub.RNPubSub}, {get:''' + B + '''logic.DFPAdsManager});
      this.fourthWorkerProvider = () -> new {t:''' + J + '''UploadPhotoJob}({get:android.content.Context}, workerParameters, {get:''' + B + '''db.DbModel}, {get:''' + B + '''rest.UserAPI}, {get:''' + B + '''logic.LocalClient}, {get:''' + B + '''sync.Pusher}, {get:''' + W + '''trion.file.PhotoStore});
    }
  }
''']

# Session 3: the prime onboarding bindings (interfaces built by their module factories) and injected fields that lost
# their @Inject in the tree (filled by AndroidInjection / Injection.inject; named here per class)
EXPR.update({
    P + 'OnboardingImpl': '(Provider) {c:' + B + 'di.FreewayModule_ProvideOnboardingImplFactory}',
    'com.squareup.moshi.Moshi': 'new {t:' + P + 'PrimeModule_ProvideMoshiFactory}({m:' + P + 'PrimeModule})',
    'okhttp3.OkHttpClient.Builder': '() -> {get:okhttp3.OkHttpClient}.newBuilder()',
    W + 'blurr.chat.rest.BaseBryoAPI': 'new {t:' + P + 'PrimeModule_ProvideBaseBryoAPIFactory}({m:' + P + 'PrimeModule}, {p:com.squareup.moshi.Moshi}, {p:' + W + 'prime.community.di.BuildInfo}, {p:okhttp3.OkHttpClient})',
    W + 'prime.rest.BryoApi': 'new {t:' + P + 'PrimeModule_ProvideBryoApiFactory}({m:' + P + 'PrimeModule}, {p:com.squareup.moshi.Moshi}, {p:' + W + 'prime.community.di.BuildInfo}, {p:okhttp3.OkHttpClient.Builder})',
    W + 'prime.gdpr.GlobLocalStore': 'new {t:' + P + 'PrimeModule_ProvideGlobLocalStoreFactory}({m:' + P + 'PrimeModule}, {p:android.content.Context})',
    W + 'prime.onboarding.util.OnboardingStore': 'new {t:' + P + 'PrimeModule_ProvideOnboardingStoreFactory}({m:' + P + 'PrimeModule}, {p:android.content.Context})',
    B + 'di.SyncDataCollectionHelper': '() -> new {t:' + B + 'di.GdprSyncDataCollectionHelper}({get:android.content.Context})',
})
SCOPED |= {W + 'prime.onboarding.util.OnboardingManager', W + 'prime.onboarding.util.OnboardingStore', 'com.squareup.moshi.Moshi'}
UNMARKED_FIELDS = {
    W + 'prime.onboarding.BaseOnboardingActivity': ['manager', 'onboardingImpl', 'onboardingStore'],
    W + 'prime.onboarding.OnboardingViewModel': ['onboardingImpl', 'manager', 'onboardingStore', 'userService', 'bryoApi',
                                                'baseBryoAPI', 'globLocalStore', 'iapAgentFactory'],
    W + 'prime.onboarding.LandingViewModel': ['onboardingImpl', 'manager', 'userService', 'baseBryoAPI', 'bryoApi',
                                              'globLocalStore', 'onboardingStore'],
    W + 'freeway.onboarding.OnboardingPromotionViewModel': ['forumApi'],
}
EXPR[W + 'blurr.chat.rest.BaseForumAPI'] = 'new {t:' + P + 'PrimeModule_ProvideBaseForumAPIFactory}({m:' + P + 'PrimeModule}, {p:com.squareup.moshi.Moshi}, {p:' + W + 'prime.community.di.BuildInfo}, {p:okhttp3.OkHttpClient})'
# UserService: a Retrofit service of the account host, with the adapters of BaseBryoAPI (Moshi, NetworkResponse)
EXPR[W + 'prime.data.UserService'] = ('() -> new {t:retrofit2.Retrofit.Builder}().baseUrl({get:' + W + 'prime.community.di.BuildInfo}.accountBaseUrl())'
    '.addConverterFactory({t:retrofit2.converter.moshi.MoshiConverterFactory}.create({get:com.squareup.moshi.Moshi}))'
    '.addCallAdapterFactory(new {t:' + W + 'network.NetworkResponseAdapterFactory}()).client({get:okhttp3.OkHttpClient}).build()'
    '.create({t:' + W + 'prime.data.UserService}.class)')
SCOPED |= {W + 'prime.data.UserService'}
# members injectors built from a given template (the widget providers share the generic BaseWidgetProvider_MembersInjector)
_WP = B + 'ui.babywidget.provider.'
MI_EXPR = {_WP + n: 'new {t:' + _WP + 'BaseWidgetProvider_MembersInjector}<>({p:' + B + 'logic.BabyReader}, {p:' + B + 'logic.PremiumFeatureManager})'
           for n in ('OneTapWidgetProvider', 'BreastPumpWidgetProvider', 'QuickLogLWidgetProvider', 'QuickLogSWidgetProvider')}
UNMARKED_FIELDS[W + 'prime.onboarding.common.promo.ShopPromotionActivity'] = ['userApi', 'onboardingStore']
# prime.gdpr.GDPRActivity (the new GDPR page): its helper is the app's GDPRHelperImpl; both fields lost their @Inject
EXPR[W + 'prime.gdpr.GDPRHelper'] = '() -> new {t:' + W + 'prime.gdpr.GDPRHelperImpl}({get:' + W + 'prima.rest.GDPRApi}, {get:' + B + 'rest.UserApiKt})'
UNMARKED_FIELDS[W + 'prime.gdpr.GDPRActivity'] = ['gdprHelper', 'globLocalStore']
# the growth log's binding helper: its constructor says injection fills userApi (putMeasurement)
UNMARKED_FIELDS[B + 'ui.chart.GrowthLogBindingHelper'] = ['userApi']
