// Stand-in for the Layer SDK's LayerClient: there is no Layer service here, so the client never
// connects and is never authenticated, and no listener is ever called.
package com.layer.sdk;

import android.content.Context;

import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerConnectionListener;
import com.layer.sdk.listeners.LayerSyncListener;

public class LayerClient {
  public static class Options {
    public enum HistoricSyncPolicy { FROM_EARLIEST_UNREAD_MESSAGE }

    public Options googleCloudMessagingSenderId(String senderId) {
      return this;
    }

    public Options historicSyncPolicy(HistoricSyncPolicy policy) {
      return this;
    }
  }

  private LayerClient() {
  }

  public static LayerClient newInstance(Context context, String appId, Options options) {
    return new LayerClient();
  }

  public void registerConnectionListener(LayerConnectionListener listener) {
  }

  public void registerAuthenticationListener(LayerAuthenticationListener listener) {
  }

  public void registerEventListener(LayerChangeEventListener listener) {
  }

  public void registerSyncListener(LayerSyncListener listener) {
  }

  public boolean isClosed() {
    return false;
  }

  public boolean isConnected() {
    return false;
  }

  public boolean isAuthenticated() {
    return false;
  }

  public String getAuthenticatedUserId() {
    return null;
  }

  /** No Layer service to reach, so no connection is made. */
  public void connect() {
  }

  /** Authentication needs a connection, which never comes. */
  public void authenticate() {
  }

  public void answerAuthenticationChallenge(String identityToken) {
  }

  public void deauthenticate() {
  }
}
