// Stand-in for Layer Atlas's ThreePartImageUtils: the parts of a three-part image message, in the
// order full image, preview, size info.
package com.layer.atlas.messagetypes.threepartimage;

import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

public class ThreePartImageUtils {
  public static MessagePart getFullPart(Message message) {
    return message.getMessageParts().get(0);
  }

  public static MessagePart getPreviewPart(Message message) {
    return message.getMessageParts().get(1);
  }

  public static MessagePart getInfoPart(Message message) {
    return message.getMessageParts().get(2);
  }
}
