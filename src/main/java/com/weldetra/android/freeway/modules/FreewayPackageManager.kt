/*
 * Registers this app's native bridge modules and view managers with React Native as a single
 * ReactPackage. The constructor holds the dependencies. Each create method builds fresh instances
 * for the ReactApplicationContext it is given and passes the relevant dependency into each one.
 * The navigator and store-kit modules get their inputs by reading properties off the factory
 * objects passed in; the factories do not construct those modules.
 */
package com.weldetra.android.freeway.modules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.weldetra.android.freeway.bundle.BundleManager
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.di.MeditationImpl
import com.weldetra.android.freeway.rn.ads.RNAdChoicesViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPAdsViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPBannerContainerViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestViewManager
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdViewManager
import com.weldetra.android.freeway.rn.ads.RNMediaViewManager
import com.weldetra.android.freeway.rn.ads.RNNativoAdViewManager
import com.weldetra.android.freeway.rn.gpt.RNGPTChartViewManager
import com.weldetra.android.prime.community.di.BuildInfo
import javax.inject.Provider

internal class FreewayPackageManager(
  private val buildInfoProvider: Provider<BuildInfo>,
  private val appInfo: IAppInfo,
  private val meditationImpl: MeditationImpl,
  private val storeKitFactory: GLRNStoreKitModule.Factory,
  private val navigatorFactory: NativeNavigatorModule.Factory,
  private val bundleManager: BundleManager,
) : ReactPackage {
  /**
   * Each call returns a new list of new module instances. AppInfoModule, NativePubSubModule,
   * GLRNMeditationModule and PhotoLibrary share the appInfo held by this package, while the
   * navigator and store-kit modules take appInfo from their own factories.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext) = buildList<NativeModule> {
    add(NativeNavigatorModule(navigatorFactory.linkDispatcherIntentFactory, navigatorFactory.appInfo, reactContext))
    add(AppInfoModule(appInfo, reactContext, bundleManager))
    add(NativePubSubModule(appInfo, reactContext))
    add(GLRNStoreKitModule(reactContext, storeKitFactory.appInfo, storeKitFactory.iapAgentFactory))
    add(GLRNMeditationModule(appInfo, reactContext, meditationImpl))
    add(PhotoLibrary(appInfo, reactContext))
  }

  /**
   * None of the view managers takes constructor arguments, so every call builds the same eight
   * managers whatever context is passed.
   */
  override fun createViewManagers(reactContext: ReactApplicationContext) = buildList<ViewManager<*, *>> {
    add(RNDFPAdsViewManager())
    add(RNDFPNativeAdRequestViewManager())
    add(RNDFPNativeAdViewManager())
    add(RNMediaViewManager())
    add(RNAdChoicesViewManager())
    add(RNDFPBannerContainerViewManager())
    add(RNGPTChartViewManager())
    buildInfoProvider.get().isDebug()
    add(RNNativoAdViewManager())
  }
}
