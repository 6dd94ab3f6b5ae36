/*
 * Wraps the billing library so that purchases and subscriptions are checked with the backend
 * before they count. The constructor builds a GlowBillingProcessor whose callbacks drive the rest:
 * once billing initializes, checkIabSupport records which purchase kinds the device supports,
 * completes statusFuture and starts restorePurchases. Restored or newly bought transactions whose
 * tokens are not yet in the verified set go through verifyPurchases, which posts each one to the
 * backend, consumes consumables and records the tokens of the rest. Each verification pass ends by
 * refetching user plans and notifying the handler, and support status can be read at once or
 * awaited through observeSupportStatus.
 */
package com.weldetra.android.swerve;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.weldetra.android.swerve.di.SwerveComponentGetter;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.freeway.premium.RNUserPlanManager;
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs;
import com.weldetra.android.trion.exception.ResponseCodeError;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rx.WebFailAction;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class IapManager {
  /**
   * Built in the constructor; PurchaseListingCall and SubscriptionListingCall read it directly to
   * look up product listings.
   */
  public GlowBillingProcessor billingProcessor;
  /**
   * Optional receiver of results; each use checks it for null, so a manager without a handler
   * still verifies and records purchases, just without callbacks.
   */
  IIapHandler handler;
  /**
   * Completed by checkIabSupport with the decided status; observeSupportStatus blocks on it, which
   * is why it is created before the billing processor exists and can call back.
   */
  private SettableFuture<IapSupportStatus> statusFuture;
  RNUserPlanManager userPlanManager;
  /**
   * Stays INITIALIZING until checkIabSupport overwrites it during onBillingInitialized.
   */
  private IapSupportStatus supportStatus = IapSupportStatus.INITIALIZING;

  /**
   * init IapManager. It will init BillingProcessor It will check for pending purchase in
   * {@link BillingProcessor.IBillingHandler#onBillingInitialized()} It will check iab support status
   * It will verify listed owned purchases
   *
   * @param handler - callbacks for {@link BillingProcessor.IBillingHandler}
   */
  IapManager(IIapHandler handler) {
    statusFuture = SettableFuture.create();
    // Swerve.context and Swerve.licenseKey must be set before any IapManager is built; a null in
    // either throws NullPointerException here.
    Preconditions.checkNotNull(Swerve.context);
    Preconditions.checkNotNull(Swerve.licenseKey);

    this.handler = handler;
    billingProcessor =
        new GlowBillingProcessor(Swerve.context, Swerve.licenseKey, new BillingProcessor.IBillingHandler() {
          // The handler hears of the purchase first, with the product id and order id, and then
          // the single new transaction goes through the same verification path used for restored
          // ones.
          @Override public final void onProductPurchased(String productId, TransactionDetails transaction) {
            Timber.d("onProductPurchased: %s", transaction.toString());
            if (IapManager.this.handler != null) {
              IapManager.this.handler.onPurchased(productId, transaction.orderId);
            }
            verifyPurchases(IapManager.this, Lists.newArrayList(transaction));
          }

          @Override public final void onPurchaseHistoryRestored() {
            Timber.d("onPurchaseHistoryRestored");
          }

          // The handler always gets an empty message; any detail is carried only by the Throwable,
          // which may be null.
          @Override public final void onBillingError(int errorCode, Throwable error) {
            Timber.e(error, "errorCode: %d, errorMessage: %s", errorCode,
                error == null ? "null" : error.getMessage());
            if (IapManager.this.handler != null) {
              IapManager.this.handler.onError(errorCode, "", error);
            }
          }

          // Support is checked, statusFuture completed and restoration started before the
          // handler's own onBillingInitialized runs, so handler code there sees a settled support
          // status.
          @Override public final void onBillingInitialized() {
            Timber.d("onBillingInitialized");

            synchronized (this) {
              checkIabSupport(IapManager.this);
            }

            if (IapManager.this.handler != null) {
              IapManager.this.handler.onBillingInitialized();
            }
          }
        });

    userPlanManager = Swerve.getUserPlanManager();
  }

  /**
   * Builds the backend check for one transaction, emitting the transaction paired with the
   * response's data object on the main thread. A consumable must carry an alcGlowId in its
   * payload, or IllegalArgumentException is thrown before any request is made; inside the flatMap
   * of verifyPurchases that exception becomes the stream's error.
   */
  private static Observable verifyPurchase(final TransactionDetails details) {
    PlayStorePayload playStorePayload = parsePayload(details);
    if (playStorePayload.isConsumable() && TextUtils.isEmpty(
        playStorePayload.getAlcGlowId())) {
      String message =
          "verifyToken fails because product is consumable while alcGlowId is null by "
              + "playStorePayload.(productId is " + details.productId;
      Timber.d(message);
      throw new IllegalArgumentException(message);
    }
    // Only consumables send an alcGlowId; every other purchase passes null.
    String alcGlowId = playStorePayload.isConsumable() ? playStorePayload.getAlcGlowId() : null;

    // The order id is sent as the signature argument and the raw purchase response data as the
    // signed data.
    String signature = details.orderId;
    String signatureData = details.purchaseInfo.responseData;
    String token = details.purchaseToken;
    String productId = details.productId;
    // An empty order id is replaced by a fresh random UUID, so each retry of such a transaction
    // sends a different value.
    if (TextUtils.isEmpty(signature)) {
      // Fall back to a random id
      signature = UUID.randomUUID().toString();
    }
    Timber.d("Verify order %s", signature);
    Timber.d("Order detail: product: %s, token: %s, is_consumable: %s, alcGlowId: %s", productId,
        token, playStorePayload.isConsumable(), playStorePayload.getAlcGlowId());
    // The request runs on the io scheduler and its response is handled on the main thread.
    return BabyApplication.get(Swerve.context).rnApiProvider.get()
        .verify(signatureData, signature, productId, token, alcGlowId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Func1<JsonDataResponse, Observable<Pair<TransactionDetails, JsonObject>>>() {
          @Override public Observable<Pair<TransactionDetails, JsonObject>> call(JsonDataResponse data) {
            // Any nonzero rc turns the response into an error carrying the server message, so only
            // rc 0 reaches the success path.
            if (data.getRc() != 0) {
              throw new ResponseCodeError(data.getMessage());
            }

            return Observable.just(new Pair(details, data.getData()));
          }
        });
  }

  /**
   * Consumes an owned product on the io scheduler and, if the library reports success, records its
   * purchase token as verified. The token is read from the transaction details before
   * consumePurchase is called and travels in the pair next to the consume result.
   */
  static void consumePurchase(final IapManager manager, final String productId,
      final IIapHandler handler) {
    Observable.just(productId)
        .map(new Func1<String, Pair<String, Boolean>>() {
          @Override public Pair<String, Boolean> call(String s) {
            Timber.d("Start Consume. productId: " + s);
            TransactionDetails details = manager.billingProcessor.getPurchaseTransactionDetails(s);
            return new Pair<>(details.purchaseToken, manager.billingProcessor.consumePurchase(s));
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          // Runs when the stream completes or fails, so the handler gets onVerified(true) even
          // when consuming returns false or throws; backend verification has already passed by
          // this point.
          @Override public void call() {
            if (handler != null) {
              handler.onVerified(true);
            }
          }
        })
        .subscribe(new Action1<Pair<String, Boolean>>() {
          @Override public void call(Pair<String, Boolean> success) {
            // Only a successful consume puts the token into the verified set; after a failed one,
            // collectUnverifiedOwned picks the product up again if it is still listed as owned.
            if (success.second) {
              Timber.d("Consume Successful! (productId: " + productId + ")");
              PurchasePrefs prefs = new PurchasePrefs(Swerve.context);
              prefs.saveVerifiedToken(success.first);
            } else {
              Timber.d("Consume Fail! (productId: " + productId + ")");
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            Timber.e(throwable, "Consume Fail!");
          }
        });
  }

  /**
   * Appends to the caller's allowedList every owned subscription and then every owned product
   * whose purchase token is not in the verified_token_set preference. Entries whose transaction
   * details are null are skipped, and nothing is removed from allowedList, so anything already in
   * it stays.
   */
  static void collectUnverifiedOwned(final IapManager manager, ArrayList<TransactionDetails> allowedList) {
    PurchasePrefs prefs = new PurchasePrefs(Swerve.context);

    List<String> ownedSubscriptions = manager.billingProcessor.listOwnedSubscriptions();
    for (String s : ownedSubscriptions) {
      Timber.d("Owned Subscription: " + s);
      TransactionDetails details = manager.billingProcessor.getSubscriptionTransactionDetails(s);
      if (details != null) {
        Timber.d("Detail: " + details.toString());
        Timber.d("Subscription Info: " + details.purchaseInfo.responseData);
        if (!prefs.stringSetContains("verified_token_set", details.purchaseToken)) {
          Timber.d("Owned UnVerified Subscription: " + s);
          allowedList.add(details);
        }
      }
    }

    List<String> ownedProducts = manager.billingProcessor.listOwnedProducts();
    for (String s : ownedProducts) {
      Timber.d("Owned Products: " + s);
      TransactionDetails details = manager.billingProcessor.getPurchaseTransactionDetails(s);
      if (details != null) {
        Timber.d("Detail: " + details.toString());
        Timber.d("Purchase Info: " + details.purchaseInfo.responseData);
        if (!prefs.stringSetContains("verified_token_set", details.purchaseToken)) {
          Timber.d("Owned UnVerified Product: " + s);
          allowedList.add(details);
        }
      }
    }
  }

  /**
   * Verifies each pending transaction with the backend, one request per transaction merged through
   * flatMap, so results can arrive in any order. Each token is added to new_token_set as its
   * request is built, before its outcome is known.
   */
  static void verifyPurchases(final IapManager manager, List<TransactionDetails> pending) {
    final PurchasePrefs prefs = new PurchasePrefs(Swerve.context);
    Observable.from(pending)
        .flatMap(new Func1<TransactionDetails, Observable<Pair<TransactionDetails, JsonObject>>>() {
          @Override
          public Observable<Pair<TransactionDetails, JsonObject>> call(
              TransactionDetails transactionDetails) {
            prefs.addToSet("new_token_set", transactionDetails.purchaseToken);
            return verifyPurchase(transactionDetails);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          @Override public void call() {
            // Runs after success or error, and at once for an empty pending list, so every call
            // ends with one user-plan refetch; the handler gets onUserPlanUpdated whether that
            // fetch succeeds or fails.
            Swerve.getUserPlanManager().fetchUserPlans().subscribe(new Action1<Object>() {
              @Override public void call(Object aResult) {
                Timber.d("UserPlan fetch success");
                if (manager.handler != null) {
                  manager.handler.onUserPlanUpdated();
                }
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {
                Timber.e(throwable, "UserPlan fetch failed");
                if (manager.handler != null) {
                  manager.handler.onUserPlanUpdated();
                }
              }
            });
          }
        })
        .doOnError(new Action1<Throwable>() {
          // An error ends the stream, so this fires once and the remaining transactions of this
          // pass are not verified; their tokens stay out of the verified set, so the next restore
          // collects them again.
          @Override public void call(Throwable throwable) {
            Timber.e(throwable, "Token verify failed");
            if (manager.handler != null) {
              manager.handler.onVerified(false);
            }
          }
        })
        .subscribe(new Action1<Pair<TransactionDetails, JsonObject>>() {
          @Override public void call(Pair<TransactionDetails, JsonObject> success) {
            Timber.d("Verify success: %s", success.first.productId);
            PlayStorePayload payload = parsePayload(success.first);
            // Consumables are recorded as verified only after consumePurchase succeeds; every
            // other purchase is recorded and reported right here.
            if (payload.isConsumable()) {
              Timber.d("Verify success: %s and start consume.", success.first.productId);
              consumePurchase(manager, success.first.productId, manager.handler);
            } else {
              prefs.saveVerifiedToken(success.first.purchaseToken);
              if (manager.handler != null) {
                manager.handler.onVerified(true);
              }
            }
          }
        }, new WebFailAction(Swerve.context, false));
  }

  /**
   * Recovers the PlayStorePayload stored as a transaction's developer payload. The JSON follows a
   * colon-separated prefix of three fields, or two when the payload starts with subs, and the
   * split limit keeps colons inside the JSON intact: a:b:c:{"x":1} split with limit 4 gives a, b,
   * c and {"x":1}.
   */
  static PlayStorePayload parsePayload(TransactionDetails transactionDetails) {
    String payload = transactionDetails.purchaseInfo.parseResponseData().developerPayload;
    String realPayload;

    // Expects at least three colons, or two for a subs payload; fewer parts throw
    // ArrayIndexOutOfBoundsException.
    if (!payload.startsWith("subs")) {
      realPayload = payload.split(":", 4)[3];
    } else {
      realPayload = payload.split(":", 3)[2];
    }

    Timber.d("get real payload from transactionDetails");

    PlayStorePayload playStorePayload;
    try {
      Gson gson = new Gson();
      playStorePayload = gson.fromJson(realPayload, PlayStorePayload.class);
    } catch (JsonParseException e) {
      playStorePayload = new PlayStorePayload();
      playStorePayload.setUserToken(realPayload);
    }

    return playStorePayload;
  }

  /**
   * Decides the support status, completes statusFuture with it and, when the billing service is
   * available, starts restorePurchases; it runs from onBillingInitialized.
   */
  static void checkIabSupport(final IapManager manager) {
    Timber.d("isIabServiceAvailable: %s", Boolean.toString(BillingProcessor.isIabServiceAvailable(Swerve.context)));
    if (BillingProcessor.isIabServiceAvailable(Swerve.context)) {
      try {
        // The library keeps its service connection private, so getBillingService reads it through
        // reflection.
        IInAppBillingService billingService = manager.getBillingService();
        Preconditions.checkNotNull(billingService);

        Timber.d("Checking support");
        // Starting from SUPPORT_NONE means a device that supports neither purchase type ends as
        // SUPPORT_NONE.
        manager.supportStatus = IapSupportStatus.SUPPORT_NONE;
        // Queries billing API version 3; a response of 0 means the type is supported.
        int inAppResponse =
            billingService.isBillingSupported(3, Swerve.context.getPackageName(), "inapp");
        Timber.d("Support in app: " + inAppResponse);
        if (inAppResponse == 0) {
          manager.supportStatus = IapSupportStatus.SUPPORT_IN_APP;
        }
        int subsResponse =
            billingService.isBillingSupported(3, Swerve.context.getPackageName(), "subs");
        Timber.d("Support subs: " + subsResponse);
        // The subs check runs second and overwrites the status, so a device reporting subs but not
        // inapp still ends as SUPPORT_INAPP_AND_SUBS.
        if (subsResponse == 0) {
          manager.supportStatus = IapSupportStatus.SUPPORT_INAPP_AND_SUBS;
        }
      } catch (RemoteException e) {
        manager.supportStatus = IapSupportStatus.SUPPORT_NONE;
        Timber.e(e, e.getMessage());
      }

      // Restoration starts whenever the service is available, even if both checks failed or a
      // RemoteException was caught.
      manager.restorePurchases();
    } else {
      manager.supportStatus = IapSupportStatus.SUPPORT_NONE;
    }

    // Completing the future releases anyone waiting in observeSupportStatus; a SettableFuture
    // keeps only its first value, so a later run of this method changes supportStatus but not what
    // waiters receive.
    manager.statusFuture.set(manager.supportStatus);
  }

  /**
   * Restore previous purchases, and verify it to backend if it is necessary If the purchases is not
   * consumable, then it just check for previous restored purchases If the purchases is consumable
   * after restore, then consumePurchases will be called
   */
  public final void restorePurchases() {
    Timber.d("Restore purchase");

    // Defer makes the blocking loadOwnedPurchasesFromGoogle run at subscription time on the io
    // scheduler instead of on the caller's thread.
    Observable.defer(new Func0<Observable<Boolean>>() {
      @Override public Observable<Boolean> call() {
        return Observable.just(billingProcessor.loadOwnedPurchasesFromGoogle());
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean successful) {
        Timber.d("loadOwnedPurchasesFromGoogle result: %s",
            successful.booleanValue() ? "success" : "failed");
        // Collection and verification run on the main thread even when the load failed, so a
        // failed load does not stop checking purchases the library already lists.
        ArrayList<TransactionDetails> purchases = new ArrayList<>();
        collectUnverifiedOwned(IapManager.this, purchases);
        verifyPurchases(IapManager.this, purchases);
      }
    });
  }

  /**
   * Reads the private billingService field of the library's BillingProcessor by reflection and
   * returns null if that field is missing or cannot be accessed, so it relies on the library
   * keeping that field name.
   */
  private IInAppBillingService getBillingService() {
    IInAppBillingService billingService = null;
    try {
      Field field = BillingProcessor.class.getDeclaredField("billingService");
      field.setAccessible(true);
      return (IInAppBillingService) field.get(billingProcessor);
    } catch (NoSuchFieldException e) {
      Timber.e(e, e.getMessage());
    } catch (IllegalAccessException e) {
      Timber.e(e, e.getMessage());
    }
    return billingService;
  }

  /**
   * If the manager finish {@link BillingProcessor.IBillingHandler#onBillingInitialized()}, then
   * the support status will be determined. Until then the status is {@link
   * com.weldetra.android.swerve.IapManager.IapSupportStatus#INITIALIZING}
   *
   * @return - supportStatus
   */
  public final IapSupportStatus getSupportStatus() {
    synchronized (this) {
      // A billing service that is unavailable right now is reported as SUPPORT_NONE whatever was
      // stored; otherwise the stored status is returned, which is still INITIALIZING before
      // checkIabSupport runs.
      return !BillingProcessor.isIabServiceAvailable(Swerve.context) ? IapSupportStatus.SUPPORT_NONE : supportStatus;
    }
  }

  /**
   * @return - Observable of supportStatus If the manager finish {@link BillingProcessor.IBillingHandler#onBillingInitialized()}, then
   * the support status will be determined. If the support status is {@link
   * com.weldetra.android.swerve.IapManager.IapSupportStatus#INITIALIZING}, then it will be block for up
   * to 5 seconds until initialized
   */
  public final Observable<IapSupportStatus> observeSupportStatus() {
    // The wait happens on each subscription and on the subscriber's thread, since no scheduler is
    // set here.
    return Observable.defer(new Func0<Observable<IapSupportStatus>>() {
      @Override public Observable<IapSupportStatus> call() {
        // UNKNOWN is emitted if the wait is interrupted, passes 5 seconds or the future fails; a
        // status already set is emitted at once.
        IapSupportStatus status = IapSupportStatus.UNKNOWN;
        try {
          Timber.d("Get support status - pending");
          status = statusFuture.get(5L, TimeUnit.SECONDS);
          Timber.d("Get support status - done: %s", status.toString());
        } catch (InterruptedException e) {
          Timber.e(e, "Iap init interrupted");
        } catch (TimeoutException e) {
          Timber.e(e, "Iap init timeout");
        } catch (ExecutionException e) {
          Timber.e(e, "Iap init execution error");
        }

        return Observable.just(status);
      }
    });
  }

  /**
   * Only checkIabSupport moves a manager out of INITIALIZING; UNKNOWN is never stored and comes
   * only from observeSupportStatus.
   */
  public enum IapSupportStatus {
    /**
     * If manager is checking iab, then iap is in initializing state
     */
    INITIALIZING,
    /**
     * If Iap support only in app
     */
    SUPPORT_IN_APP,
    /**
     * If Iap support in app and subscription
     */
    SUPPORT_INAPP_AND_SUBS,
    /**
     * Iab not support on the device
     */
    SUPPORT_NONE,

    /**
     * Support status could not be determined in time
     */
    UNKNOWN
  }

  /**
   * A single verifyPurchases pass can call onVerified several times, once per consumed or recorded
   * transaction plus once with false on failure, and then onUserPlanUpdated once; onPurchased
   * receives the product id and the order id.
   */
  public interface IIapHandler {
    /**
     * Callback for {@link BillingProcessor.IBillingHandler#onBillingInitialized()}
     */
    void onBillingInitialized();

    /**
     * Callback for {@link BillingProcessor.IBillingHandler#onProductPurchased(String, TransactionDetails)}
     */
    void onPurchased(String token, String transactionId);

    /**
     * Callback for {@link BillingProcessor.IBillingHandler#onBillingError(int, Throwable)}
     */
    void onError(int errorCode, String message, Throwable error);

    /**
     * Called when a pending purchase was verified, or with false when verification failed
     */
    void onVerified(boolean success);

    /**
     * After verify all pending purchases, it should notify to update the desired plan
     */
    void onUserPlanUpdated();
  }
}
