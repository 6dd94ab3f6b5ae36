// Stand-in for the Layer SDK's Message (none arrive here).
package com.layer.sdk.messaging;

import android.net.Uri;

import java.util.Date;
import java.util.List;

public interface Message {
  Uri getId();

  Date getSentAt();

  List<MessagePart> getMessageParts();
}
