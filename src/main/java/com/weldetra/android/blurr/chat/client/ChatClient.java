/*
 * Owns the Layer client for the chat. It creates the client on first use or after it closes,
 * registers itself for connection, authentication, change and sync events, and builds an image
 * loader that fetches message parts through that client. Connection and authentication events go
 * to the inherited handlers. Change events reach changeListener only while authenticated, and sync
 * errors are logged and then passed to syncErrorListener. The vendor token is kept in private
 * shared preferences and is cleared on logout.
 */
package com.weldetra.android.blurr.chat.client;

import android.content.Context;

import com.weldetra.android.blurr.chat.model.BlurrParticipantProvider;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.layer.atlas.util.picasso.requesthandlers.MessagePartRequestHandler;
import com.layer.sdk.LayerClient;
import com.layer.sdk.changes.LayerChangeEvent;
import com.layer.sdk.exceptions.LayerException;
import com.layer.sdk.listeners.LayerChangeEventListener;
import com.layer.sdk.listeners.LayerSyncListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Wraps LayerClient for one single vendor and forwards its change and sync events.
 *
 * Under the hood, backed by a {@link LayerClient}
 */
public class ChatClient extends LayerAuthenticationProvider
    implements LayerChangeEventListener, LayerSyncListener {
  /**
   * This is replaced each time getLayerClient builds a new client, so read it only after that
   * call.
   */
  public Picasso picasso;
  public BlurrParticipantProvider participantProvider;
  public LocalDeletionManager deletionManager;

  private final Context context;
  private final BuildInfo buildInfo;
  /**
   * Access goes through getLayerClient so that a closed client is replaced; onChangeEvent reads
   * the field directly.
   */
  public LayerClient layerClient;

  public VendorChangeListener changeListener;

  public VendorSyncErrorListener syncErrorListener;

  public interface VendorChangeListener {
    void onChange();
  }

  public interface VendorSyncErrorListener {
    void onSyncError2(List<LayerException> exceptions);
  }

  public ChatClient(Context context, BuildInfo buildInfo,
                    final ChatService chatService, LocalDeletionManager deletionManager) {
    super(chatService);

    this.context = context;
    this.buildInfo = buildInfo;

    participantProvider = new BlurrParticipantProvider(context);
    this.deletionManager = deletionManager;
  }

  //region  /* layer client */

  /**
   * Get internal layer client, if layer client is null, instantiate it
   * If layer client is closed, reinstantiate it
   */
  public final LayerClient getLayerClient() {
    // A closed client is dropped and a new one is built with fresh listeners and a new image
    // loader, then told to connect. An open client is returned as it is.
    if (layerClient == null || layerClient.isClosed()) {
      layerClient = null;

      // LayerClient options
      LayerClient.Options options = new LayerClient.Options();

      // Google Cloud Messaging Sender ID
      options.googleCloudMessagingSenderId("YOUR_GCM_SENDER_ID");

      options.historicSyncPolicy(
          LayerClient.Options.HistoricSyncPolicy.FROM_EARLIEST_UNREAD_MESSAGE);

      // The new client reports connection, authentication, change and sync events to this object.
      // Connection and authentication are handled by LayerAuthenticationProvider, which starts
      // authentication after connecting only when authenticateAfterConnect is set.
      layerClient = LayerClient.newInstance(context, "layer:///apps/production/YOUR_LAYER_APP_ID", options);
      // register self to listen to connection, auth and layer change events
      layerClient.registerConnectionListener(this);
      layerClient.registerAuthenticationListener(this);
      layerClient.registerEventListener(this);
      layerClient.registerSyncListener(this);

      // set up picasso downloader
      Picasso.Builder builder = new Picasso.Builder(context);
      // The handler is bound to this client instance, which is why the loader is rebuilt together
      // with the client.
      MessagePartRequestHandler downloader = new MessagePartRequestHandler(layerClient);
      builder.addRequestHandler(downloader);
      picasso = builder.build();

      // connect client
      layerClient.connect();
    }
    return layerClient;
  }

  public final ChatClient setVendorToken(final String vendorToken) {
    // commit writes synchronously, so the token is on disk when the method returns.
    context.getSharedPreferences("chat_client_vendor_key", Context.MODE_PRIVATE)
        .edit()
        .putString("SHARED_PREF_CURRENT_VENDOR_TOKEN", vendorToken)
        .commit();
    return this; // method chaining
  }

  public final void logout() {
    setVendorToken(null);
    // If no client is open, this may first create and connect a new one before deauthenticating.
    getLayerClient().deauthenticate();
  }

  //region /* event callbacks */
  @Override
  public void onChangeEvent(final LayerChangeEvent layerChangeEvent) {
    Timber.d("#layer onChangeEvent e:%s", layerChangeEvent);
    // Change events that arrive before authentication, or while no listener is set, are dropped.
    if (layerClient.isAuthenticated() && changeListener != null) {
      changeListener.onChange();
    }
  }

  @Override
  public void onBeforeSync(LayerClient layerClient, SyncType syncType) {
  }

  @Override
  public void onSyncProgress(LayerClient layerClient, SyncType syncType, int i) {
  }

  @Override
  public void onAfterSync(LayerClient layerClient, LayerSyncListener.SyncType syncType) {
  }

  @Override
  public void onSyncError(final LayerClient layerClient, final List<LayerException> exceptions) {
    // Each exception is logged before the whole list is handed on.
    for (LayerException exception : exceptions) {
      Timber.e(exception, "Layer onSyncError");
    }
    if (syncErrorListener != null) {
      syncErrorListener.onSyncError2(exceptions);
    }
  }
}
