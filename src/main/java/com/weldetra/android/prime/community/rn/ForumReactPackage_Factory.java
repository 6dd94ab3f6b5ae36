/*
 * A Dagger factory for ForumReactPackage. Each get() builds a new package and passes in the two
 * module factory providers themselves, without calling their get().
 */
package com.weldetra.android.prime.community.rn;

import dagger.internal.Factory;

public final class ForumReactPackage_Factory implements Factory<ForumReactPackage> {
  private final ForumBridgeModule_Factory_Factory bridgeModuleFactoryProvider;

  private final VideoPickerModule_Factory_Factory videoPickerModuleFactoryProvider;

  public ForumReactPackage_Factory(ForumBridgeModule_Factory_Factory bridgeModuleFactoryProvider,
      VideoPickerModule_Factory_Factory videoPickerModuleFactoryProvider) {
    this.bridgeModuleFactoryProvider = bridgeModuleFactoryProvider;
    this.videoPickerModuleFactoryProvider = videoPickerModuleFactoryProvider;
  }

  @Override
  public ForumReactPackage get() {
    return new ForumReactPackage(bridgeModuleFactoryProvider, videoPickerModuleFactoryProvider);
  }
}
