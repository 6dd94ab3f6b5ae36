// Stand-in for React Native's ReactInstanceManager. No JS runtime runs here: creating the "React
// context" makes a ReactApplicationContext holding the native modules and view managers of the
// packages (so the app's own modules exist and can be called) and tells the listeners; root views
// show nothing and no event reaches JS. Host lifecycle and back presses are passed on as in React Native.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
  }

  private final Application application;
  private final List<ReactPackage> packages;
  private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
  private final List<ViewManager> viewManagers = new ArrayList<>();
  private LifecycleState lifecycleState;
  private final DisabledDevSupportManager devSupportManager = new DisabledDevSupportManager();
  private final boolean useDeveloperSupport;
  private ReactContext currentReactContext;
  private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
  private Activity currentActivity;
  private boolean hasStartedCreatingInitialContext;

  ReactInstanceManager(Application application, List<ReactPackage> packages, boolean useDeveloperSupport,
      LifecycleState initialLifecycleState) {
    this.application = application;
    this.packages = packages;
    this.useDeveloperSupport = useDeveloperSupport;
    this.lifecycleState = initialLifecycleState;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  public boolean hasStartedCreatingInitialContext() {
    return hasStartedCreatingInitialContext;
  }

  public DisabledDevSupportManager getDevSupportManager() {
    return devSupportManager;
  }

  /**
   * Unlike React Native, which asserts that this runs only once and points reloads to
   * recreateReactContextInBackground, this stub only sets the flag and builds a new context on
   * every call.
   */
  public void createReactContextInBackground() {
    hasStartedCreatingInitialContext = true;
    recreateReactContextInBackground();
  }

  /**
   * Runs at once on the calling thread, and the listeners are told before it returns; React Native
   * builds the context on a background thread and loads the JS bundle first.
   */
  public void recreateReactContextInBackground() {
    ReactApplicationContext context = new ReactApplicationContext(application);
    context.addNativeModule(new DeviceEventManagerModule(context, () -> {
      if (defaultBackButtonImpl != null) defaultBackButtonImpl.invokeDefaultOnBackPressed();
    }));
    viewManagers.clear();
    for (ReactPackage reactPackage : packages) {
      reactPackage.createNativeModules(context).forEach(context::addNativeModule);
      viewManagers.addAll(reactPackage.createViewManagers(context));
    }
    if (currentReactContext != null) currentReactContext.onHostDestroy();
    currentReactContext = context;
    if (currentActivity != null && lifecycleState == LifecycleState.RESUMED) context.onHostResume(currentActivity);
    for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
      listener.onReactContextInitialized(context);
    }
  }

  public ReactContext getCurrentReactContext() {
    return currentReactContext;
  }

  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    currentActivity = activity;
    this.defaultBackButtonImpl = defaultBackButtonImpl;
    lifecycleState = LifecycleState.RESUMED;
    if (currentReactContext != null) currentReactContext.onHostResume(activity);
  }

  /**
   * The activity argument is ignored here, while React Native asserts that it is the current
   * activity.
   */
  public void onHostPause(Activity activity) {
    if (lifecycleState == LifecycleState.RESUMED && currentReactContext != null) currentReactContext.onHostPause();
    lifecycleState = LifecycleState.BEFORE_RESUME;
  }

  /** Only the activity the manager holds as current takes the context down; the state ends at BEFORE_CREATE. */
  public void onHostDestroy(Activity activity) {
    if (activity != currentActivity) return;
    UiThreadUtil.assertOnUiThread();
    if (useDeveloperSupport) devSupportManager.setDevSupportEnabled(false);
    synchronized (this) {
      if (currentReactContext != null) {
        if (lifecycleState == LifecycleState.RESUMED) {
          currentReactContext.onHostPause();
          lifecycleState = LifecycleState.BEFORE_RESUME;
        }
        if (lifecycleState == LifecycleState.BEFORE_RESUME) currentReactContext.onHostDestroy();
      }
      lifecycleState = LifecycleState.BEFORE_CREATE;
    }
    currentActivity = null;
  }

  /** Without a React context the host's default back handling takes the press; else it goes to JS. */
  public void onBackPressed() {
    UiThreadUtil.assertOnUiThread();
    if (currentReactContext == null) {
      if (defaultBackButtonImpl != null) defaultBackButtonImpl.invokeDefaultOnBackPressed();
    } else {
      DeviceEventManagerModule eventModule = currentReactContext.getNativeModule(DeviceEventManagerModule.class);
      if (eventModule != null) eventModule.emitHardwareBackPressed();
    }
  }

  public void showDevOptionsDialog() {
    UiThreadUtil.assertOnUiThread();
    devSupportManager.showDevOptionsDialog();
  }
}
