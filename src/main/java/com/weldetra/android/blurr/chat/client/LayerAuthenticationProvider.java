package com.weldetra.android.blurr.chat.client;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerAuthenticationListener;
import com.layer.sdk.listeners.LayerConnectionListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Handle all authentication and connection events.
 *
 * Call LayerClient.connect sets up a connection with Layer, returning if connection was initiated.
 * On successful connection, call LayerClient.authenticate will begin authenticating the user with
 * Layer.
 *
 * When receives an auth challenge, query app's server to exchange it for Layer
 * session token and use it for current user
 */
public class LayerAuthenticationProvider implements LayerAuthenticationListener,
    LayerConnectionListener {
  // callback
  public Callback callback;

  /**
   * Called on every deauthentication, including the one started by logout.
   */
  public DeauthCallback deauthCallback;

  // whether to authenticate once the connection is established
  public boolean authenticateAfterConnect = false;

  // rest api for layer
  private final ChatService chatService;

  public interface Callback {
    void onSuccess();
    void onError(LayerException e);
  }

  public interface DeauthCallback {
    void onDeauth();
  }

  public LayerAuthenticationProvider(final ChatService chatService) {
    this.chatService = chatService;
  }

  //region /* auth callbacks */

  /**
   * Handle successful authentication event, e.g., server auth exchange layer token success.
   *
   * Connects the client if it is not connected, otherwise notifies the callback.
   */
  @Override
  public void onAuthenticated(final LayerClient layerClient, final String s) {
    Timber.d("Authenticated with Layer, user ID: " + s);
    // When authenticated but not yet connected, success is not reported here. It comes from
    // onConnectionConnected, and only if authenticateAfterConnect is set.
    if (!layerClient.isConnected()) {
      layerClient.connect();
    } else if (callback != null) {
      callback.onSuccess();
    }
  }

  @Override
  public void onDeauthenticated(final LayerClient layerClient) {
    Timber.d("#layer Deauthenticated with Layer C:%s A:%s aid:%s",
        layerClient.isConnected(), layerClient.isAuthenticated(),
        layerClient.getAuthenticatedUserId());
    if (deauthCallback != null) {
      deauthCallback.onDeauth();
    }
  }

  @Override
  public void onAuthenticationChallenge(final LayerClient layerClient, String s) {
    Timber.d("Received challenge: " + s);
    // The token exchange runs on an Rx worker and the answer is sent back on the main thread. A
    // server error reaches callback.onError, as an authentication error does.
    chatService
        .exchangeLayerToken(s)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(layerIdentityTokenResponse -> {
          layerClient.answerAuthenticationChallenge(layerIdentityTokenResponse.getIdentityToken());
        }, throwable -> {
          Timber.d("#layer Server error in exchange token");
          onAuthenticationError(layerClient, new LayerException());
        });
  }

  @Override
  public void onAuthenticationError(final LayerClient layerClient, final LayerException e) {
    Timber.d("Failed to authenticate with Layer: " + e.getMessage(), e);
    if (callback != null) {
      callback.onError(e);
    }
  }
  //endregion

  //region /* connection callbacks */
  @Override
  public void onConnectionConnected(final LayerClient layerClient) {
    Timber.d("#layer Connected with Layer");
    // With the flag false, a new connection neither authenticates nor calls the callback.
    if (!authenticateAfterConnect) {
      Timber.d("#layer Not to auth after connect");
    } else {
      // cb for connected (authenticated) to layer
      // test condition 1
      if (layerClient.isAuthenticated()) {
        Timber.d("#layer authed after connecting cb:%s", callback);
        if (callback != null) {
          layerClient.getAuthenticatedUserId();
          callback.onSuccess();
        }
      }
      // test condition 2
      else {
        Timber.d("#layer need auth after connecting");
        // This leads to onAuthenticationChallenge; success then arrives through onAuthenticated,
        // which calls the callback since the client is connected.
        layerClient.authenticate();
      }
    }
  }

  @Override
  public void onConnectionDisconnected(final LayerClient layerClient) {
    Timber.d("#layer Disconnected with Layer");
  }

  @Override
  public void onConnectionError(final LayerClient layerClient, final LayerException e) {
    // Connection errors reach the same callback.onError as authentication errors.
    Timber.d("#layer Failed to connect with Layer: " + e.getMessage());
    if (callback != null) {
      callback.onError(e);
    }
  }
  //endregion
}
