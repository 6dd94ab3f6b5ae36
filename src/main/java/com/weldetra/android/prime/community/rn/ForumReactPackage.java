/*
 * React Native package that adds the forum bridge and video picker native modules and no view
 * managers. createNativeModules takes one factory from each provider. It reads that factory's
 * injected fields and constructs each module directly with the current ReactApplicationContext.
 * Each call builds fresh module instances.
 */
package com.weldetra.android.prime.community.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class ForumReactPackage implements ReactPackage {
  public final Provider<ForumBridgeModule.Factory> bridgeModuleFactory;
  public final Provider<VideoPickerModule.Factory> videoPickerModuleFactory;

  public ForumReactPackage(ForumBridgeModule_Factory_Factory bridgeModuleFactory,
                           VideoPickerModule_Factory_Factory videoPickerModuleFactory) {
    this.bridgeModuleFactory = bridgeModuleFactory;
    this.videoPickerModuleFactory = videoPickerModuleFactory;
  }

  @Override public final List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // This package contributes no native views.
    return Collections.emptyList();
  }

  @Override public final List<NativeModule> createNativeModules(
      ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();

    // Only the factory's fields are used. The Lazy values are passed on still unresolved, so photo
    // store, user info and the account handler are not built here.
    ForumBridgeModule.Factory bridgeFactory = bridgeModuleFactory.get();
    Lazy<PhotoStore> photoStore = bridgeFactory.photoStore;
    Lazy<UserInfo> userInfo = bridgeFactory.userInfo;
    Lazy<AccountMissingHandler> accountMissingHandler = bridgeFactory.accountMissingHandler;
    IAppInfo appInfo = bridgeFactory.appInfo;
    BuildInfo buildInfo = bridgeFactory.buildInfo;
    GroupService groupService = bridgeFactory.groupService;
    ChatManager chatManager = bridgeFactory.chatManager;
    // The bridge module is added before the video picker, so the returned list always holds these
    // two in that order.
    modules.add(new ForumBridgeModule(appInfo, reactContext, buildInfo, groupService, userInfo,
        accountMissingHandler, photoStore, chatManager));

    // The video picker needs only the app info and the React context.
    IAppInfo videoPickerAppInfo = videoPickerModuleFactory.get().appInfo;
    modules.add(new VideoPickerModule(videoPickerAppInfo, reactContext));

    return modules;
  }
}
