package com.weldetra.android.prime.mfa.rest;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.weldetra.android.prime.mfa.ui.MFACheckActivity;

import rx.functions.Action1;

/**
 * Failure half of a call that the server may stop for a second factor: an MFAException opens
 * MFACheckActivity for the host's result under the request code (RESULT_OK there means the call may
 * be repeated) and goes to onMfaRequired; any other error goes to onError.
 */
public abstract class MFAFailAction implements Action1<Throwable> {
  public final Activity activity;
  public final Fragment fragment;
  public final int requestCode;

  public MFAFailAction(Activity activity, int requestCode) {
    this.activity = activity;
    this.fragment = null;
    this.requestCode = requestCode;
  }

  public MFAFailAction(Fragment fragment, int requestCode) {
    this.activity = null;
    this.fragment = fragment;
    this.requestCode = requestCode;
  }

  @Override public void call(Throwable throwable) {
    if (throwable instanceof MFAException) {
      if (activity != null) {
        activity.startActivityForResult(new Intent(activity, MFACheckActivity.class), requestCode);
      } else if (fragment != null && fragment.getContext() != null) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), MFACheckActivity.class), requestCode);
      }
      onMfaRequired();
    } else {
      onError(throwable);
    }
  }

  public void onError(Throwable e) {
    onFailure(e);
  }

  public void onFailure(Throwable e) {}

  public void onMfaRequired() {}
}
