/*
 * Returns the CommunityComponent held by the application object, which must implement
 * CommunityComponentProvider. The get methods are aliases, and the Fragment overloads go through
 * the fragment's activity. Every path therefore ends in the Context version and its two Guava
 * precondition checks.
 */
package com.weldetra.android.prime.community.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

public class CommunityComponentGetter {

  public static CommunityComponent getComponent(Context context) {
    Preconditions.checkNotNull(context);

    Context applicationContext = context.getApplicationContext();

    Preconditions.checkArgument(applicationContext instanceof CommunityComponentProvider);

    return ((CommunityComponentProvider) applicationContext).getCommunityComponent();
  }

  public static CommunityComponent get(Context context) {
    return getComponent(context);
  }

  public static CommunityComponent get(Fragment fragment) {
    return getComponent(fragment);
  }

  public static CommunityComponent getComponent(Fragment fragment) {
    // getActivity returns null for a fragment that isn't attached, and checkNotNull then throws a
    // NullPointerException.
    Context context = fragment.getActivity();
    return getComponent(context);
  }
}
