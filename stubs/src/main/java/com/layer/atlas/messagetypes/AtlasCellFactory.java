// Stand-in for Layer Atlas's AtlasCellFactory: makes and binds the cells of one kind of message.
// Nothing is cached (no Layer messages arrive here), so the cache size is not kept.
package com.layer.atlas.messagetypes;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.layer.atlas.provider.ParticipantProvider;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;

public abstract class AtlasCellFactory<H extends AtlasCellFactory.CellHolder, T> {
  public AtlasCellFactory(int cacheBytes) {
  }

  public abstract boolean isBindable(Message message);

  public abstract H createCellHolder(ViewGroup cellView, boolean isMe, LayoutInflater layoutInflater);

  public abstract T parseContent(LayerClient layerClient, ParticipantProvider participantProvider, Message message);

  public abstract void bindCellHolder(H cellHolder, T cached, Message message, CellHolderSpecs specs);

  public void onScrollStateChanged(int newState) {
  }

  public abstract static class CellHolder {
  }

  public static class CellHolderSpecs {
    public int maxWidth;
    public int maxHeight;
  }

  public interface ParsedContent {
    int sizeOf();
  }
}
