// Stand-in for the Layer SDK's LayerSyncListener (no sync ever runs here).
package com.layer.sdk.listeners;

import com.layer.sdk.LayerClient;
import com.layer.sdk.exceptions.LayerException;

import java.util.List;

public interface LayerSyncListener {
  enum SyncType { NORMAL, HISTORIC }

  void onBeforeSync(LayerClient client, SyncType syncType);

  void onSyncProgress(LayerClient client, SyncType syncType, int progress);

  void onAfterSync(LayerClient client, SyncType syncType);

  void onSyncError(LayerClient client, List<LayerException> exceptions);
}
