// Stand-in for the Layer SDK's MessagePart: one part of a Layer message (none arrive here).
package com.layer.sdk.messaging;

import android.net.Uri;

import java.io.InputStream;

public interface MessagePart {
  Uri getId();

  String getMimeType();

  byte[] getData();

  InputStream getDataStream();
}
