/*
 * When billing is already connected, the subscriber gets the wrapper's connection-attempt count at
 * once. Otherwise the subscriber is queued in pendingQueries. Only a caller that finds no
 * connection in progress starts one, marks the wrapper as connecting and bumps the attempt count.
 */
package app.premium

import com.weldetra.android.freeway.premium.BillingClientWrapper
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

class BillingConnectOnSubscribe(
    val wrapper: BillingClientWrapper
) : Single.OnSubscribe<Int> {
  override fun call(subscriber: SingleSubscriber<in Int>) {
    if (wrapper.isConnected) {
      Timber.i("isConnected tryConnectTimes:" + wrapper.tryConnectTimes)
      subscriber.onSuccess(wrapper.tryConnectTimes)
    } else {
      val isConnecting: Boolean = wrapper.isConnecting
      val mQueryAndRestoreAllPurchases = wrapper.pendingQueries
      if (!isConnecting) {
        Timber.i("startConnect")
        wrapper.isConnecting = true
        wrapper.tryConnectTimes++
        mQueryAndRestoreAllPurchases.add(subscriber)
        wrapper.billingClient.startConnection(wrapper.stateListener)
      } else {
        // A connection is already starting, so this subscriber only waits in the queue.
        mQueryAndRestoreAllPurchases.add(subscriber)
        Timber.i("isConnecting")
      }
    }
  }
}
