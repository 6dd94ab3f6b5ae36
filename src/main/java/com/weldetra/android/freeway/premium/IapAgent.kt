/*
 * Coordinates in-app purchases across a Google and a Samsung store client, keeping local records
 * of purchase tokens and purchase stubs in PurchasePrefs and refreshing the user's plan through
 * RNUserPlanManager. A purchase starts in launchPurchaseFlow and comes back through onPurchased,
 * where it is recorded. Verification runs through RNApi.verify, either for one purchase in verify
 * or in bulk in queryAndRestoreAllPurchases. Successful purchases are then consumed or
 * acknowledged, and the clients report back through onConsumed or onAcknowledged. Those callbacks
 * mark tokens verified, drop stubs and force a plan refresh, and every outcome is forwarded to the
 * optional eventListener.
 */
package com.weldetra.android.freeway.premium

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient
import com.weldetra.android.freeway.premium.iapclient.SilentClientResponseListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.PurchaseStub
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.freeway.rest.RNApi
import com.weldetra.android.freeway.rest.response.VerifyResult
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson

import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import org.joda.time.LocalDateTime

import timber.log.Timber

/**
 * Implements the client response listener itself, so the store clients report results back into
 * this agent's override methods whenever it passes itself as the listener.
 */
class IapAgent(context: Context, val iAppInfo: IAppInfo, val iapApi: IapApi, val glowIapApi: RNApi, val googleClient: GoogleIapClient, val samsungClient: SamsungIapClient, val userPlanManager: RNUserPlanManager) : IapClientResponseListener {

  /**
   * Built from the application context, so the prefs do not depend on the lifetime of whatever
   * context was passed in.
   */
  val purchasePrefs = PurchasePrefs(context.applicationContext)

  /**
   * Every forwarded event is skipped silently while this is null.
   */
  var eventListener: IapAgentEventListener? = null

  fun launchPurchaseFlow(product: IapProduct, claims: String?, activity: Activity) {
    // The store string must be exactly "samsung" or "google"; any other value throws before either
    // client is contacted.
    val client = when (product.store) {
      "samsung" -> samsungClient
      "google" -> googleClient
      else -> throw Exception("A purchase must through Google or Samsung")
    }
    client.startPurchase(product, claims, activity, this)
  }
  /**
   * Marking each token verified and removing its stub keeps queryAndRestoreAllPurchases from
   * sending these purchases to the server again.
   */
  fun onConsumedOrAcknowledged(consumedPurchases: List<IapPurchase>){
    Timber.d("onConsumedOrAcknowledged:\n " + consumedPurchases.joinToString("\n") { it.purchaseTokenLastFour })
    consumedPurchases.forEach {
      purchasePrefs.saveVerifiedToken(it.purchaseToken)
      purchasePrefs.removePurchaseStub(it)
    }
    userPlanManager.forceFetchUserPlan()
            .subscribe({ plans ->
              Timber.d("onConsumedOrAcknowledged forceFetchUserPlan success")
              eventListener?.onPlanUpdated(true, "")
            }, {
              eventListener?.onPlanUpdated(false, it.message ?: "")
            })
  }
  /**
   * Same refresh as in onConsumedOrAcknowledged, but the result goes to the listener given here,
   * which may be null as it is when queryAndRestoreAllPurchases calls it.
   */
  fun forceFetchUserPlan(listener: IapAgentEventListener?) {
    userPlanManager.forceFetchUserPlan()
            .subscribe({ plans ->
                Timber.d("onConsumedOrAcknowledged forceFetchUserPlan success")
              listener?.onPlanUpdated(true, "")
            }, { listener?.onPlanUpdated(false, it.message ?: "") })
  }

  /**
   * Records the token and stub only when the purchase is both verified and non-null; the event
   * listener is notified in every case.
   */
  override fun onPurchased(verified: Boolean, msg: String, code: Int, purchase: IapPurchase?, product: IapProduct) {
    if (verified && purchase != null) {
      // The token is added to a fresh copy of the stored set, and the whole set is then written
      // back.
      val tokenSet = purchasePrefs.getStringSet("new_token_set", null) ?: HashSet()

      purchasePrefs.putStringSet("new_token_set", HashSet(tokenSet).also {
        it.add(purchase.purchaseToken)
      })

      val stub = PurchaseStub(purchase.orderId).also {
        it.store = purchase.store
        it.token = purchase.purchaseToken
        it.items = purchase.items ?: ""
        it.packageName = purchase.packageName
      }
      // Because && binds tighter than ||, an old stub is dropped if it shares a non-empty orderId,
      // shares a non-empty token, or has an empty token with the same packageName and items. For
      // example, a tokenless stub for the same package and items is replaced by the new stub that
      // carries a token.
      var oldStubs = purchasePrefs.getPurchaseStubs().let { old -> old.toMutableList().filter { s ->
        !(s.orderId.isNotEmpty() && s.orderId == stub.orderId ||  s.token.isNotEmpty() && s.token == stub.token ||
                (s.token.isEmpty() && s.packageName == stub.packageName && s.items == stub.items)) }.toMutableList()
      }
      oldStubs.add(stub)
      Timber.d("oldStubs ${oldStubs.size}")
      // The list is written under "purchase_stubs" as JSON, and distinct removes equal entries
      // before writing.
      purchasePrefs.putString("purchase_stubs", Gson().toJson(oldStubs.distinct()))

      // For subscriptions, current subscription purchases are re-queried and merged into the plan;
      // errors from that query are ignored.
      if (product.productType == BillingClient.SkuType.SUBS) {
        queryPurchasesWithProducts(BillingClient.SkuType.SUBS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userPlanManager.mergePurchases(it) }, { })
      }
    }
    eventListener?.onPurchased(verified, msg, code, purchase, product)
  }

  fun queryAndRestoreAllPurchases(callback: ((Boolean, String) -> Unit)? = null) {
     // Errors from the purchase query are swallowed, and in that case the callback is never
     // invoked.
     queryPurchasesWithProducts("all")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ purchaseMap ->
              userPlanManager.mergePurchases(purchaseMap.filterValues { it.productType == BillingClient.SkuType.SUBS })
              // Purchases whose token is already in "verified_token_set" skip the server call and
              // are handled in the branch at the end.
              val unverifiedPurchases = purchaseMap.keys.filter { !purchasePrefs.stringSetContains("verified_token_set", it.purchaseToken) }
              val verifiedPurchases = purchaseMap.keys.filter { purchasePrefs.stringSetContains("verified_token_set", it.purchaseToken) }
              if(unverifiedPurchases.isNotEmpty()){
                Timber.d("verify(${unverifiedPurchases.size}):\n%s", unverifiedPurchases.joinToString("\n") {
                  "${LocalDateTime(it.timestamp).toString("yyyy/MM/dd hh:mm")}:${it.orderId}" })
                // Each purchase gets its own verify call. A failure is turned into a response with
                // rc -999, so one failing call does not end the zip below.
                val verifyObservables = unverifiedPurchases.map {
                  Timber.d("verify ${it.purchaseTokenLastFour}")
                  glowIapApi.verify(iAppInfo.packageName, it.packageName, it.orderId, it.purchaseToken, it.items, it.store)
                          .subscribeOn(Schedulers.computation())
                          .observeOn(AndroidSchedulers.mainThread())
                          .flatMap { response ->
                            Timber.d("verified: rc:%d\nmsg:%s \ndata: %d\npurchase:%s: %s", response.rc, response.message, response.data?.status, LocalDateTime(it.timestamp).toString("yyyy/MM/dd hh:mm"), it.orderId)
                            Observable.just(it to response)
                          }.onErrorReturn { e -> it to JsonDataResponse<VerifyResult>().also { respose ->
                            respose.rc = -999
                            respose.message = e?.message ?: ""
                          } }
                }
                // The zip waits for every verify call. The result is keyed by purchase, and
                // anything that is not such a pair is dropped by the safe cast.
                Observable.zip(verifyObservables) { vos ->
                  vos.mapNotNull{ it as? Pair<IapPurchase, JsonDataResponse<VerifyResult>> }.toMap() }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ purchaseVerifications ->
                          val successfulVerifications = purchaseVerifications.filter { it.value.rc  == 0 }
                          // A response counts as successful only when rc is 0.
                          successfulVerifications.forEach {
                            purchasePrefs.saveVerifiedToken(it.key.purchaseToken)
                            purchasePrefs.removePurchaseStub(it.key)
                          }

                          // Only successes whose data.status is 0 are settled. Acknowledged
                          // purchases are acknowledged again; purchases that are neither
                          // acknowledged nor consumed are consumed. The silent listener keeps
                          // these results from reaching this agent's callbacks.
                          successfulVerifications.filter { it.value.data.status == 0 }.let {
                            val listener = SilentClientResponseListener()
                            googleClient.ackPurchases(it.filter { entry -> entry.key.store == "google" && entry.key.isAcknowledged }.map {entry -> entry.key}, listener)
                            googleClient.consumePurchases(it.filter { entry ->  entry.key.store == "google" && !entry.key.isAcknowledged && !entry.key.isConsumed}.map {entry -> entry.key}, listener)
                            samsungClient.ackPurchases(it.filter { entry -> entry.key.store == "samsung" && entry.key.isAcknowledged }.map {entry -> entry.key}, listener)
                            samsungClient.consumePurchases(it.filter { entry -> entry.key.store == "samsung" && !entry.key.isAcknowledged && !entry.key.isConsumed }.map {entry -> entry.key}, listener)
                            val plansUpdated = successfulVerifications.isNotEmpty()
                            if(plansUpdated) {
                              forceFetchUserPlan(null)
                              // The message carries the count, so two successes give "2
                              // purchase(s) have been verified."
                              callback?.invoke(plansUpdated, successfulVerifications.size.toString() + " purchase(s) have been verified.")
                            } else {
                              // Reached when no response had rc 0, including when every call fell
                              // back to rc -999.
                              callback?.let { callback.invoke(plansUpdated, "Failed to verify 1. Purchase(s) may be invalid. Please contact Northwind CX.")}
                            }
                          }

                        }, {
                          callback?.let { callback.invoke(false, "Failed to verify 2. Purchase(s) may be invalid. Please contact Northwind CX.")}
                        })
              } else {
                // This fires with false whenever nothing was unverified, even if the
                // already-verified branch below still has work to do.
                callback?.let { callback.invoke(false, "No purchase to verify")}
              }
              
              // Already-verified purchases are settled with the same acknowledge-or-consume split,
              // without a server call.
              if(verifiedPurchases.isNotEmpty()){
                Timber.d("verified(${verifiedPurchases.size}):\n%s", verifiedPurchases.joinToString("\n") {
                  "${LocalDateTime(it.timestamp).toString("yyyy/MM/dd hh:mm")}:${it.orderId}" })

                val listener = SilentClientResponseListener()
                googleClient.ackPurchases(verifiedPurchases.filter { it.store == "google" && it.isAcknowledged }, listener)
                googleClient.consumePurchases(verifiedPurchases.filter { it.store == "google" && !it.isAcknowledged && !it.isConsumed }, listener)
                samsungClient.ackPurchases(verifiedPurchases.filter { it.store == "samsung" && it.isAcknowledged }, listener)
                samsungClient.consumePurchases(verifiedPurchases.filter { it.store == "samsung" && !it.isAcknowledged && !it.isConsumed }, listener)
              }

            }, { })

  }

  /**
   * A successful verification (rc 0) lists the purchase in both verified lists; a failure or error
   * passes an empty second list.
   */
  fun verify(purchase: IapPurchase) {
    glowIapApi.verify(iAppInfo.packageName, purchase.packageName, purchase.orderId, purchase.purchaseToken, purchase.items, purchase.store)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
              if (response.rc == 0) {
                consumeOrAcknowledge(purchase)
                eventListener?.onVerified(true, response.message ?: "", listOf(purchase), listOf(purchase))
              } else {
                eventListener?.onVerified(false, response.message ?: "", listOf(purchase), listOf())
              }
            }, {
              eventListener?.onVerified(false, it.message ?: "", listOf(purchase), listOf())
            })
  }

  /**
   * The purchase is acknowledged if it is already acknowledged or has non-empty items. Otherwise
   * it is consumed, unless it is already consumed, in which case nothing happens. Passing this
   * routes the result to onConsumed or onAcknowledged.
   */
  fun consumeOrAcknowledge(purchase: IapPurchase) {
    Timber.d("onVerified: true ${purchase.purchaseTokenLastFour}")
    val client = when (purchase.store) {
      "samsung" -> samsungClient
      "google" -> googleClient
      else -> throw Exception("A purchase must through Google or Samsung")
    }
    if (purchase.isAcknowledged || !purchase.items.isNullOrEmpty()) {
      client.ackPurchases(listOf(purchase), this)
    } else if (!purchase.isConsumed)
      client.consumePurchases(listOf(purchase), this)
  }

  /**
   * Local records and the plan change only when the client reports verified; the listener hears
   * about every outcome.
   */
  override fun onConsumed(verified: Boolean, msg: String, purchases: List<IapPurchase>, consumedPurchases: List<IapPurchase>) {
    Timber.d("onConsumed $verified $msg")
    if(verified){
      onConsumedOrAcknowledged(consumedPurchases)
    }
    eventListener?.onConsumed(verified, msg, purchases, consumedPurchases)
  }

  override fun onAcknowledged(verified: Boolean, msg: String?, purchases: List<IapPurchase>, acknowledgedPurchases: List<IapPurchase>) {
    Timber.d("onAcknowledged $verified $msg")
    if(verified){
      onConsumedOrAcknowledged(acknowledgedPurchases)
    }

    eventListener?.onAcknowledged(verified, msg, purchases, acknowledgedPurchases)
  }

  /**
   * Null lists become empty. Google purchases are kept only for the SUBS type and are dropped for
   * any other type. Google entries come first in the combined list.
   */
  fun queryPurchases(productType: String?): Single<List<IapPurchase>> {
    return Single.zip(this.samsungClient.getPurchases(productType).map { it ?: listOf() },
            this.googleClient.getPurchases(productType).map {
              if (productType == BillingClient.SkuType.SUBS) {
                return@map it ?: listOf()
              }
              return@map listOf<IapPurchase>()
            }) { samPurcs, ggPurcs -> ggPurcs + samPurcs }
  }

  /**
   * Null product lists become empty, and Google products are placed before Samsung ones.
   */
  fun queryProducts(productIds: String, productType: String?): Single<List<IapProduct>> {
    return Single.zip(this.samsungClient.getProducts(productIds, productType).map { it ?: listOf() },
            this.googleClient.getProducts(productIds, productType).map { it ?: listOf() }) { samProducts, ggProducts -> ggProducts + samProducts }
  }

  /**
   * In samMap + ggMap, the Google entry replaces the Samsung entry when both maps contain an equal
   * purchase key.
   */
  fun queryPurchasesWithProducts(productType: String?): Single<Map<IapPurchase, IapProduct>> = Single.zip(this.samsungClient.getPurchaseWithProducts(productType).map { it ?: mapOf() },
          this.googleClient.getPurchaseWithProducts(productType).map { it ?: mapOf() }) { samMap, ggMap -> samMap + ggMap}


  /**
   * Holds the dependencies, and each call to create builds a new, separate agent with its own
   * prefs and no event listener.
   */
  class Factory(val context: Context, val iAppInfo: IAppInfo, val iapApi: IapApi, val glowIapApi: RNApi, val googleClient: GoogleIapClient, val samsungClient: SamsungIapClient, val userPlanManager: RNUserPlanManager) {
    fun create() = IapAgent(context, iAppInfo, iapApi, glowIapApi, googleClient, samsungClient, userPlanManager)
  }

}
