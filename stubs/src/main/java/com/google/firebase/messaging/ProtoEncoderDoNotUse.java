// Stand-in for firebase-messaging's ProtoEncoderDoNotUse (later than the served 22.0.0, which has the
// same encoding inside MessagingClientEventExtension): encodes a messaging client event extension as
// protobuf bytes.
package com.google.firebase.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

public abstract class ProtoEncoderDoNotUse {
  private ProtoEncoderDoNotUse() {
  }

  public static byte[] encode(Object value) {
    if (value instanceof MessagingClientEventExtension) {
      return ((MessagingClientEventExtension) value).toByteArray();
    }
    throw new IllegalArgumentException("No proto encoder for " + value.getClass().getName());
  }
}
