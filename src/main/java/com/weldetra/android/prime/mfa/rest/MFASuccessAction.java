package com.weldetra.android.prime.mfa.rest;

import com.weldetra.android.trion.rest.JsonResponse;

import rx.functions.Action1;

/**
 * Success half of a call that the server may stop for a second factor: rc 1030001 or 1030003 is
 * raised as an MFAException, which Rx hands to the paired MFAFailAction; any other answer goes to
 * onSuccess.
 */
public abstract class MFASuccessAction implements Action1<JsonResponse> {
  @Override public void call(JsonResponse response) {
    if (response.getRc() == 1030001 || response.getRc() == 1030003) {
      throw new MFAException(String.valueOf(response.getRc()), response.getMessage());
    }
    onSuccess(response);
  }

  public abstract void onSuccess(JsonResponse response);
}
