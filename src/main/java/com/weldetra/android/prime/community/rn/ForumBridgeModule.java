/*
 * Holds the services that forum actions from React Native pages need, and answers calls from JS.
 * createGroup asks GroupService whether the viewer may create a group. It subscribes two
 * ForumBridgeAction objects, tagged 0 and 1, as the result and error handlers, and gives each one
 * only a weak reference to this module. The static callbacks take such a reference. The result
 * callback recovers the module from it and drops the answer when the module or its current
 * activity is gone. The nested Factory carries the same dependencies, minus the React context.
 */
package com.weldetra.android.prime.community.rn;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupCreationPrerequisite;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.GroupCreatorActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.Lazy;

import java.lang.ref.WeakReference;

import forum.ForumBridgeAction;
import timber.log.Timber;

/** Registered with JS as "ForumBridge": the forum actions the React Native pages hand to native code. */
public class ForumBridgeModule extends BaseReactContextBaseJavaModule {
  public BuildInfo buildInfo;
  public GroupService groupService;
  /**
   * Lazy wrappers: the user info and the account handler are created on the first get(), not when
   * the module is built.
   */
  public Lazy<UserInfo> userInfoLazy;
  public Lazy<AccountMissingHandler> accountMissingHandlerLazy;
  public final Lazy<PhotoStore> photoStoreLazy;
  public final ChatManager chatManager;

  public ForumBridgeModule(IAppInfo appInfo, ReactApplicationContext reactContext, BuildInfo buildInfo,
      GroupService groupService, Lazy<UserInfo> userInfo, Lazy<AccountMissingHandler> accountMissingHandler,
      Lazy<PhotoStore> photoStore, ChatManager chatManager) {
    super(appInfo, reactContext);
    this.buildInfo = buildInfo;
    this.groupService = groupService;
    this.userInfoLazy = userInfo;
    this.accountMissingHandlerLazy = accountMissingHandler;
    this.photoStoreLazy = photoStore;
    this.chatManager = chatManager;
  }

  /**
   * This name must match the one the JS side looks the module up by in React Native's native
   * modules.
   */
  @Override public String getName() {
    return "ForumBridge";
  }

  /** Opens the group creator when the viewer may create a group, else shows why not. */
  @ReactMethod
  public void createGroup() {
    // The weak reference keeps the pending request from holding this module alive until the server
    // answers.
    WeakReference<ForumBridgeModule> ref = new WeakReference<>(this);
    // Subscribing starts the request. In RxJava's subscribe(onNext, onError) the action tagged 0
    // gets the prerequisite and the action tagged 1 gets any error.
    groupService.prerequisiteGroupCreation()
        .compose(RXUtils.<GroupCreationPrerequisite>applySchedulers())
        .subscribe(new ForumBridgeAction(ref, 0), new ForumBridgeAction(ref, 1));
  }

  public static void onGroupCreationPrerequisite(WeakReference targetRef,
      GroupCreationPrerequisite prerequisite) {
    // Returns without doing anything when the module has been collected or no activity is current,
    // because both startActivity and Toast need a live activity.
    ForumBridgeModule module = (ForumBridgeModule) targetRef.get();
    Activity activity = module == null ? null : module.getCurrentActivity();
    if (activity == null) return;
    // A qualified viewer gets the creator, seeded with the categories the server sent. Anyone else
    // sees the server's message in a long toast.
    if (prerequisite.isQualified()) {
      activity.startActivity(GroupCreatorActivity.createIntent(activity, prerequisite.getCategories()));
    } else {
      Toast.makeText(activity, prerequisite.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  public static void onGroupCreationPrerequisiteError(WeakReference targetRef, Throwable throwable) {
    // The error is only logged at debug level, and the viewer is shown nothing.
    Timber.d(throwable, "group creation prerequisite");
  }

  /**
   * Holds every constructor argument of the module except the React context. Its three Lazy fields
   * defer creating those services until their first get().
   */
  public static class Factory {
    public final Lazy<PhotoStore> photoStore;
    public final Lazy<UserInfo> userInfo;
    public final Lazy<AccountMissingHandler> accountMissingHandler;
    public final IAppInfo appInfo;
    public final BuildInfo buildInfo;
    public final GroupService groupService;
    public final ChatManager chatManager;

    public Factory(Lazy<PhotoStore> photoStore, Lazy<UserInfo> userInfo,
        Lazy<AccountMissingHandler> accountMissingHandler, IAppInfo appInfo, BuildInfo buildInfo,
        GroupService groupService, ChatManager chatManager) {
      this.photoStore = photoStore;
      this.userInfo = userInfo;
      this.accountMissingHandler = accountMissingHandler;
      this.appInfo = appInfo;
      this.buildInfo = buildInfo;
      this.groupService = groupService;
      this.chatManager = chatManager;
    }
  }
}
