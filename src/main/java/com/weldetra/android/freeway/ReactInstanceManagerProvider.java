/*
 * Lazily builds one shared React Native instance manager and returns the same object on later
 * calls. On the first call it adds packages in a fixed order (main, the manually linked list, the
 * injected package manager, then the app's own packages), applies developer support and lifecycle
 * settings, and picks a JS bundle source from the locally resolved bundle. It then registers the
 * pub/sub listener. The four public fields are filled in by the injection factory after
 * construction, so they must be set before the first call.
 */
package com.weldetra.android.freeway;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.BV.LinearGradient.LinearGradientPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.weldetra.android.freeway.bundle.BundleInfo;
import com.weldetra.android.freeway.bundle.BundleUtils;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.FreewayPackageManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rn.RNExceptionHandler;
import com.google.gson.Gson;
import com.horcrux.svg.SvgPackage;
import com.kevinresol.react_native_default_preference.RNDefaultPreferencePackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.imageeditor.ImageEditorPackage;
import com.reactnativecommunity.toolbarandroid.ReactToolbarPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.reactnativepagerview.PagerViewPackage;
import com.zoontek.rnpermissions.RNPermissionsPackage;

import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

public class ReactInstanceManagerProvider {

  public RNPubSub pubSub;

  public IAppInfo appInfo;

  public Application application;

  public FreewayPackageManager packageManager;

  /**
   * Registered with the builder and also logged; the list is public and mutable, but changes only
   * matter if made before the first getReactInstanceManager call, because later calls return the
   * cached manager.
   */
  public final ArrayList<ReactPackage> packages = new ArrayList<>(Arrays.asList(
      new AsyncStoragePackage(),

      new ARTPackage(),

      new CameraRollPackage(),

      new GeolocationPackage(),

      new ImageEditorPackage(),

      new PagerViewPackage(),

      new RNDefaultPreferencePackage(),

      new RNPermissionsPackage(),

      new ReactVideoPackage(),

      new RNCWebViewPackage(),

      new ReactToolbarPackage(),

      new LinearGradientPackage(),

      new SvgPackage()
  ));

  public ReactInstanceManager reactInstanceManager;

  public ReactInstanceManagerProvider() {
  }

  /**
   * React instance manager Builder based on current bundle info.
   *
   * @return React instance manager.
   */
  public final ReactInstanceManager getReactInstanceManager() {
    // The null check and the build share one lock, so concurrent first callers cannot build two
    // managers or register the listener twice.
    synchronized (this) {
      if (reactInstanceManager == null) {
        ReactInstanceManagerBuilder builder = new ReactInstanceManagerBuilder();

        // Main react package
        builder.addPackage(new MainReactPackage());

        // Builtin packages (which we manually linked)
        builder.addPackages(packages);

        // Freeway react package
        builder.addPackage(packageManager);

        builder.setUseDeveloperSupport(appInfo.isDebug());
        builder.setInitialLifecycleState(LifecycleState.BEFORE_RESUME);
        builder.setApplication(application);
        builder.setJSMainModulePath(appInfo.getJSMainModulePath());
        // The handler receives this provider itself as well as the app info.
        builder.setNativeModuleCallExceptionHandler(new RNExceptionHandler(this, appInfo));

        // Builds a log string with a leading separator; for packages A and B it goes from "" to "
        // , A" to " , A , B".
        String packageNames = "";
        for (ReactPackage reactPackage : packages) {
          packageNames = String.format("%s , %s", packageNames, reactPackage.toString());
        }
        Timber.i("bundle manual link packages: %s", packageNames);
        // Init rn bundle config
        appInfo.isDebug();
        appInfo.usePackager();
        Context context = application.getApplicationContext();
        // Resolves the current local bundle path and its info; BundleManager calls the same method
        // with false instead of true.
        Pair<String, BundleInfo> result = BundleUtils.resolveBundle(context, appInfo.getBundleName(), true);
        final String bundlePath = result.first;

        BundleInfo bundleInfo = result.second;
        // When the resolved path is empty, neither a bundle file nor a bundle loader is set on the
        // builder.
        if (!TextUtils.isEmpty(bundlePath)) {
          Timber.i("Use Bundle: version: %s, location: %s\nBundle info: %s",
              bundleInfo.getVersion(), bundlePath, new Gson().toJson(bundleInfo));
          if (bundlePath.startsWith("assets://")) {
            builder.setJSBundleFile(bundlePath);
          } else {
            builder.setJSBundleLoader(JSBundleLoader.createFileLoader(bundlePath));
          }
        }

        // The app-supplied packages are added after the built-in ones; iterating the returned
        // array means it must not be null.
        ReactPackage[] customReactPackages = appInfo.getReactPackages();
        for (ReactPackage customReactPackage : customReactPackages) {
          builder.addPackage(customReactPackage);
        }

        reactInstanceManager = builder.build();
        // The listener is attached only here, once, when the manager is first built.
        reactInstanceManager.addReactInstanceEventListener(pubSub);

      }
      return reactInstanceManager;
    }
  }
}
