/*
 * Wraps the billing processor's in-app listing lookup for one product id as a Func0 that returns
 * an Observable, so the lookup runs only when call is invoked.
 */
package com.weldetra.android.swerve;

import rx.Observable;
import rx.functions.Func0;

public class PurchaseListingCall implements Func0 {
  final IapManager manager;
  final String productId;

  public PurchaseListingCall(IapManager manager, String productId) {
    this.manager = manager;
    this.productId = productId;
  }

  @Override
  public Object call() {
    return Observable.just(this.manager.billingProcessor.getPurchaseListingDetails(productId));
  }
}
