/*
 * Opens a React Native page in its own activity. createIntent packs a module name, optional query
 * parameters and initial props into an Intent, and onCreate starts the "main" React app in a
 * ReactRootView with the intent's extras. The page's visibility is sent to JS as
 * "rn_page_lifecycle" events on resume and pause, and the root view is unmounted when the activity
 * is destroyed.
 */
package com.weldetra.android.freeway.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.pubsub.event.OnboardingActionEvent;
import com.weldetra.android.freeway.rn.gpt.StubComposeView;
import com.weldetra.android.freeway.util.RNLifecycleUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import timber.log.Timber;

/**
 * Bridge between Native Android Activity and RN Page
 */
public class RNShellActivity extends BaseRNActivity {

  public ReactRootView reactRootView;

  public static Intent createIntent(Context fromContext, String moduleName, WritableMap path, ReadableMap initialProps) {

    if (fromContext == null) {
      throw new RuntimeException("FromContext shouldn't be null");
    }

    Intent intent = new Intent(fromContext, RNShellActivity.class);

    // A null result is replaced by an empty Bundle so that the url can still be stored.
    Bundle initialBundle = Arguments.toBundle(initialProps);
    if (initialBundle == null) {
      initialBundle = new Bundle();
    }

    // Builds a query string: module "home" with path {a:"1", b:"2"} gives "home?a=1&b=2" once the
    // trailing "&" is cut, while an empty path cuts the "?" and leaves "home". Values are read
    // with getString and are not encoded.
    if (path != null) {
      StringBuilder builder = new StringBuilder().append(moduleName).append("?");
      ReadableMapKeySetIterator iterator = path.keySetIterator();
      while (iterator.hasNextKey()) {
        String key = iterator.nextKey();
        builder.append(key)
                .append("=")
                .append(path.getString(key))
                .append("&");
      }
      moduleName = builder.substring(0, builder.length() - 1);
    }
    initialBundle.putString("url", moduleName);

    intent.putExtra("initialProps", initialBundle);
    return intent;
  }

  public static void start(Context fromContext, String moduleName, WritableMap path, ReadableMap initialProps) {
    Intent intent = createIntent(fromContext, moduleName, path, initialProps);
    try {
      // Only a NullPointerException is caught and recorded. The message shows the bare module
      // name, because createIntent's query-string version stays local to it.
      fromContext.startActivity(intent);
    } catch (NullPointerException e) {
      FirebaseCrashlytics.getInstance().recordException(new Throwable("Error start RN activity, link: " + moduleName, e));
    }
  }

  @Override public final void onCreate(Bundle save) {
    AndroidInjection.inject(this);

    super.onCreate(save);

    // The whole extras Bundle is passed, so the props built by createIntent reach JS nested under
    // "initialProps".
    Bundle initialProps = getIntent().getExtras();

    reactRootView = new ReactRootView(this);
    reactRootView.addView(new StubComposeView(this));
    reactRootView.startReactApplication(getReactInstanceManager(), "main", initialProps);
    setContentView(reactRootView);
  }

  /** An onboarding page in RN chose an action: it goes back to the caller under "key.rn.action". */
  public void onEventMainThread(OnboardingActionEvent event) {
    Intent intent = new Intent();
    intent.putExtra("key.rn.action", event.getActionName());
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override public final void onPause() {
    super.onPause();
    pubSub.emitEvent("rn_page_lifecycle", true,
        RNLifecycleUtil.createLifecycleEvent(false, reactRootView));
  }

  @Override
  public final void onResume() {
    super.onResume();
    pubSub.emitEvent("rn_page_lifecycle", true,
        RNLifecycleUtil.createLifecycleEvent(true, reactRootView));
  }

  @Override
  public final void onDestroy() {
    Timber.i("RNShellActivity onDestory");

    // Unmounting comes before super.onDestroy, which passes the destroy on to the React instance
    // manager.
    if (reactRootView != null) {
      Timber.i("RNShellActivity onDestory unmountReactApplication");
      reactRootView.unmountReactApplication();
      reactRootView = null;
    }

    super.onDestroy();
  }
}
