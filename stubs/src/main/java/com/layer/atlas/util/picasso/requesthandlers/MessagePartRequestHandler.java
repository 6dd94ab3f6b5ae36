// Stand-in for Layer Atlas's MessagePartRequestHandler: lets Picasso load layer:// message-part ids.
// The Layer client never connects here, so no part's data can be had and every load fails.
package com.layer.atlas.util.picasso.requesthandlers;

import com.layer.sdk.LayerClient;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class MessagePartRequestHandler extends RequestHandler {
  public MessagePartRequestHandler(LayerClient layerClient) {
  }

  @Override public boolean canHandleRequest(Request data) {
    return data.uri != null && "layer".equals(data.uri.getScheme());
  }

  @Override public Result load(Request request, int networkPolicy) throws IOException {
    throw new IOException("No Layer message part available: " + request.uri);
  }
}
