// Stand-in for React Native's ReactInstanceManagerBuilder. There is no JS runtime here, so the bundle
// settings are taken and dropped.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
  private final List<ReactPackage> packages = new ArrayList<>();
  private Application application;
  private boolean useDeveloperSupport;
  private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

  public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
    packages.add(reactPackage);
    return this;
  }

  public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
    packages.addAll(reactPackages);
    return this;
  }

  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    this.useDeveloperSupport = useDeveloperSupport;
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
    this.initialLifecycleState = state;
    return this;
  }

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    return this;
  }

  public ReactInstanceManagerBuilder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
    return this;
  }

  public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
    return this;
  }

  public ReactInstanceManagerBuilder setJSBundleLoader(JSBundleLoader jsBundleLoader) {
    return this;
  }

  /**
   * React Native's build asserts that an application and, without developer support, a bundle
   * source were set; this stub checks neither, so a null application fails only when a context is
   * made.
   */
  public ReactInstanceManager build() {
    return new ReactInstanceManager(application, packages, useDeveloperSupport, initialLifecycleState);
  }
}
