/*
 * Wraps a Google Play services client for the Credentials API, built only when Play services is
 * available. Calls such as saving a credential, disabling auto sign-in and getting a hint picker
 * intent do nothing unless the client is connected. Work sent to runWhenConnected before
 * connection is queued and then run or dropped by the connection callbacks.
 */
package com.weldetra.android.baby.account

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import java.util.concurrent.ArrayBlockingQueue
import android.content.IntentSender
import timber.log.Timber

class GoogleAuthManager(
  context: Context
) : GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
  /**
   * Bounded to 1024 entries; ArrayBlockingQueue.add throws IllegalStateException once the queue is
   * full, so the 1025th pending task would fail.
   */
  private val pendingTasks: ArrayBlockingQueue<Runnable> = ArrayBlockingQueue(1024)
  val apiClient: GoogleApiClient?

  val playServicesAvailable: Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

  /**
   * Built on first use by getHintIntent and then shared by every later hint request.
   */
  private val hintPickerConfig by lazy {
    CredentialPickerConfig.Builder().setShowCancelButton(true).build()
  }

  init {
    // A null client makes isConnected false, so every method here becomes a no-op on devices
    // without Play services.
    apiClient = if (playServicesAvailable) {
      val builder = GoogleApiClient.Builder(context)
        .addConnectionCallbacks(this)
        .addApi(Auth.CREDENTIALS_API)
      if (context is FragmentActivity) {
        // Auto-manage ties the client's connect and disconnect to this activity's lifecycle and
        // reports connection failures to this listener.
        builder.enableAutoManage(context, this)
      } else {
        // Outside a FragmentActivity the listeners are only registered; nothing here starts the
        // connection.
        builder.addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
      }
      builder.build()
    } else {
      null
    }
  }

  fun disableAutoSignIn() {
    if (isConnected) {
      Auth.CredentialsApi.disableAutoSignIn(apiClient!!)
        .setResultCallback(object : ResultCallback<Status> {
          override fun onResult(status: Status) {
            // The client is disconnected only after the disable request has answered, and only if
            // it is still connected at that point.
            if (isConnected) apiClient!!.disconnect()
          }
        })
    }
  }

  /**
   * Run the [Runnable] after the [GoogleApiClient] has been connected. [Runnable]s are run in the FiFo mode.
   */
  fun runWhenConnected(runnable: Runnable) {
    if (isConnected) {
      runnable.run()
    } else if (playServicesAvailable) {
      pendingTasks.add(runnable)
    }
  }

  private val isConnected: Boolean
    get() = apiClient != null && apiClient.isConnected

  fun saveCredential(activity: android.app.Activity, credential: Credential) {
    if (isConnected) {
      Auth.CredentialsApi.save(apiClient!!, credential).setResultCallback {
        Timber.d(it.statusMessage)
        if (!it.isSuccess && it.hasResolution()) {
          try {
            // The resolution result comes back to the activity with this request code.
            it.startResolutionForResult(activity, 6666)
          } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
          }
        }
      }
    }
  }

  override fun onConnected(bundle: Bundle?) {
    // Tasks run in insertion order on the callback thread, and the queue is cleared only after all
    // of them have run.
    for (runnable in pendingTasks) {
      runnable.run()
    }
    pendingTasks.clear()
  }

  override fun onConnectionFailed(connectionResult: ConnectionResult) {
    // Queued tasks are discarded rather than kept for a later reconnect.
    pendingTasks.clear()
  }

  override fun onConnectionSuspended(i: Int) {
    pendingTasks.clear()
  }

  /** The account picker for an email hint, or null while not connected. */
  fun getHintIntent(): PendingIntent? = if (isConnected) Auth.CredentialsApi.getHintPickerIntent(apiClient!!,
    HintRequest.Builder().setHintPickerConfig(hintPickerConfig).setEmailAddressIdentifierSupported(true).build()) else null

  companion object {
    fun createCredential(context: Context, email: String, password: String, name: String): Credential =
      Credential.Builder(email).setPassword(password).setName(name).build()
  }
}
