// Stand-in for the Nimbus ads SDK's NimbusError: an ad loading or rendering error.
package com.valtator;

public class NimbusError extends Exception {
  public NimbusError(String message) {
    super(message);
  }
}
