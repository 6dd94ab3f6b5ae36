// Stand-in for React Native's ReactInstanceManager. No JS runtime runs here: creating the "React
// context" makes a ReactApplicationContext holding the native modules and view managers of the
// packages (so the app's own modules exist and can be called) and tells the listeners; root views
// show nothing and no event reaches JS. The short member names are the ones the callers use:
// b = lifecycle state, i = dev support, j_2 = use developer support, m = current context,
// o = default back handler, p = current activity, r = has started creating the context;
// b() = createReactContextInBackground, f() = getCurrentReactContext, j(a) = onHostPause(a),
// k(a, h) = onHostResume(a, h), n() = recreateReactContextInBackground.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.DisabledDevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
  public interface ReactInstanceEventListener {
    void a(ReactApplicationContext context);
  }

  private final Application application;
  private final List<ReactPackage> packages;
  private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
  private final List<ViewManager> viewManagers = new ArrayList<>();
  public LifecycleState b;
  public final DisabledDevSupportManager i = new DisabledDevSupportManager();
  public final boolean j_2;
  public ReactContext m;
  public DefaultHardwareBackBtnHandler o;
  public Activity p;
  public boolean r;

  ReactInstanceManager(Application application, List<ReactPackage> packages, boolean useDeveloperSupport,
      LifecycleState initialLifecycleState) {
    this.application = application;
    this.packages = packages;
    this.j_2 = useDeveloperSupport;
    this.b = initialLifecycleState;
  }

  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
    listeners.add(listener);
  }

  public void b() {
    r = true;
    n();
  }

  public void n() {
    ReactApplicationContext context = new ReactApplicationContext(application);
    context.addNativeModule(new DeviceEventManagerModule(context, () -> {
      if (o != null) o.b();
    }));
    viewManagers.clear();
    for (ReactPackage reactPackage : packages) {
      reactPackage.createNativeModules(context).forEach(context::addNativeModule);
      viewManagers.addAll(reactPackage.createViewManagers(context));
    }
    if (m != null) m.onHostDestroy();
    m = context;
    if (p != null && b == LifecycleState.RESUMED) context.onHostResume(p);
    for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
      listener.a(context);
    }
  }

  public ReactContext f() {
    return m;
  }

  public void k(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    p = activity;
    o = defaultBackButtonImpl;
    b = LifecycleState.RESUMED;
    if (m != null) m.onHostResume(activity);
  }

  public void j(Activity activity) {
    if (b == LifecycleState.RESUMED && m != null) m.onHostPause();
    b = LifecycleState.BEFORE_RESUME;
  }
}
