// Stand-in for the Layer SDK's LayerChangeEventListener.
package com.layer.sdk.listeners;

import com.layer.sdk.changes.LayerChangeEvent;

public interface LayerChangeEventListener {
  void onChangeEvent(LayerChangeEvent event);
}
