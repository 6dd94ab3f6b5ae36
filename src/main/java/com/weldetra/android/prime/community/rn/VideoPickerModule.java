/*
 * A React Native module whose getName gives "VideoPicker". BuildInfo is injected into a field, not
 * passed to the constructor. The nested Factory holds only the IAppInfo.
 */
package com.weldetra.android.prime.community.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule;
import com.weldetra.android.prime.community.di.BuildInfo;

import javax.inject.Inject;

/** Registered with JS as "VideoPicker": picking a video for a topic. */
public class VideoPickerModule extends BaseReactContextBaseJavaModule {
  /**
   * Stays null until an injector sets it, because the constructor does not.
   */
  @Inject public BuildInfo buildInfo;

  public VideoPickerModule(IAppInfo appInfo, ReactApplicationContext reactContext) {
    super(appInfo, reactContext);
  }

  @Override public String getName() {
    return "VideoPicker";
  }

  /**
   * Built by VideoPickerModule_Factory_Factory. It lacks the React context, which the module's
   * constructor also needs.
   */
  public static class Factory {
    public final IAppInfo appInfo;

    public Factory(IAppInfo appInfo) {
      this.appInfo = appInfo;
    }
  }
}
