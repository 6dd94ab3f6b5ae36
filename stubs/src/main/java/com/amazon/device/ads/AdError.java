// Stand-in for Amazon APS's AdError (aps-sdk is not served).
package com.amazon.device.ads;

public final class AdError {
  private final String message;

  AdError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
