package com.weldetra.android.prime.mfa.rest;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import rx.functions.Action1;

/**
 * Failure half of a call that the server may stop for a second factor: an MFAException goes to
 * onMfaRequired, any other error to onError. The host and its request code are kept with it.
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
