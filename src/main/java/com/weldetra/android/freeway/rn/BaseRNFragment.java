/*
 * Base fragment that shows the React Native app "main" inside a ReactRootView, driven by the
 * ReactInstanceManager of its host BaseRNActivity. Subclasses supply the startup props through
 * getInitialProps. The fragment reports its visibility to JS as "rn_page_lifecycle" events through
 * RNPubSub on resume, on pause and when it is shown or hidden.
 */
package com.weldetra.android.freeway.rn;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.util.RNLifecycleUtil;
import com.weldetra.android.trion.base.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import timber.log.Timber;

import app.baby.ViewTouchListener;

public abstract class BaseRNFragment extends BaseFragment {

    public static int defaultValue;

    @Inject public RNPubSub pubSub;

    public BaseRNActivity reactActivity;
    public ReactRootView reactRootView;

    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // The host must be a BaseRNActivity or this cast throws ClassCastException, and
        // onCreateView relies on this field being set.
        reactActivity = (BaseRNActivity) activity;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(new ViewTouchListener(3));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When the view is created again, such as on return from the back stack, the old root view
        // is unmounted before a new one replaces it.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        reactRootView = new ReactRootView(reactActivity);
        reactRootView.startReactApplication(
                reactActivity.getReactInstanceManager(),
                "main",
                getInitialProps());
        return reactRootView;
    }

    @Override
    public final void onDestroy() {
        // Unmounting before super.onDestroy detaches the React app from this fragment's root view.
        // Nulling the field keeps a later onCreateView from unmounting the same view again.
        Timber.d("%s onDestory", getClass().getSimpleName());

        if (reactRootView != null) {
            Timber.d("%s onDestory unmountReactApplication", getClass().getSimpleName());
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        // Cleared so the fragment holds no reference to the activity once detached; onCreateView
        // must not run again before the next onAttach.
        reactActivity = null;
        super.onDetach();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Activity resumed without visibility changed
        pubSub.emitEvent("rn_page_lifecycle", true,
                RNLifecycleUtil.createLifecycleEvent(!isHidden(), reactRootView));
    }

    @Override
    @CallSuper
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        pubSub.emitEvent("rn_page_lifecycle", true,
                RNLifecycleUtil.createLifecycleEvent(!hidden, reactRootView));
    }

    @CallSuper
    @Override
    public final void onPause() {
        super.onPause();
        pubSub.emitEvent("rn_page_lifecycle", true,
                RNLifecycleUtil.createLifecycleEvent(false, reactRootView));
    }

    /**
     * init bundle which will pass to ReactNative Component {@link ReactRootView#g} initialProps
     *
     * @return init bundle
     */
    public abstract @Nullable Bundle getInitialProps();
}
