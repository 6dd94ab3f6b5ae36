package com.weldetra.android.blurr.chat.utils;

import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

/** The parts of a sticker message: the text first, the sticker's icon second. */
public final class BlurrStickerUtils {
  private BlurrStickerUtils() {
  }

  public static MessagePart getFirstPart(Message message) {
    return message.getMessageParts().get(0);
  }

  public static MessagePart getSecondPart(Message message) {
    return message.getMessageParts().get(1);
  }
}
