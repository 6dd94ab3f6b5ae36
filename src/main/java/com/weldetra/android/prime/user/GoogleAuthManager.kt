/*
 * Implements the Google API client connection and connection-failure callbacks, but every handler
 * body is empty, so connecting, suspending or failing a connection has no effect here.
 */
package com.weldetra.android.prime.user

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class GoogleAuthManager : GoogleApiClient.OnConnectionFailedListener,
  GoogleApiClient.ConnectionCallbacks {

  override fun onConnected(connectionHint: Bundle?) {
  }

  override fun onConnectionSuspended(cause: Int) {
  }

  override fun onConnectionFailed(result: ConnectionResult) {
  }

  companion object
}
