/*
 * Base activity that hosts React Native content. It forwards its lifecycle, back presses and menu
 * key presses to the ReactInstanceManager, and sends permission results to a listener supplied by
 * React Native. The manager is fetched lazily from the injected provider and cached in the
 * activity. Permission results are not delivered at once: onRequestPermissionsResult stores a
 * callback that onResume runs, so the listener set by requestPermissions hears the result only
 * after the activity is resumed. Subclasses must call through the @CallSuper methods so that
 * resume, pause and destroy reach the manager.
 */
package com.weldetra.android.freeway.rn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.trion.base.BaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import net.sydalor.sdk.NativoSDK;

import timber.log.Timber;

public abstract class BaseRNActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    @Inject public ReactInstanceManagerProvider reactInstanceManagerProvider;
    @Inject public IAppInfo appInfo;
    @Inject public RNPubSub pubSub;
    private ReactInstanceManager reactInstanceManager;
    public @Nullable PermissionListener permissionListener;
    public @Nullable Callback pendingCallback;

    /**
     * A null result from the provider is not cached, so each later call asks the provider again
     * until it returns a manager.
     */
    public final ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = reactInstanceManagerProvider.getReactInstanceManager();
        }
        return reactInstanceManager;
    }

    @Override
    public final void invokeDefaultOnBackPressed() {
        Timber.d("Due to RN giveup this backPress event, client invokeDefaultOnBackPressed");
        super.onBackPressed();
    }

    @Override
    public final void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        this.permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @CallSuper
    @Override
    public void onCreate(Bundle save) {
        // Injection happens before super.onCreate so that the injected fields, including the
        // appInfo used just below, are set.
        AndroidInjection.inject(this);
        super.onCreate(save);
        appInfo.onReactActivityCreated();
        NativoSDK.c(this);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        NativoSDK.getInstance().onResume();
        if (getReactInstanceManager() != null) {
            getReactInstanceManager().onHostResume(this, this);
        }
        // Runs the permission result stored by onRequestPermissionsResult after onHostResume, so
        // the React host is resumed first. Clearing the callback keeps the result from being
        // delivered twice.
        if (pendingCallback != null) {
            pendingCallback.invoke();
            pendingCallback = null;
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        NativoSDK.getInstance().onPause();
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            // onHostPause is called only when the manager's current activity is this one. Pausing
            // any other activity, or pausing when no context exists, only logs.
            Activity current = reactContext == null ? null : reactContext.getCurrentActivity();
            if (current == null) {
                Timber.d("Pausing an activity that is not the current activity, this is incorrect! " +
                        "Current activity: null Paused activity: " + getClass().getSimpleName());
                return;
            }

            if (current != this) {
                Timber.d("Pausing an activity that is not the current activity, this is incorrect! " +
                        "Current activity: " + current.getClass().getSimpleName() +
                        " Paused activity: " + getClass().getSimpleName());
                return;
            }


            try {
                reactInstanceManager.onHostPause(this);
            } catch (AssertionError error) {
                // report instead of crashing
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                                 @NonNull final String[] permissions,
                                                 @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays, as when the request is interrupted, produce no callback, so the listener
        // stays set.
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        pendingCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                PermissionListener listener = permissionListener;
                if (listener != null) {
                    // The listener is dropped only when it reports that it handled the result;
                    // otherwise it stays for a later result.
                    if (listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                        permissionListener = null;
                    }
                }
            }
        };
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // overlay permission request result
        if (requestCode == 65520
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(this)) {
            throw new RuntimeException("Overlay Permission is denied");
        }
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        Timber.d("detect onBackPress in client");
        // JS gets the press first; if JS does not handle it, React Native calls
        // invokeDefaultOnBackPressed.
        if (getReactInstanceManager() != null) {
            Timber.d("mReactInstanceManager != null, transfer onBackPress to JS");
            getReactInstanceManager().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getReactInstanceManager() != null) {
            // Only the activity the manager currently holds tears the context down.
            getReactInstanceManager().onHostDestroy(this);
        }
    }

    @CallSuper
    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NativoSDK.getInstance().onConfigurationChanged();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // menu key opens the RN dev options dialog
        if (keyCode == KeyEvent.KEYCODE_MENU && getReactInstanceManager() != null) {
            getReactInstanceManager().showDevOptionsDialog();
            // Returning true consumes the key, so the default handling does not also run.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
